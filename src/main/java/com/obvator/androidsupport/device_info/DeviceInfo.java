/*
 * Sends the device id, the login channel and the stored channel OAID as JSON to the server's
 * did-bind path. The request runs on a background thread through HttpUtilEx, and the answer is
 * only logged on the main thread.
 */
package com.obvator.androidsupport.device_info;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.obvator.androidsupport.DeviceInfoUtil;
import com.obvator.androidsupport.HttpUtilEx;
import com.obvator.androidsupport.SupportActivity;
import com.obvator.androidsupport.http.HttpRequestUrl;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfo {
	private static final String TAG = "DeviceInfo";
	public static final String DID_BIND_PATH = "Device.ashx?q=didbind";

	/** Tells the game's server which channel OAID belongs to this device and login channel. */
	public static void sendDidBindInfo(Activity activity) {
		// The caller must be a SupportActivity; any other activity throws ClassCastException here.
		SupportActivity supportActivity = (SupportActivity) activity;
		String params;
		try {
			// org.json drops a key whose value is null, so until SetChannelOAID has run, the body
			// has no oaid key.
			params = new JSONObject()
					.put("did", supportActivity.getDid(activity))
					.put("ch", supportActivity.getLoginChannel())
					.put("oaid", DeviceInfoUtil.GetChannelOAID(activity))
					.toString();
		} catch (JSONException e) {
			Log.e(TAG, "sendDidBindInfo: " + e);
			return;
		}
		HttpUtilEx.post(HttpRequestUrl.getUrl(DID_BIND_PATH), params, new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				Log.i(TAG, "sendDidBindInfo: what=" + msg.what + " " + msg.obj);
			}
		});
	}
}
