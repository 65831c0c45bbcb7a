/*
 * Drives one full session under Robolectric, with no assertions. The first launch goes to the
 * consent activity, and clicking its accept button starts SupportActivity again. The test takes
 * sdkWork from that second instance, which relies on the click having saved Showed. It then calls
 * login, role submit, pay, a Weibo webpage share, the notch query and the exit view, and prints
 * every message logged under UnityPlayer.TAG.
 */
package com.obvator.androidsupport;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.example.api.GameServer;
import com.obvator.androidsupport.permissionStatement.FirstDialogActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Plays the game's part: starts the app for the first time against the stand-in server, accepts
 * the consent screen, then calls SDKWork as the game's scripts do and prints what the game hears.
 * Run it with: mvn -q test -Dtest=GameExample
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {

	@Test
	public void play() throws Exception {
		GameServer server = new GameServer();
		// This is set before any activity exists, so HttpRequestUrl sends every request to this
		// server.
		System.setProperty("httpurl", server.url());

		SupportActivity launcher = Robolectric.buildActivity(SupportActivity.class).setup().get();
		Intent consent = shadowOf(launcher).getNextStartedActivity();
		FirstDialogActivity dialog = Robolectric.buildActivity(FirstDialogActivity.class, consent).setup().get();
		dialog.findViewById(R.id.btn_access).performClick();
		SupportActivity game = Robolectric.buildActivity(SupportActivity.class,
				shadowOf(dialog).getNextStartedActivity()).setup().get();
		SDKWork sdk = game.sdkWork;
		settle(0);

		sdk.login(game, "{}");
		settle(1);
		String role = "{\"serverID\":\"1\",\"serverName\":\"S1\",\"gameRoleName\":\"hero\",\"gameRoleID\":\"r1\",\"gameRoleLevel\":\"10\"}";
		sdk.submitUserInfoData(game, role, true);
		sdk.pay(game, "{\"cpOrderID\":\"order-1\",\"goodsName\":\"60 gems\",\"count\":1,\"amount\":600}", role);
		sdk.shareSendWebpage(game, "{\"TARGET\":\"WEIBO\",\"TITLE\":\"Come play\",\"DESCRIPTION\":\"Join me\",\"LINK_URL\":\"https://game.example/invite\"}");
		sdk.advanceFeatures(game, "{\"domain\":\"notch\",\"feature\":\"getNotch\"}");
		sdk.showExitView(game);
		settle(0);

		ShadowLog.getLogsForTag(UnityPlayer.TAG).forEach(log -> System.out.println(log.msg));
		System.out.println("exit: game activity finishing=" + game.isFinishing());
		server.stop();
	}

	/** Runs the main thread until the game has heard at least that many messages, and a bit more. */
	private static void settle(int messages) throws InterruptedException {
		// At least 20 rounds (about 200 ms) always run. The loop then stops once the message count
		// is reached, or after 300 rounds (about 3 s), so settle(0) simply drains work for about
		// 200 ms.
		for (int i = 0; i < 300 && (i < 20 || ShadowLog.getLogsForTag(UnityPlayer.TAG).size() < messages); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}
}
