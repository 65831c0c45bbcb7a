/*
 * Exercises SDKWork through the game's own calls and through the channel's notifier callbacks,
 * starting the game afresh against GameServer in each test. Results are read from what the game
 * heard, from SupportActivity's fields, from the requests the server received and from log lines
 * under set tags.
 */
package com.obvator.androidsupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.view.WindowManager;

import com.ycgamexiaomi.Extend;
import com.ycgamexiaomi.Payment;
import com.ycgamexiaomi.Platform;
import com.ycgamexiaomi.User;
import com.ycgamexiaomi.entity.UserInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Collections;

/** The game's calls on SDKWork: login, account, role, pay and the advanced features. */
public class SDKWorkTest extends GameTestBase {
	/**
	 * Shared role JSON. Its serverID reaches the pay notify as serverId, and its level and balance
	 * reach the channel's role info.
	 */
	private static final String ROLE = "{\"serverID\":\"s1\",\"gameRoleName\":\"hero\",\"gameRoleLevel\":\"12\",\"gameRoleBalance\":\"300\"}";

	@Test
	public void loginIsCheckedByTheServer() throws Exception {
		startGame();
		sdk.login(activity, "{}");
		// The test treats a non-null result_uid as the sign that the server's answer has arrived.
		waitFor("the login check", () -> activity.result_uid != null);

		assertEquals(activity.m_uid, activity.result_uid);
		assertEquals("loginCallBack|{\"ok\":0,\"uid\":\"" + activity.m_uid + "\"}", lastMessage());
		// The check request carries the device id, ch=qk, cpsid=0 from getCpsChannel, and the
		// package name from showmeyourmoney as client_id.
		assertTrue(server.received.get(server.received.size() - 1)
				.startsWith("/Member.ashx?q=3auth&did=" + activity.getDid(activity) + "&ch=qk&cpsid=0&client_id=com.obvator.androidsupport"));
		assertTrue(sdk.isLogin());
	}

	@Test
	public void loginBeforeInitRunsAfterIt() throws Exception {
		RuntimeEnvironment.getApplication().getSharedPreferences("SP_qk", 0).edit().putBoolean("Showed", true).commit();
		// create() alone runs login before the channel init has finished, so login is queued and
		// the SDKWork log says so; the login then completes once init does.
		activity = Robolectric.buildActivity(SupportActivity.class).create().get();
		sdk = activity.sdkWork;
		sdk.login(activity, "{}");
		assertTrue(logs("SDKWork").contains("还没有初始化成功，需要等待初始化成功之后进行登录"));

		waitFor("the login check", () -> activity.result_uid != null);
	}

	@Test
	public void loginCancelledFailedOrRefused() throws Exception {
		startGame();
		// Calls the channel's login notifier directly. Cancel and failure each send
		// reloginCallBack, and the failure puts its code after "loginFailed;".
		Platform.getInstance().loginNotifier.onCancel();
		assertEquals("reloginCallBack|loginCancel", lastMessage());
		Platform.getInstance().loginNotifier.onFailed("-2", "network");
		assertEquals("reloginCallBack|loginFailed;-2", lastMessage());

		// A channel success for u1 goes to the server. The game hears the server's ok:1 answer,
		// and after it a refusal with an empty code.
		Platform.getInstance().loginNotifier.onSuccess(new UserInfo("u1", "name", "", ""));
		waitFor("the refusal", () -> lastMessage().equals("reloginCallBack|loginFailed;"));
		assertTrue(gameMessages().contains("loginCallBack|{\"ok\":1,\"uid\":\"u1\"}"));
	}

	@Test
	public void logoutTellsTheGameOnce() {
		startGame();
		sdk.logout(activity);
		idle();

		// The filter keeps only toLoginView messages, so a second notice from logout would fail
		// the list comparison.
		assertEquals(Collections.singletonList("toLoginView|2"),
				gameMessages().stream().filter(m -> m.startsWith("toLoginView")).collect(java.util.stream.Collectors.toList()));
		assertFalse(sdk.isLogin());
		assertTrue(sdk.hasLogout());
	}

