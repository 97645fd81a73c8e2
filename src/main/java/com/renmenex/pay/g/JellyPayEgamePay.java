/*
 * Provides a payment backend over the EgamePay library that runs each purchase as a queued task.
 * doBilling stores the order and adds this object to the JellyTasks queue, run() posts the stored
 * order to payHandler, and the handler starts EgamePay.pay. Every pay outcome goes through
 * finishPay, which reports the result and marks the task done. initPaySDK must run before run(),
 * because it creates payHandler; exitGame shows the library's exit dialog on the UI thread.
 */
package com.renmenex.pay.g;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;
import cn.play.dserv.CheckTool;
import cn.play.dserv.ExitCallBack;

import com.renmenex.framework.JellyPaySDK;
import com.renmenex.task.JellyTasks;
import com.renmenex.utility.JellyOrder;

import java.util.HashMap;
import java.util.Map;

public class JellyPayEgamePay extends JellyPaySDK implements Runnable{
	private static int PAY_TYPE = 6;
	public static final String egameAppPackageName = "com.egame";
	private JellyOrder mOrder;
	private Handler payHandler;
	
	public JellyPayEgamePay(Context c ) {
		super(c);
	}

	@Override
	public void initPaySDK() {
		setPayType(PAY_TYPE);
		EgamePay.init(getContext());
		payHandler = new Handler(){
			public void handleMessage(android.os.Message msg) {
				switch (msg.what) {
					// 272 is the only message this handler acts on, and run() sends it with the
					// current order.
					case 272:
						JellyOrder order = (JellyOrder) msg.obj;
						Map<String, String> params = new HashMap<String, String>();
						params.put("toolsAlias", order.getPayCode());
						// Each of the three listener outcomes calls finishPay, so the queued task
						// is marked done whichever result arrives; failure and cancel are both
						// reported as unsuccessful.
						EgamePay.pay(getContext(), params, new EgamePayListener() {
							@Override
							public void paySuccess(Map<String, String> result) {
								finishPay(true);
							}
							@Override
							public void payFailed(Map<String, String> result, int error) {
								finishPay(false);
								Log.e("EGAME", "error code:" + error);
							}
							@Override
							public void payCancel(Map<String, String> result) {
								finishPay(false);
							}
						});					
						break;
					default:
						break;
				}
			};
		};
	}
	
	private void finishPay(boolean success){
		// Reports mOrder, the latest order given to doBilling, not the order that was carried in
		// the message.
		jobDone(success, mOrder);
		JellyTasks.getInstance().doneTask(this);
	}
	
	@Override
	public void doBilling(JellyOrder order) {
		mOrder = order;
		JellyTasks.getInstance().addTask(this);
	}
	
	@Override
	public boolean moreGame(){
		// Any exception while launching the installed package switches to opening a web page
		// instead; the method returns true either way.
		try{
			Intent intent = getContext().getPackageManager().
			getLaunchIntentForPackage(egameAppPackageName);
			getContext().startActivity(intent);	
		} catch (Exception e) {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("http://play.cn/"));
			getContext().startActivity(intent);
		}		
		return true;
	}
	
	@Override
	public void run() {
		Message msg = payHandler.obtainMessage(272);
		msg.obj = mOrder;
		msg.sendToTarget();
	}
	
	@Override
	public boolean exitGame() {
		((Activity)getContext()).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				CheckTool.exit(getContext(),
				new ExitCallBack() {
					@Override
					public void exit() {
						((Activity)getContext()).finish();
						System.exit(0);
					}
					@Override
					public void cancel() {
					}
				});						
			}
		});
		return true;
	}
}
