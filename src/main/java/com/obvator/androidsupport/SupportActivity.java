/*
 * Runs as the activity the game lives in and gates it on consent. onCreate sends the user to
 * FirstDialogActivity until SP_qk holds Showed=true; otherwise it builds SDKWork and calls init,
 * initPush and initShare in that order. Every lifecycle callback then passes this activity to
 * sdkWork. The public fields hold login and order state shared with SDKWork, and the helpers read
 * meta-data, read the device id and ask for permissions.
 */
package com.obvator.androidsupport;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.obvator.androidsupport.entity.PayInfo;
import com.obvator.androidsupport.permissionStatement.FirstDialogActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The launcher and the activity that the game runs in. Until the consent screen has saved
 * Showed=true in SP_qk it sends the user there; then it creates SDKWork, holds it for the game and
 * forwards its lifecycle to it.
 */
public class SupportActivity extends Activity {

	public SDKWork sdkWork;
	public String m_uid;
	public String m_sid;
	public String m_result;
	public String result_uid;
	public String orderId;
	public PayInfo mPayInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing key counts as not yet shown, so a fresh install always goes to the consent
		// screen first.
		if (!getSharedPreferences("SP_qk", MODE_PRIVATE).getBoolean("Showed", false)) {
			startActivity(new Intent(this, FirstDialogActivity.class));
			// finish() ends this instance while sdkWork is still null. onDestroy still runs
			// afterwards, which is why every forward below checks for null.
			finish();
			return;
		}
		sdkWork = new SDKWork();
		sdkWork.init(this, getLoginChannel());
		sdkWork.initPush(this);
		sdkWork.initShare(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (sdkWork != null) sdkWork.onStart(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		if (sdkWork != null) sdkWork.onRestart(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (sdkWork != null) sdkWork.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (sdkWork != null) sdkWork.onPause(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (sdkWork != null) sdkWork.onStop(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (sdkWork != null) sdkWork.onDestroy(this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (sdkWork != null) sdkWork.onNewIntent(this, intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (sdkWork != null) sdkWork.onActivityResult(this, requestCode, resultCode, data);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (sdkWork != null) sdkWork.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
	}

	/** The loginsdkname meta-data, as FirstDialogActivity reads it. */
	public String getLoginChannel() {
		try {
			ApplicationInfo appIn = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
			// A null metaData throws here and, like a missing package, falls to the catch, so both
			// cases give "yc".
			return appIn.metaData.getString("loginsdkname", "yc");
		} catch (Exception e) {
			e.printStackTrace();
			return "yc";
		}
	}

	/** The application's int meta-data cpsid, 0 without it. */
	public int getCpsChannel() {
		try {
			ApplicationInfo appIn = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
			// Unlike getLoginChannel, this checks metaData for null itself; an absent or non-int
			// cpsid gives 0.
			return appIn.metaData == null ? 0 : appIn.metaData.getInt("cpsid", 0);
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}

	/** This device's id. */
	public String getDid(Activity activity) {
		// The login check and the did binding both send this ANDROID_ID value.
		return Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/**
	 * Asks for the SDK's permissions that are not granted yet; where the SDK limits it, on the
	 * first run only.
	 */
	public void requestFirstPermissions() {
		SharedPreferences sp = getSharedPreferences("SP_qk", MODE_PRIVATE);
		// sdkWork must already exist, so this can only run after onCreate has built it. When the
		// SDK sets no limit, the flag is ignored and every call asks again.
		if (sdkWork.isFirstPermissionShowLimit() && sp.getBoolean("FirstPermissionShowed", false)) {
			return;
		}
		// The flag is saved before asking, so a limited SDK is asked only once, even if the user
		// dismisses the dialog.
		sp.edit().putBoolean("FirstPermissionShowed", true).commit();
		List<String> missing = new ArrayList<>();
		for (String permission : sdkWork.getRequestPermissions()) {
			if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
				missing.add(permission);
			}
		}
		if (!missing.isEmpty()) {
			// The answer comes back with request code 1 through onRequestPermissionsResult, which
			// passes it on to sdkWork.
			ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), 1);
		}
	}
}
