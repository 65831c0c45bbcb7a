/*
 * Sends a JSON string by POST on a new thread for each call and reports the outcome through the
 * caller's Handler, so the answer arrives on that Handler's looper and not on the worker thread.
 * postWithFailInfo wraps a message as JSON and goes through post.
 */
package com.obvator.androidsupport;

import android.os.Handler;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * POSTs on a background thread. The handler gets what=0 with the body on HTTP 200, otherwise
 * what=1 with the status code; an I/O error is what=1 with its message.
 */
public class HttpUtilEx {
	private static final String TAG = "HttpUtilEx";

	public static void post(final String url, final String params, final Handler handler) {
		// Each call starts its own thread, and nothing limits how many requests run at once.
		new Thread() {
			@Override
			public void run() {
				try {
					HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
					connection.setConnectTimeout(15000);
					connection.setReadTimeout(20000);
					// With output enabled, HttpURLConnection switches the request to POST when the
					// body stream is opened.
					connection.setDoOutput(true);
					connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
					try (OutputStream out = connection.getOutputStream()) {
						out.write(params.getBytes(StandardCharsets.UTF_8));
					}
					// Any status other than 200, other 2xx codes included, counts as a failure. In
					// that case obj is the Integer code, while an I/O failure puts a String in
					// obj, so a handler must check the type.
					int code = connection.getResponseCode();
					if (code == 200) {
						ByteArrayOutputStream body = new ByteArrayOutputStream();
						try (InputStream in = connection.getInputStream()) {
							byte[] buffer = new byte[4096];
							for (int n; (n = in.read(buffer)) > 0; ) {
								body.write(buffer, 0, n);
							}
						}
						handler.obtainMessage(0, body.toString("UTF-8")).sendToTarget();
					} else {
						handler.obtainMessage(1, code).sendToTarget();
					}
					connection.disconnect();
				} catch (IOException e) {
					Log.e(TAG, "post " + url + ": " + e);
					handler.obtainMessage(1, e.toString()).sendToTarget();
				}
			}
		}.start();
	}

	/** Sends the failure message as {"message": ...}. */
	public static void postWithFailInfo(String url, String message, Handler handler) {
		String params;
		try {
			params = new JSONObject().put("message", message).toString();
		} catch (JSONException e) {
			params = "{}";
		}
		post(url, params, handler);
	}
}
