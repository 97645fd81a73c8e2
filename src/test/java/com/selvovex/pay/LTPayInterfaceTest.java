/*
 * Robolectric tests of LTPayInterface, the static bridge from the game's native code to JellyPay,
 * and of JellyTasks. Before each test a TunnelWar activity is built, the bridge's static
 * initialized flag and sdk are cleared, the bridge is bound to the new activity, and the log is
 * cleared. Egame outcomes are switched by reflection on EgamePay's private paid flag and reset
 * after each test. Results are read from log tags: "EgamePay" for payments, "cocos2dcpp" for what
 * reached native code and "JellyPay" for the framework logger.
 */
package com.selvovex.pay;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import cn.egame.terminal.paysdk.EgamePay;

import com.raldario.TunnelWar.TunnelWar;
import com.renmenex.framework.JellyPay;
import com.renmenex.task.JellyTasks;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LTPayInterfaceTest {
	private TunnelWar game;

	/** Calls one of LTPayInterface's methods as the game's native code does, private ones too. */
	private static void call(String name, Object... args) throws Exception {
		// Every declared method with that name gets the same arguments; an overload whose
		// parameters don't fit them makes invoke throw.
		for (Method method : LTPayInterface.class.getDeclaredMethods()) {
			if (method.getName().equals(name)) {
				method.setAccessible(true);
				// The receiver is null because these methods are static; boxed arguments such as 3
				// are unboxed for int parameters.
				method.invoke(null, args);
			}
		}
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void initializeGame() throws Exception {
		call("initializeGame");
		// initializeGame does its work through the main looper, so sdk is set only after idling.
		idle();
	}

	private static List<String> messages(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	private static void setPaid(boolean paid) throws Exception {
		Field field = EgamePay.class.getDeclaredField("paid");
		field.setAccessible(true);
		field.set(null, paid);
	}

	@Before
	public void startGame() {
		game = Robolectric.buildActivity(TunnelWar.class).setup().get();
		// The bridge keeps its state in statics that outlive each activity, so they are cleared
		// before initializeApp binds the new one.
		LTPayInterface.initialized = false;
		LTPayInterface.sdk = null;
		LTPayInterface.initializeApp(game);
		// Clearing here drops the activity's own startup logs, so indexes count from the test's
		// calls.
		ShadowLog.clear();
	}

	@After
	public void unpay() throws Exception {
		setPaid(false);
	}

	@Test
	public void initializeGameCreatesTheSdkOnce() throws Exception {
		call("initializeGame");
		// The first call has not built the SDK yet; only the idle does.
		assertNull(LTPayInterface.sdk);
		idle();
		JellyPay sdk = LTPayInterface.sdk;
		assertNotNull(sdk);
		initializeGame();
		// initialized is set by now, so a second initializeGame keeps the same JellyPay.
		assertSame(sdk, LTPayInterface.sdk);
	}

	@Test
	public void doBillingPaysThroughEgameAndReportsToNative() throws Exception {
		initializeGame();
		call("doBilling", 3, 30, "TOOL_A", true);
		call("doBilling", 4, 40, "TOOL_B", true);
		// Both bills reach EgamePay in order before the idle runs; while unpaid, each reports -1
		// to native code.
		idle();
		assertEquals(List.of("pay TOOL_A", "pay TOOL_B"), messages("EgamePay"));
		assertEquals(List.of("onResult(-1)", "onResult(-1)"), messages("cocos2dcpp"));

		setPaid(true);
		call("doBilling", 5, 50, "TOOL_C", true);
		idle();
		// With paid set, native code receives the order's id 5, not its orderID 50, at index 2
		// after the two failures.
		assertEquals("onResult(5)", messages("cocos2dcpp").get(2));
	}

	@Test
	public void tasksRunOneAtATime() {
		List<String> ran = new ArrayList<String>();
		Runnable first = () -> ran.add("first");
		Runnable second = () -> ran.add("second");
		JellyTasks.getInstance().addTask(first);
		JellyTasks.getInstance().addTask(second);
		// second waits because first is still the queue's head.
		assertEquals(List.of("first"), ran);
		JellyTasks.getInstance().doneTask(first);
		assertEquals(List.of("first", "second"), ran);
		// This empties the shared singleton queue, so later tests start with nothing pending.
		JellyTasks.getInstance().doneTask(second);
	}

	@Test
	public void launchCountGrowsWithEachSdk() throws Exception {
		initializeGame();
		// The count starts at 1 because the test's preferences begin empty.
		assertEquals(1, LTPayInterface.getLaunchCount());
		// Clearing initialized lets initializeGame build a second JellyPay, which reads 1 and
		// stores 2.
		LTPayInterface.initialized = false;
		initializeGame();
		assertEquals(2, LTPayInterface.getLaunchCount());
	}

	@Test
	public void musicFollowsTheRinger() throws Exception {
		initializeGame();
		AudioManager audio = game.getSystemService(AudioManager.class);
		audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
		assertTrue(LTPayInterface.isMusicEnabled());
		audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
		assertFalse(LTPayInterface.isMusicEnabled());
		audio.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
		// Only the normal ringer mode counts as music on; silent and vibrate both read as off.
		assertFalse(LTPayInterface.isMusicEnabled());
	}

	@Test
	public void exitGameOpensEgameDialogAndCancelKeepsPlaying() throws Exception {
		initializeGame();
		LTPayInterface.exitGame();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		// The exit dialog opens in place, without starting another activity.
		assertNull(shadowOf(game).getNextStartedActivity());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(dialog.isShowing());
		// Cancelling closes the dialog and the activity keeps running.
		assertFalse(game.isFinishing());
	}

	@Test
	public void moreGameStartsEgameElseItsWebsite() throws Exception {
		initializeGame();
		LTPayInterface.moreGame();
		// With no egame app installed, moreGame falls back to a web address carried in the started
		// intent's data.
		assertEquals(Uri.parse("http://play.cn/"), shadowOf(game).getNextStartedActivity().getData());

		ResolveInfo egame = new ResolveInfo();
		egame.activityInfo = new ActivityInfo();
		egame.activityInfo.packageName = "com.egame";
		egame.activityInfo.name = "com.egame.Main";
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.egame");
		// Registering a launcher activity for the egame package makes moreGame start that app
		// instead.
		shadowOf(game.getPackageManager()).addResolveInfoForIntent(launch, egame);
		LTPayInterface.moreGame();
		assertEquals("com.egame", shadowOf(game).getNextStartedActivity().getComponent().getPackageName());
	}

	@Test
	public void getGameIdReadsManifestMetaData() {
		// With no meta-data, the default -1 comes back.
		assertEquals(-1, LTPayInterface.getGameId("gameId", 2, -1));
		Bundle metaData = new Bundle();
		metaData.putInt("gameId2", 7001);
		// Editing the package info in place makes getApplicationInfo return this bundle: id 2
		// reads "gameId2" = 7001, while id 3 looks up the absent "gameId3" and gets -1.
		shadowOf(game.getPackageManager()).getInternalMutablePackageInfo(game.getPackageName())
				.applicationInfo.metaData = metaData;
		assertEquals(7001, LTPayInterface.getGameId("gameId", 2, -1));
		assertEquals(-1, LTPayInterface.getGameId("gameId", 3, -1));
	}

	@Test
	public void logsWriteAtEachLevelAndThroughTheFrameworkLogger() {
		for (int mode = 0; mode < 4; mode++) {
			LTPayInterface.debugLog(mode, "bridge", "mode " + mode);
		}
		List<Integer> levels = new ArrayList<Integer>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("bridge")) {
			levels.add(item.type);
		}
		// Modes 0 to 3 map in order to the debug, info, warn and error levels.
		assertEquals(List.of(Log.DEBUG, Log.INFO, Log.WARN, Log.ERROR), levels);
		LTPayInterface.showLog("hello");
		// showLog goes through JellyLog, so it lands under the "JellyPay" tag.
		assertEquals(List.of("hello"), messages("JellyPay"));
	}
}
