// Stand-in for the egame SDK's exit dialog, which is not rebuilt: confirm calls exit(), cancel
// calls cancel().
package cn.play.dserv;

import android.app.AlertDialog;
import android.content.Context;

public class CheckTool {
	public static void exit(Context context, ExitCallBack callback) {
		new AlertDialog.Builder(context).setMessage("退出游戏？")
				.setPositiveButton("确定", (dialog, which) -> callback.exit())
				.setNegativeButton("取消", (dialog, which) -> callback.cancel()).show();
	}
}