	@Test
	public void changeAccountSwitchesOrLogsOut() {
		startGame();
		assertTrue(sdk.hasChangeAccount());
		sdk.changeAccount(activity);
		idle();
		assertEquals("toLoginView|1", lastMessage());

		// With function 107 removed, changeAccount falls back to logout and sends 2 instead of 1;
		// resetChannel puts 107 back afterwards.
		Extend.getInstance().supportedFunctions.remove(107);
		assertFalse(sdk.hasChangeAccount());
		sdk.changeAccount(activity);
		idle();
		assertEquals("toLoginView|2", lastMessage());
	}

	@Test
	public void roleInfoReachesTheChannel() {
		startGame();
		sdk.submitUserInfoData(activity, ROLE, true);

		// The role's gameRoleLevel and gameRoleBalance arrive as gameUserLevel and gameBalance.
		assertEquals("hero", User.getInstance().gameRoleInfo.gameRoleName);
		assertEquals("12", User.getInstance().gameRoleInfo.gameUserLevel);
		assertEquals("300", User.getInstance().gameRoleInfo.gameBalance);
	}

	@Test
	public void unpaidOrderFailsAndIsReported() throws Exception {
		startGame();
		// Payment starts unpaid, so the order fails with code 9987 and the channel's message.
		sdk.pay(activity, "{\"cpOrderID\":\"o1\",\"amount\":600,\"count\":1,\"goodsName\":\"gems\"}", ROLE);
		idle();

		assertEquals("OnPurchaseFail|1;o1;9987;unpaid", lastMessage());
		waitFor("the failure notify", () -> logs("pay购买失败:").contains("result={\"return_code\":\"SUCCESS\"}"));
		// The failure is also sent through postWithFailInfo to the fail path for channel qk.
		assertTrue(server.received.contains("/Pay.ashx?q=fail&ch=qk {\"message\":\"unpaid\"}"));
	}

	@Test
	public void paidOrderIsNotifiedToTheServer() throws Exception {
		startGame();
		Payment.getInstance().setPaid(true);
		sdk.pay(activity, "{\"cpOrderID\":\"o2\",\"amount\":650,\"count\":2,\"goodsName\":\"gems\",\"extrasParams\":\"x\"}", ROLE);
		idle();
		waitFor("the pay notify", () -> logs("pay发货:").contains("result={\"return_code\":\"SUCCESS\"}"));

		// Each received entry is the path and the body joined by one space, so splitting at the
		// first space gives the body.
		JSONObject sent = new JSONObject(server.received.get(server.received.size() - 1).split(" ", 2)[1]);
		assertEquals("o2", sent.getString("cpOrderId"));
		assertEquals("s1", sent.getString("serverId"));
		assertEquals(650, sent.getInt("amount"));
		assertEquals(2, sent.getInt("count"));
		assertEquals("o2", activity.orderId);

		// The server refuses an order that has only cpOrderID with ORDER_INCOMPLETE, and the
		// refusal is logged.
		sdk.pay(activity, "{\"cpOrderID\":\"o3\"}", ROLE);
		idle();
		waitFor("the refused notify", () -> logs("pay发货:").contains("errorCode=ORDER_INCOMPLETE"));
	}

	@Test
	public void cancelledOrderTellsTheGame() {
		startGame();
		// A cancel from the channel gives code 9988 and no message part.
		Platform.getInstance().payNotifier.onCancel("o4");
		assertEquals("OnPurchaseFail|1;o4;9988", lastMessage());
	}

