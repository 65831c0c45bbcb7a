/*
 * Exercises the share and push calls of the SDK object that GameTestBase exposes as sdk, each test
 * first starting the game with startGame. Results are read in three ways: the last game message,
 * formatted "PhotoSdkBackMsg|<1 or 0>;<target>"; the intent started toward a fake com.sina.weibo
 * activity that installWeibo registers with the shadow package manager; and the insert statements
 * the shadow content resolver records for photo-library saves. The permission tests briefly fake
 * API 28 through askToSave and then answer the request with answerPermissions.
 */
package com.obvator.androidsupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import com.obvator.androidsupport.notification.NotificationConnector;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

/**
 * NATIVE graphics mode makes image() write a real PNG, so the photo-library path can decode its
 * size and MIME type ("image/png" below).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
/** Share (Weibo and the photo library) and push, through the game activity's SDKWork. */
public class ShareTest extends GameTestBase {

	/**
	 * Every call rewrites the same 4x4 ARGB shot.png in the activity's files dir and returns its
	 * absolute path, for use as IMG_PATH.
	 */
	private String image() throws Exception {
		File file = new File(activity.getFilesDir(), "shot.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file.getPath();
	}

	/**
	 * Until this runs, no activity answers a send intent, so WEIBO shares report 0 (as at the
	 * start of the first test); afterwards an ACTION_SEND with any MIME type resolves to
	 * com.sina.weibo.
	 */
	private void installWeibo() {
		ComponentName weibo = new ComponentName("com.sina.weibo", "com.sina.weibo.ShareActivity");
		shadowOf(activity.getPackageManager()).addActivityIfNotPresent(weibo);
		IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		try {
			filter.addDataType("*/*");
		} catch (IntentFilter.MalformedMimeTypeException e) {
			throw new AssertionError(e);
		}
		shadowOf(activity.getPackageManager()).addIntentFilterForActivity(weibo, filter);
	}

	@Test
	public void webPageVideoAndMusicGoToWeiboWithTheirLinks() {
		startGame();
		String page = "{\"TARGET\":\"WEIBO\",\"TITLE\":\"t\",\"DESCRIPTION\":\"d\",\"LINK_URL\":\"https://game.example/event\"}";
		// The call still returns true when the target app is missing; only the reply's 0 shows
		// that nothing was shared.
		assertTrue(sdk.shareSendWebpage(activity, page));
		assertEquals("PhotoSdkBackMsg|0;WEIBO", lastMessage());

		installWeibo();
		assertTrue(sdk.shareSendWebpage(activity, page));
		assertSharedLink("https://game.example/event");
		assertTrue(sdk.shareSendVideo(activity, "{\"TARGET\":\"WEIBO\",\"DESCRIPTION\":\"d\",\"VIDEO_URL\":\"https://game.example/v.mp4\"}"));
		assertSharedLink("https://game.example/v.mp4");
		assertTrue(sdk.shareSendMusic(activity, "{\"TARGET\":\"WEIBO\",\"DESCRIPTION\":\"d\",\"MUSIC_URL\":\"https://game.example/m.mp3\"}"));
		assertSharedLink("https://game.example/m.mp3");
	}

	/**
	 * getNextStartedActivity consumes the intent, so each call checks only the share made just
	 * before it; EXTRA_TEXT must end with a newline followed by the link.
	 */
	private void assertSharedLink(String url) {
		assertEquals("PhotoSdkBackMsg|1;WEIBO", lastMessage());
		Intent sent = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.sina.weibo", sent.getPackage());
		assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith("\n" + url));
	}

	@Test
	public void photoGoesToWeiboAsAStream() throws Exception {
		startGame();
		installWeibo();
		assertTrue(sdk.shareSendPhoto(activity, "{\"TARGET\":\"WEIBO\",\"IMG_PATH\":\"" + image() + "\"}"));

		assertEquals("PhotoSdkBackMsg|1;WEIBO", lastMessage());
		Uri stream = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_STREAM);
		// The stream is not the source path but a FileProvider URI with the fixed name
		// weibo_share.png.
		assertEquals("content://com.obvator.androidsupport.fileprovider/share/weibo_share.png", stream.toString());

