/*
 * Keeps a context, an activity and one listener in static fields, so regiesterAppID must run
 * before any share, and the last registration wins. Both share methods build an ACTION_SEND intent
 * and go through send, which pins it to the Weibo package and reports through respond. Any
 * exception along the way becomes a failure report instead of escaping.
 */
package com.obvator.androidsupport.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Hands shares to the Weibo app with ACTION_SEND. An image goes through a file in the app's cache,
 * passed as a content URI of the support library's FileProvider (res/xml/filepaths).
 */
public class ShareToWeibo {
	private static final String TAG = "ShareToWeibo";
	public static final String WEIBO_PACKAGE = "com.sina.weibo";

	private static Context context;
	private static Activity activity;
	private static ShareResponseListener responseListener;

	public static void regiesterAppID(Context context, Activity activity, String appKey) {
		ShareToWeibo.context = context;
		ShareToWeibo.activity = activity;
		// The app key is only logged.
		Log.i(TAG, "regiesterAppID: appKey=" + appKey);
	}

	public static void setResponseListener(ShareResponseListener listener) {
		responseListener = listener;
	}

	public static void shareImage(String title, String desc, Bitmap img, Bitmap preview) {
		try {
			if (img == null) {
				// Thrown so that a missing image takes the same failure path as a write error.
				throw new IOException("no image to share");
			}
			File dir = new File(context.getCacheDir(), "share");
			dir.mkdirs();
			// The file name is always the same, so each share overwrites the previous image.
			File file = new File(dir, "weibo_share.png");
			try (FileOutputStream out = new FileOutputStream(file)) {
				img.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			// The authority must match a declared FileProvider (the package name plus
			// ".fileprovider"), or this call throws IllegalArgumentException.
			Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
			Intent intent = new Intent(Intent.ACTION_SEND)
					.setType("image/png")
					.putExtra(Intent.EXTRA_STREAM, uri)
					.putExtra(Intent.EXTRA_TEXT, title + "\n" + desc)
					.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			send(intent);
		} catch (Exception e) {
			respond(false, e);
		}
	}

	public static void shareLink(String title, String desc, String url, Bitmap preview) {
		Intent intent = new Intent(Intent.ACTION_SEND)
				.setType("text/plain")
				.putExtra(Intent.EXTRA_SUBJECT, title)
				.putExtra(Intent.EXTRA_TEXT, title + "\n" + desc + "\n" + url);
		try {
			send(intent);
		} catch (Exception e) {
			respond(false, e);
		}
	}

	private static void send(Intent intent) {
		intent.setPackage(WEIBO_PACKAGE);
		// Checking first turns a missing Weibo app into ActivityNotFoundException, which the
		// callers' catch reports as a failure.
		if (intent.resolveActivity(context.getPackageManager()) == null) {
			throw new ActivityNotFoundException("Weibo app is not installed");
		}
		activity.startActivity(intent);
		// Success here means the intent was started, not that the user went on to post.
		respond(true, null);
	}

	private static void respond(boolean success, Exception e) {
		Log.i(TAG, "share: success=" + success + (e == null ? "" : " " + e));
		if (responseListener != null) {
			responseListener.shareResponse(success, e);
		}
	}
}
