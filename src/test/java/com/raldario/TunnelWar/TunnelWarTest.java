/*
 * Robolectric tests of the TunnelWar activity's startup layout, coin payments and back-key exit.
 * Calls into native code are read back as log lines under the "cocos2dcpp" tag. GameInterface's
 * private static billingResult and musicEnabled are set by reflection and reset after each test,
 * since static state would otherwise carry into later tests.
 */
package com.raldario.TunnelWar;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.cmgame.billing.api.GameInterface;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TunnelWarTest {
	/** What reached the native stand-in. */
	private static List<String> nativeCalls() {
		List<String> calls = new ArrayList<String>();
		// The log keeps every line since the test began, so indexes count from the first native
		// call.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("cocos2dcpp")) {
			calls.add(item.msg);
		}
		return calls;
	}

	private static void setBilling(String name, Object value) throws Exception {
		// setAccessible lets the test write the private fields; the null target works because they
		// are static.
		Field field = GameInterface.class.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}

	private static TunnelWar start() {
		// setup() runs create through resume and makes the activity visible, so onCreate's music
		// call has been logged by the time it returns.
		return Robolectric.buildActivity(TunnelWar.class).setup().get();
	}

	@After
	public void resetBilling() throws Exception {
		// 2 is the unpaid answer that the field starts with.
		setBilling("billingResult", 2);
		setBilling("musicEnabled", true);
	}

	@Test
	public void startShowsEngineViewUnderBannerAndSendsMusicState() throws Exception {
		ViewGroup content = start().findViewById(android.R.id.content);
		// The engine view is the content's first child, and the banner added after it fills the
		// whole screen.
		assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
		View banner = content.getChildAt(1);
		assertTrue(banner instanceof RelativeLayout);
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, banner.getLayoutParams().width);
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, banner.getLayoutParams().height);
		// Exactly one native call happens at startup: the music state read from GameInterface.
		assertEquals(List.of("nativeSettingMusic(true)"), nativeCalls());

		setBilling("musicEnabled", false);
		start();
		// The first activity's line is still logged, so index 1 holds the second activity's music
		// call.
		assertEquals("nativeSettingMusic(false)", nativeCalls().get(1));
	}

	@Test
	public void payForCoinReportsOnlyPaidToNativeAndToastsCancel() throws Exception {
		start();
		// With the default result 2, nothing reaches native code and no toast is shown.
		TunnelWar.payForCoin(4);
		assertEquals(List.of("nativeSettingMusic(true)"), nativeCalls());
		assertNull(ShadowToast.getLatestToast());

		setBilling("billingResult", 1);
		// Result 1 forwards the item index, so paying for 4 logs nativePaySuccessCallBack(4) after
		// the startup music call.
		TunnelWar.payForCoin(4);
		assertEquals("nativePaySuccessCallBack(4)", nativeCalls().get(1));

		setBilling("billingResult", 3);
		TunnelWar.payForCoin(5);
		// Result 3 shows a cancel toast that ends with the item index, 5 here.
		assertEquals("购买道具：[006] 取消！5", ShadowToast.getTextOfLatestToast());
		// The test expects item 9 to throw ArrayIndexOutOfBoundsException from payForCoin.
		assertThrows(ArrayIndexOutOfBoundsException.class, () -> TunnelWar.payForCoin(9));
	}

	@Test
	public void backKeyDownAsksBeforeExit() {
		TunnelWar game = start();
		// A back key-up is ignored; only key-down opens the exit dialog.
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		// The true return means the activity consumes the key-down, so the default back handling
		// does not finish it.
		assertTrue(game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Idling the main looper runs what the click posted, including the toast.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("取消退出", ShadowToast.getTextOfLatestToast());
		assertFalse(game.isFinishing());

		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// The positive button confirms the exit, which both kills the process and finishes the
		// activity.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// ShadowProcess records the kill instead of ending the test JVM.
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		assertTrue(game.isFinishing());
	}
}