		// A missing image still returns true; failure shows only as the 0 in the reply.
		assertTrue(sdk.shareSendPhoto(activity, "{\"TARGET\":\"WEIBO\",\"IMG_PATH\":\"/no/such.png\"}"));
		assertEquals("PhotoSdkBackMsg|0;WEIBO", lastMessage());
	}

	/**
	 * An unknown target (QQ) or unparsable JSON makes the call return false; no reply is checked
	 * here.
	 */
	@Test
	public void unknownTargetOrTextThatIsNoJsonIsNotShared() {
		startGame();
		assertFalse(sdk.shareSendPhoto(activity, "{\"TARGET\":\"QQ\"}"));
		assertFalse(sdk.shareSendVideo(activity, "{\"TARGET\":\"QQ\"}"));
		assertFalse(sdk.shareSendMusic(activity, "{not json"));
		assertFalse(sdk.shareSendWebpage(activity, "{not json"));
	}

	@Test
	public void alertShowsAndCheckAndSetupAgree() {
		startGame();
		sdk.shareShowAlert(activity, "分享", "已保存");
		ShadowAlertDialog alert = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("分享", alert.getTitle().toString());
		assertEquals("已保存", alert.getMessage().toString());
		// Both calls are expected to return true unconditionally in this test, with WEIBO and an
		// empty JSON object.
		assertTrue(sdk.shareCheckCondition(activity, "WEIBO"));
		assertTrue(sdk.shareSetup(activity, "{}"));
	}

	@Test
	public void photoLibrarySavesTheImage() throws Exception {
		startGame();
		// Granting the permission up front lets the save run without a dialog or request.
		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		assertTrue(sdk.shareSendPhoto(activity, "{\"TARGET\":\"PHOTO_LIB\",\"IMG_PATH\":\"" + image() + "\"}"));

		assertEquals("PhotoSdkBackMsg|1;PHOTO_LIB", lastMessage());
		ShadowContentResolver.InsertStatement insert = shadowOf(activity.getContentResolver()).getInsertStatements().get(0);
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, insert.getUri());
		ContentValues values = insert.getContentValues();
		// RELATIVE_PATH is set only on API 29 and up (the MediaLibrary stub branches on Q), so
		// this assertion depends on the test's SDK level being at least Q.
		assertEquals("Pictures/shumen", values.getAsString(MediaStore.Images.Media.RELATIVE_PATH));
		assertEquals("image/png", values.getAsString(MediaStore.Images.Media.MIME_TYPE));
	}

	@Test
	public void photoLibraryWithoutPermissionAsksThenSavesOrRefuses() throws Exception {
		startGame();
		// The first round fakes API 28 in askToSave, whose negative button leads to a permission
		// request with code SAVE_PHOTO; the save waits on the answer.
		answerPermissions(PackageManager.PERMISSION_DENIED);
		String photo = "{\"TARGET\":\"PHOTO_LIB\",\"IMG_PATH\":\"" + image() + "\"}";
		askToSave(photo);
		assertEquals(YCShareQuick.PermissionRequestCode.SAVE_PHOTO, shadowOf(activity).getLastRequestedPermission().requestCode);

		// Granting completes the pending save with reply 1 and one insert. This happens after
		// askToSave has restored SDK_INT, so the save runs at the real level.
		answerPermissions(PackageManager.PERMISSION_GRANTED);
		assertEquals("PhotoSdkBackMsg|1;PHOTO_LIB", lastMessage());
		assertEquals(1, shadowOf(activity.getContentResolver()).getInsertStatements().size());

		askToSave(photo);
		// A denial in the second round replies 0 and leaves the insert count at 1.
		answerPermissions(PackageManager.PERMISSION_DENIED);
		assertEquals("PhotoSdkBackMsg|0;PHOTO_LIB", lastMessage());
		assertEquals(1, shadowOf(activity.getContentResolver()).getInsertStatements().size());
	}

	/** Shares to the photo library as on an API 28 device without the storage permission. */
	private void askToSave(String photo) {
		// Keep the real level so the finally block can restore it; otherwise later code in the
		// same run would still see P.
		int sdkInt = Build.VERSION.SDK_INT;
		// SDK_INT is a static final field, so it can only be changed through reflection.
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.P);
		try {
			assertTrue(sdk.shareSendPhoto(activity, photo));
			// The share on API 28 without permission shows a dialog; the negative button is what
			// the caller test expects to lead to the permission request.
			ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
			idle();
		} finally {
			ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdkInt);
		}
	}

	@Test
	public void pushReadiesTheChannelAndClearsShownNotifications() {
		startGame();
		NotificationManager manager = activity.getSystemService(NotificationManager.class);
		// startGame is expected to have created the notification channel already, before initPush.
		assertTrue(manager.getNotificationChannel(NotificationConnector.CHANNEL_ID) != null);
		manager.notify(1, new Notification.Builder(activity, NotificationConnector.CHANNEL_ID).build());

		sdk.initPush(activity);

		// initPush must cancel the notification posted above, leaving the shadow manager empty.
		assertEquals(0, shadowOf(manager).size());
	}
}
