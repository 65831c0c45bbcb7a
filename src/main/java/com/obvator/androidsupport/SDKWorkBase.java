/*
 * Defines the calls the game makes on its SDK bridge. The lifecycle hooks have default bodies that
 * only log, and SupportActivity forwards its own lifecycle to them. Login, account, role, pay,
 * share, sync and feature calls are abstract and left to SDKWork. A subclass that overrides a
 * lifecycle hook decides for itself whether to call up to these logs.
 */
package com.obvator.androidsupport;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

/**
 * What the game calls on its SDK bridge. The lifecycle calls that every channel shares log here;
 * the rest is the channel's own (SDKWork).
 */
public abstract class SDKWorkBase {
	private static final String TAG = "SDKWorkBase";

	/**
	 * SupportActivity.onCreate calls this once with the loginsdkname meta-data, before it calls
	 * initPush and initShare.
	 */
	public void init(Activity act, String channel) {
		Log.i(TAG, "init: channel=" + channel);
	}

	public void onStart(Activity act) {
		Log.i(TAG, "onStart");
	}

	public void onRestart(Activity act) {
		Log.i(TAG, "onRestart");
	}

	public void onResume(Activity act) {
		Log.i(TAG, "onResume");
	}

	public void onPause(Activity act) {
		Log.i(TAG, "onPause");
	}

	public void onStop(Activity act) {
		Log.i(TAG, "onStop");
	}

	public void onDestroy(Activity act) {
		Log.i(TAG, "onDestroy");
	}

	public void onNewIntent(Activity activity, Intent intent) {
		Log.i(TAG, "onNewIntent");
	}

	/**
	 * Receives the result after SupportActivity's super call has done the framework's own
	 * handling.
	 */
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		Log.i(TAG, "onActivityResult: requestCode=" + requestCode + " resultCode=" + resultCode);
	}

	public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
		Log.i(TAG, "onRequestPermissionsResult: requestCode=" + requestCode);
	}

	public abstract void initPush(Activity act);

	public abstract void initShare(Activity activity);

	public abstract void login(Activity act, String jsonStr);

	public abstract void logout(Activity act);

	public abstract void changeAccount(Activity act);

	public abstract boolean hasChangeAccount();

	public abstract boolean hasLogout();

	public abstract void OnLoginCallBack(Activity act, String ch, String result);

	public abstract void submitUserInfoData(Activity activity, String roleInfo, boolean frist);

	public abstract void pay(Activity act, String payInfo, String roleInfo);

	public abstract void payVerify(Activity act);

	public abstract void showExitView(Activity act);

	public abstract void exit(Activity act);

	public abstract boolean shareCheckCondition(Activity activity, String platform);

	public abstract boolean shareSetup(Activity activity, String platforminfo);

	public abstract void shareShowAlert(Activity activity, String sTitle, String sMsg);

	public abstract boolean shareSendPhoto(Activity activity, String photoinfo);

	public abstract boolean shareSendWebpage(Activity activity, String pageinfo);

	public abstract boolean shareSendVideo(Activity activity, String videoinfo);

	public abstract boolean shareSendMusic(Activity activity, String musicinfo);

	public abstract void syncVar();

	public abstract void advanceFeatures(Activity act, String params);

	/**
	 * Package-private, so only classes in this package, such as SupportActivity, can ask it. When
	 * it returns true, requestFirstPermissions asks only on the first run.
	 */
	abstract boolean isFirstPermissionShowLimit();

	/**
	 * requestFirstPermissions checks these names and asks for the ones not yet granted; an empty
	 * array means nothing is asked.
	 */
	public abstract String[] getRequestPermissions();
}
