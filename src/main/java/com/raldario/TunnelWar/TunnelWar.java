/*
 * Hosts the Cocos2d-x game in an Android activity and connects it to the GameInterface billing
 * library. onCreate keeps the activity in a static field, initializes the library, sends the music
 * preference to native code and adds an overlay layout. payForCoin starts a purchase and records
 * the item index in shared static state, so the shared pay callback can report that same index
 * through wrapper on success. The back key opens the library's exit dialog.
 */
package com.raldario.TunnelWar;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class TunnelWar extends Cocos2dxActivity {
	private static Handler handler;
	private static RelativeLayout bannerLayout;
	private static Cocos2dxActivity mActivity = null;
	/**
	 * Billing codes indexed by the item number given to payForCoin; an index outside 0–8 throws
	 * ArrayIndexOutOfBoundsException before billing starts.
	 */
	public static String[] PayCode = {"001","002","003","004","005","006","007","008","009"};
	/**
	 * Written by payForCoin and read later in payCallback, so only one purchase is tracked at a
	 * time; a second call before the first result overwrites it.
	 */
	public static int cIndex = 0;
	
	static{
		System.loadLibrary("cocos2dcpp"); // 导入so库
	}
	
	private void exitGame(){
		GameInterface.exit(this, new GameInterface.GameExitCallback(){
			public void onCancelExit() {
				Toast.makeText(TunnelWar.this, "取消退出", Toast.LENGTH_SHORT).show();
			}

			public void onConfirmExit() {
				Log.e("cocos2d-x", "exitGame");
				android.os.Process.killProcess(android.os.Process.myPid());  
				TunnelWar.this.finish();
			}});
	}
	
	/**
	 * Shared by every purchase: resultCode 1 counts as success, 2 as failure and any other value
	 * as cancel, and only the cancel branch shows the built text as a toast.
	 */
	static final GameInterface.IPayCallback payCallback = new GameInterface.IPayCallback() {

		@Override
		public void onResult(int resultCode, String billingIndex, Object arg) {
			String result = "购买道具：[" + billingIndex + "] ";
			switch (resultCode) {
			case 1:
				result += "成功！" + cIndex;
				wrapper.nativePaySuccessCallBack(cIndex);
				break;
			case 2:
				result += "失败！" + cIndex;
				break;
			default:
				result += "取消！" + cIndex;
				Toast.makeText(mActivity, result, Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};
	
	public static void payForCoin(int index) {
		cIndex = index;
		GameInterface.doBilling(mActivity, true, true, PayCode[index], null, payCallback);
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only non-release events open the exit dialog, so a single press does not open it again
		// on key-up; returning true stops the default back handling from finishing the activity.
		if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK)
				&& (event.getAction() != KeyEvent.ACTION_UP)) {
			exitGame();
			return true;
		} else {
			return super.dispatchKeyEvent(event);
		}
	}
	
	public void musicSetting(){
		if (GameInterface.isMusicEnabled()){
			//  打开声音
			wrapper.nativeSettingMusic(true);
		} else {
			//  关闭声音
			wrapper.nativeSettingMusic(false);
		}
	}
	
    protected void onCreate(Bundle savedInstanceState){
    	super.onCreate(savedInstanceState);
    	Log.e("MogoCocos2dx Demo",getClass().getName().replace('.', '/'));
    	mActivity = this;
    	GameInterface.initializeApp(this);
		musicSetting();

		bannerLayout = new RelativeLayout(this);
		RelativeLayout.LayoutParams bannerParam = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		addContentView(bannerLayout, bannerParam);
    }
    
    public Cocos2dxGLSurfaceView onCreateView()
	{
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		glSurfaceView.setEGLConfigChooser( 5, 6, 5, 0, 16, 8 ); // R, G, B有5+6+5=16个, A有0个, depth有16个, stencil有8个
		return glSurfaceView;
	}
 
}
