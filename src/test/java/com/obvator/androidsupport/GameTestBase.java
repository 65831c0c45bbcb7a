/*
 * Gives each test a fresh GameServer with httpurl pointing at it. startGame marks consent as
 * given, so SupportActivity goes straight to building SDKWork. After each test the server is
 * stopped and the shared channel singletons are put back. The helpers read what the game heard
 * from the logs under UnityPlayer.TAG and pump the main looper, so answers from HttpUtilEx's
 * threads get delivered.
 */
package com.obvator.androidsupport;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.example.api.GameServer;
import com.unity3d.player.UnityPlayer;
import com.ycgamexiaomi.Extend;
import com.ycgamexiaomi.Payment;
import com.ycgamexiaomi.Platform;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

/** Starts the stand-in server and the game activity past the consent screen, as the app joins them. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
	protected GameServer server;
	protected ActivityController<SupportActivity> controller;
	protected SupportActivity activity;
	protected SDKWork sdk;

	@Before
	public void startServer() throws Exception {
		server = new GameServer();
		System.setProperty("httpurl", server.url());
	}

	@After
	public void resetChannel() {
		server.stop();
		// Payment, Platform and Extend are singletons that outlive a test, and tests change them
		// (paid, function 107 removed). This restores unpaid, the exit dialog and the full
		// function list.
		Payment.getInstance().setPaid(false);
		Platform.getInstance().showExitDialog = true;
		Extend.getInstance().supportedFunctions.addAll(Arrays.asList(105, 107, 500, 501, 502));
	}

	protected void startGame() {
		RuntimeEnvironment.getApplication().getSharedPreferences("SP_qk", Context.MODE_PRIVATE)
				.edit().putBoolean("Showed", true).commit();
		controller = Robolectric.buildActivity(SupportActivity.class).setup();
		activity = controller.get();
		sdk = activity.sdkWork;
		idle();
	}

	/** Answers the activity's pending permission request as the system does. */
	protected void answerPermissions(int result) {
		// Robolectric records a permission request as an intent started for a result. Every name
		// in it gets the same answer, and the result is fed back so the activity's
		// onRequestPermissionsResult runs.
		Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
		String[] names = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
		int[] results = new int[names.length];
		Arrays.fill(results, result);
		shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
				.putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
				.putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** What the game heard through UnityPlayer.UnitySendMessage, in order. */
	protected static List<String> gameMessages() {
		return ShadowLog.getLogsForTag(UnityPlayer.TAG).stream()
				.map(log -> log.msg.substring(log.msg.indexOf(": ") + 2)).collect(Collectors.toList());
	}

	protected static String lastMessage() {
		// Throws IndexOutOfBoundsException when the game has heard nothing, because index -1 is
		// requested.
		return gameMessages().get(gameMessages().size() - 1);
	}

	protected static List<String> logs(String tag) {
		return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
	}

	/** Runs the main looper until the condition holds; background requests answer meanwhile. */
	protected static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
		// The condition is checked before each sleep, so one that already holds returns at once;
		// after 10 s, fail throws and ends the loop.
		for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean(); Thread.sleep(10)) {
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for " + what);
			}
			idle();
		}
	}
}
