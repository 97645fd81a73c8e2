// Stand-in for the egame SDK's exit callback, which is not rebuilt.
package cn.play.dserv;

public interface ExitCallBack {
	void exit();

	void cancel();
}
