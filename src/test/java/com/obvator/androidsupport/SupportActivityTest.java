/*
 * Covers SupportActivity and QuickSupportApplication under Robolectric, mostly after
 * GameTestBase's startGame. Results are read from the log lines the channel SDK stubs and the app
 * write, fetched with logs(tag), from the requests the local GameServer recorded in received, and
 * from the last game message. A few tests alter application meta-data through the shadow package
 * manager (setLoginChannel, YvImSdkAppId) and then query again.
 */
package com.obvator.androidsupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Process;

import com.obvator.androidsupport.oaid.Oaid;
import com.obvator.androidsupport.permissionStatement.FirstDialogActivity;
import com.ycgamexiaomi.Platform;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowProcess;

import java.util.Arrays;
import java.util.List;

/** Start, the application's queries, SDK init, lifecycle and exit. */
public class SupportActivityTest extends GameTestBase {

	@Test
	public void firstRunGoesToTheConsentScreen() {
		// No startGame here, so no consent flag is set; the activity forwards to
		// FirstDialogActivity, finishes, and never creates sdkWork.
		SupportActivity first = Robolectric.buildActivity(SupportActivity.class).setup().get();

		assertEquals(FirstDialogActivity.class.getName(),
				shadowOf(first).getNextStartedActivity().getComponent().getClassName());
		assertTrue(first.isFinishing());
		assertNull(first.sdkWork);
	}

	@Test
	public void applicationStartsAndCountsResumedGameActivities() {
		QuickSupportApplication app = (QuickSupportApplication) RuntimeEnvironment.getApplication();
		// The application writes this largeHeap line under the tag "Unity" when it is created,
		// before any activity exists.
		assertTrue(logs("Unity").get(0).startsWith("current android devices largeHeap memory is: "));
		assertFalse(app.isApplicationForground());

		startGame();
		assertTrue(app.isApplicationForground());
		// A resumed FirstDialogActivity does not count as a game activity, so pausing the game
		// drops the flag to false even though that screen is up.
		Robolectric.buildActivity(FirstDialogActivity.class).setup();
		controller.pause();
		assertFalse(app.isApplicationForground());
	}

	@Test
	public void yvSdkAppIdComesFromMetaData() throws Exception {
		QuickSupportApplication app = (QuickSupportApplication) RuntimeEnvironment.getApplication();
		// Without the meta-data key the result is an empty string; an int value is returned as its
		// decimal text, e.g. 12345 gives "12345".
		assertEquals("", app.GetYvSDKAppid());

		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
				.applicationInfo.metaData.putInt("YvImSdkAppId", 12345);
		assertEquals("12345", app.GetYvSDKAppid());
	}

	@Test
	public void initAsksFirstPermissionsOnceAndBindsTheChannelOaid() throws Exception {
		startGame();

		ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
		assertEquals(Arrays.asList(sdk.getRequestPermissions()), Arrays.asList(request.requestedPermissions));
		String oaid = DeviceInfoUtil.GetChannelOAID(activity);
		assertNotNull(oaid);
		// The bind request reaches the server asynchronously, so the test waits until a didbind
		// request with this OAID and channel "qk" appears.
		waitFor("the did bind", () -> server.received.stream()
				.anyMatch(r -> r.startsWith("/Device.ashx?q=didbind") && r.contains(oaid) && r.contains("\"ch\":\"qk\"")));

		activity.requestFirstPermissions();
		// A second call asks nothing new: the last request is still the same one recorded at
		// start.
		assertEquals(request, shadowOf(activity).getLastRequestedPermission());
	}

	@Test
	public void failedInitIsRetried() {
		startGame();
		// The count of ChannelSdk lines before the failure is the index where the retried init
		// call must appear, e.g. 3 earlier lines put the retry at index 3.
		int inits = logs("ChannelSdk").size();

		Platform.getInstance().initNotifier.onFailed("-1", "busy");

		assertTrue(logs("SDKWork").contains("初始化失败，重试初始化"));
		assertEquals("init YOUR_PRODUCT_CODE", logs("ChannelSdk").get(inits));
	}

	@Test
	public void lifecycleAndNewIntentReachTheChannel() {
		startGame();
		controller.pause().stop().restart().start().resume();
		Intent next = new Intent("next");
		controller.newIntent(next);
		Intent pick = new Intent("pick");
		activity.startActivityForResult(pick, 7);
		shadowOf(activity).receiveResult(pick, 0, null);

		List<String> calls = logs("ChannelSdk");
		assertTrue(calls.toString(), calls.containsAll(Arrays.asList(
				"onCreate", "onStart", "onResume", "onPause", "onStop", "onRestart")));
		// onNewIntent and onActivityResult must be the last two channel calls, in that order.
		assertTrue(calls.get(calls.size() - 2).startsWith("onNewIntent"));
		assertTrue(calls.get(calls.size() - 1).startsWith("onActivityResult"));
		// The new intent replaces the one returned by getIntent.
		assertEquals(next, activity.getIntent());
	}

	@Test
	public void exitGoesThroughTheChannelDialogOrTheGame() {
		startGame();
		// While the channel's exit dialog is on, exit alone does not finish; showExitView followed
		// by idle finishes the activity and kills the process.
		sdk.exit(activity);
		assertFalse(activity.isFinishing());
		sdk.showExitView(activity);
		idle();
		assertTrue(activity.isFinishing());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));

		// Clearing the killed list lets the second wasKilled check prove a second kill.
		ShadowProcess.clearKilledProcesses();
		startGame();
		Platform.getInstance().showExitDialog = false;
		// With the channel's dialog off, showExitView only sends "backKeyDownCallBack|" to the
		// game, leaving the choice to it; exit then finishes and kills the process.
		sdk.showExitView(activity);
		assertEquals("backKeyDownCallBack|", lastMessage());
		assertFalse(activity.isFinishing());
		sdk.exit(activity);
		assertTrue(activity.isFinishing());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void requestedPermissionsDependOnTheChannel() throws Exception {
		startGame();
		// GET_ACCOUNTS is requested only when the loginsdkname meta-data is "ss".
		assertFalse(Arrays.asList(sdk.getRequestPermissions()).contains(Manifest.permission.GET_ACCOUNTS));

		setLoginChannel("ss");
		assertTrue(Arrays.asList(sdk.getRequestPermissions()).contains(Manifest.permission.GET_ACCOUNTS));
	}

	@Test
	public void oaidIsEmpty() {
		Oaid.init(RuntimeEnvironment.getApplication());
		assertEquals("", Oaid.Get());
	}

	/**
	 * Writes loginsdkname into the application's meta-data in place, so later metadata reads in
	 * the same test see the new channel.
	 */
	static void setLoginChannel(String channel) throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
				.applicationInfo.metaData.putString("loginsdkname", channel);
	}
}