	@Test
	public void notchIsReportedAndApplied() throws Exception {
		startGame();
		sdk.advanceFeatures(activity, "{\"domain\":\"notch\",\"feature\":\"getNotch\"}");
		idle();
		// The answer is JSON after the OnNotchAdapt| prefix; here it reports no notch and a top
		// inset of 0.
		JSONObject notch = new JSONObject(lastMessage().substring("OnNotchAdapt|".length()));
		assertEquals(35, notch.getInt("androidVersion"));
		assertFalse(notch.getBoolean("notchEnable"));
		assertEquals(0, notch.getInt("safeInsetTop"));

		// enable true lets content reach the short edges of the cutout, and enable false keeps
		// content out of the cutout.
		sdk.advanceFeatures(activity, "{\"domain\":\"notch\",\"feature\":\"enable\",\"enable\":true}");
		assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES,
				activity.getWindow().getAttributes().layoutInDisplayCutoutMode);
		sdk.advanceFeatures(activity, "{\"domain\":\"notch\",\"feature\":\"enable\",\"enable\":false}");
		assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER,
				activity.getWindow().getAttributes().layoutInDisplayCutoutMode);
	}

	@Test
	public void verifySwitchSendsLoginThroughRealName() throws Exception {
		startGame();
		// switch "1" puts the real-name step into login, and the SDKWork log line shows that this
		// step passed.
		sdk.advanceFeatures(activity, "{\"domain\":\"verifyswitch\",\"switch\":\"1\",\"isVerifyFailedEnterGame\":\"0\"}");
		sdk.login(activity, "{}");
		waitFor("the login check", () -> activity.result_uid != null);

		assertTrue(logs("SDKWork").contains("AfterVerify: 实名验证成功！"));
	}

	@Test
	public void syncVarReportsTheAudioPermission() {
		startGame();
		sdk.advanceFeatures(activity, "{\"domain\":\"syncvar\"}");
		// The permission state follows its name as 0 or 1; granting RECORD_AUDIO turns 0 into 1.
		assertEquals("OnSyncVar|PERMISSION_GRANTED_AUDIO;0", lastMessage());

		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
		sdk.advanceFeatures(activity, "{\"domain\":\"syncvar\"}");
		assertEquals("OnSyncVar|PERMISSION_GRANTED_AUDIO;1", lastMessage());
	}

	@Test
	public void audioPermissionIsAskedAfterTheDialogAndCameraOnce() {
		startGame();
		sdk.advanceFeatures(activity, "{\"domain\":\"permission\",\"feature\":\"audio\"}");
		// Audio is requested only after the explanatory dialog; its negative button leads to the
		// request with code 12345.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertEquals(12345, shadowOf(activity).getLastRequestedPermission().requestCode);

		sdk.advanceFeatures(activity, "{\"domain\":\"permission\",\"feature\":\"camera\"}");
		ShadowActivity.PermissionsRequest camera = shadowOf(activity).getLastRequestedPermission();
		assertEquals(12346, camera.requestCode);
		sdk.advanceFeatures(activity, "{\"domain\":\"permission\",\"feature\":\"camera\"}");
		// A second camera call makes no new request, so the last request stays the same object.
		assertSame(camera, shadowOf(activity).getLastRequestedPermission());
	}

	@Test
	public void cpsExtendInfoOnlyOnChannelHw() throws Exception {
		startGame();
		int before = gameMessages().size();
		sdk.advanceFeatures(activity, "{\"domain\":\"yc\",\"feature\":\"getCpsExtendInfo\"}");
		idle();
		// While the login channel isn't "hw", nothing is sent.
		assertEquals(before, gameMessages().size());

		SupportActivityTest.setLoginChannel("hw");
		sdk.advanceFeatures(activity, "{\"domain\":\"yc\",\"feature\":\"getCpsExtendInfo\"}");
		idle();
		// On "hw", two messages follow in order: first the ad id, then the cps info with the
		// package name.
		assertTrue(gameMessages().toString(), gameMessages().get(before).startsWith("OnGetCpsExtendInfo|hw_ad_id;{\"adId\":"));
		assertEquals("OnGetCpsExtendInfo|hw_cps_info;{\"packageName\":\"com.obvator.androidsupport\"}", gameMessages().get(before + 1));
	}

	@Test
	public void oppoGameCenterWithoutItsSdkIsOnlyLogged() {
		startGame();
		sdk.advanceFeatures(activity, "{\"domain\":\"oppo\",\"feature\":\"gamecenter\"}");
		// Without the channel's game center classes on the classpath, the second entry of the
		// reflection log names ClassNotFoundException.
		assertTrue(logs("ReflectOPPOGameCenter").get(1).contains("ClassNotFoundException"));
	}
}
