// Stand-in for China Mobile's billing SDK, which is not rebuilt. Billing answers unpaid (2); only
// tests may set billingResult to 1 (paid) or 3 (cancelled). The music setting is held here.
package cn.cmgame.billing.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

public class GameInterface {
	public interface IPayCallback {
		void onResult(int resultCode, String billingIndex, Object arg);
	}

	public interface GameExitCallback {
		void onConfirmExit();

		void onCancelExit();
	}

	private static int billingResult = 2;
	private static boolean musicEnabled = true;

	public static void initializeApp(Activity activity) {
	}

	public static boolean isMusicEnabled() {
		return musicEnabled;
	}

	public static void doBilling(Context context, boolean useSms, boolean isRepeated, String billingIndex,
			String cpParam, IPayCallback callback) {
		// Answers at once on the caller's thread, whereas the real SDK first shows its own payment
		// screen.
		callback.onResult(billingResult, billingIndex, cpParam);
	}

	public static void exit(Context context, GameExitCallback callback) {
		new AlertDialog.Builder(context).setMessage("退出游戏？")
				.setPositiveButton("确定", (dialog, which) -> callback.onConfirmExit())
				.setNegativeButton("取消", (dialog, which) -> callback.onCancelExit()).show();
	}
}
