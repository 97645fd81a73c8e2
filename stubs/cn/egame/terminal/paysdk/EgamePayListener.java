// Stand-in for China Telecom's egame pay SDK, which is not rebuilt: the outcome of one payment.
package cn.egame.terminal.paysdk;

import java.util.Map;

public interface EgamePayListener {
	void paySuccess(Map<String, String> result);

	void payFailed(Map<String, String> result, int error);

	void payCancel(Map<String, String> result);
}
