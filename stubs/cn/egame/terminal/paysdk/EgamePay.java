// Stand-in for China Telecom's egame pay SDK, which is not rebuilt. A payment is logged under
// "EgamePay" with its toolsAlias and answers unpaid; only tests may set paid.
package cn.egame.terminal.paysdk;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class EgamePay {
	private static boolean paid = false;

	/**
	 * Empty here, whereas the real SDK sets up its payment service in init.
	 */
	public static void init(Context context) {
	}

	public static void pay(Context context, Map<String, String> params, EgamePayListener listener) {
		Log.i("EgamePay", "pay " + params.get("toolsAlias"));
		if (paid) {
			listener.paySuccess(params);
		} else {
			listener.payFailed(params, -1);
		}
	}
}
