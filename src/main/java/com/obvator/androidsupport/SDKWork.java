/*
 * Connects the Unity game to a channel SDK (the Platform, Sdk, User, Payment and Extend
 * singletons) and to sharing, notch and permission helpers, and reports results back to the game
 * through UnitySendMessage to GameWorld.CallluaCallBack as "name|payload" strings. init registers
 * the SDK notifiers before it starts SDK initialisation, so init, login, logout, pay, exit and
 * account-switch results arrive in those anonymous notifier classes. A login asked for before init
 * succeeds is parked in IsCalledLogin and loginJsonStr and replayed from the init success
 * callback. A successful SDK login is then checked with the game server on a worker thread in
 * OnLoginCallBack, and payment outcomes are posted to the server, with replies handled by the two
 * Handlers. The activity given to init is cast to SupportActivity wherever shared login and pay
 * state is read or written.
 */
package com.obvator.androidsupport;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.widget.Toast;

import com.unity3d.player.UnityPlayer;
import com.obvator.androidsupport.device_info.DeviceInfo;
import com.obvator.androidsupport.entity.PayInfo;
import com.obvator.androidsupport.http.HttpRequestParams;
import com.obvator.androidsupport.http.HttpRequestUrl;
import com.obvator.androidsupport.library.PermissionUtils;
import com.obvator.androidsupport.notification.NotificationConnector;
import com.obvator.notchtool.NotchTool;
import com.obvator.notchtool.args.NotchProperty;
import com.obvator.notchtool.core.OnCallBack;
import com.ycgamexiaomi.BaseCallBack;
import com.ycgamexiaomi.Extend;
import com.ycgamexiaomi.Payment;
import com.ycgamexiaomi.Platform;
import com.ycgamexiaomi.Sdk;
import com.ycgamexiaomi.User;
import com.ycgamexiaomi.entity.GameRoleInfo;
import com.ycgamexiaomi.entity.OrderInfo;
import com.ycgamexiaomi.entity.UserInfo;
import com.ycgamexiaomi.notifier.ExitNotifier;
import com.ycgamexiaomi.notifier.InitNotifier;
import com.ycgamexiaomi.notifier.LoginNotifier;
import com.ycgamexiaomi.notifier.LogoutNotifier;
import com.ycgamexiaomi.notifier.PayNotifier;
import com.ycgamexiaomi.notifier.SwitchAccountNotifier;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class SDKWork extends SDKWorkBase {
	/**
	 * Activity stored by init; the notifier callbacks and the methods that take no activity
	 * parameter (isLogin, syncVar, getRequestPermissions, the hw queries) read this one, so init
	 * must run first.
	 */
	private Activity act;
	/**
	 * Set only by the init success callback; until then login defers instead of calling the SDK.
	 */
	private boolean IsInitSuccess=false;
	/**
	 * With loginJsonStr, records a login asked for before init finished, so the init success
	 * callback can replay it once.
	 */
	private boolean IsCalledLogin=false;
	/**
	 * Passed to Sdk.init by initQkSDK; each retry after an init failure reuses the same values.
	 */
	private String productKey = "YOUR_PRODUCT_KEY";
	private String productCode = "YOUR_PRODUCT_CODE";
	private String loginJsonStr="";
	/**
	 * Makes the camera branch of advanceFeatures act at most once per instance, whatever the
	 * permission state was.
	 */
	private boolean permission_requested_camera = false;

	private String TAG = "SDKWork";
	/**
	 * Set by logout after it has already sent toLoginView|2, so the logout notifier skips its own
	 * copy of that message once and then clears the flag.
	 */
	private boolean b_changeCount2Logout = false;

	@Override
	public void init(Activity act,String channel){
		// Order matters: notifiers are registered before Sdk.init so the init result has a
		// receiver, the landscape flag is set before the SDK starts, and the SDK's onCreate hook
		// runs last.
		super.init(act, channel);
		this.act = act;
		Platform.getInstance().setIsLandScape(true);
		initQkNotifiers();
		initQkSDK();
        Sdk.getInstance().onCreate(act);
	}

	@Override
	public void initPush(Activity act) {
		// An exception from the notification connector is only printed, so push setup does not
		// break startup.
		try {
			NotificationConnector.init(act,1);
			NotificationConnector.clean(act);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}	
		
	//使用productCode以及productKey初始化SDK
	private void initQkSDK()
	{
		// Called from init and again from the init failure callback, so each failed init starts
		// another attempt with the same credentials.
		Log.i(TAG, "执行了SDK初始化");
		Sdk.getInstance().init(act, productCode, productKey);
	}

	//注册SDK服务接口回调
	private void initQkNotifiers() {
		Platform.getInstance().setInitNotifier(new InitNotifier() {
			@Override
			public void onSuccess() {
		        //初始化成功处理回调接口
				Log.i(TAG, "初始化成功");

				// Marked first so the login replay below, and any login the game asks for from now
				// on, goes straight to the SDK.
				IsInitSuccess = true;
				try {
					((SupportActivity) act).requestFirstPermissions();
					String oaid = DeviceInfoUtil.GetChannelOAID(act);
					if (oaid == null || oaid.isEmpty()) {
						getThirdPartyOaid();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				// The flag is cleared before replaying, and login now sees IsInitSuccess true, so
				// the parked login runs exactly once and is not deferred again.
				if(IsCalledLogin){
					//如果已经调用过登陆等待先初始化，等初始化成功后就直接调用登陆
					Log.i(TAG, "已经调用过登录，初始化成功后直接调用");
					IsCalledLogin=false;
					
					//调用登陆
					try{
						login(act, loginJsonStr);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onFailed(String code, String message) {
		        //初始化失败处理回调接口
				Log.i(TAG, "初始化失败:" + code);

				try{
					Log.i(TAG, "初始化失败，重试初始化");
					// Each failure re-enters initQkSDK, whose result comes back to this same
					// notifier.
					initQkSDK();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
				
		Platform.getInstance().setLoginNotifier(new LoginNotifier() {
			// A null userInfo is ignored: nothing reaches the game and no server check starts.
			@Override
			public void onSuccess(final UserInfo userInfo) {
				//登录成功处理回调接口
				if (userInfo != null) {
					Log.i(TAG, "`\n\rUserID:  " + userInfo.getUID() + "\n\rUserName:  " + userInfo.getUserName()
							+ "\n\rextra:  "+ userInfo.getExtra());

					// Builds the body that OnLoginCallBack posts to the game server (uid, the user
					// name under the key sid, Token, extra) and mirrors uid, user name and the
					// JSON into the activity for later calls.
					JSONObject resultJson = new JSONObject();
					try {
						resultJson.put("uid", userInfo.getUID());
						resultJson.put("sid", userInfo.getUserName());
						resultJson.put("Token", userInfo.getToken());
						resultJson.put("extra", userInfo.getExtra());

						((SupportActivity)act).m_uid=userInfo.getUID();
						((SupportActivity)act).m_sid=userInfo.getUserName();
						((SupportActivity)act).m_result=resultJson.toString();
					}catch (JSONException e) {
						e.printStackTrace();
					}

					// isNeedVerify and isVerifyFailedEnterGame are set through the verifyswitch
					// domain of advanceFeatures; with verification off, the server check starts at
					// once.
					Log.i(TAG, "LoginNotifier onSuccess-> isNeedVerify: " + isNeedVerify);
					if (isNeedVerify) {
						Log.i(TAG, "verifyRealName");
						verifyRealName(act, new IVerifyRealName() {
						@Override
						public void AfterVerify(boolean verifySuccess, boolean isAfterVerify) {
							// The server check runs after a passed verification, or after a failed
							// one only when isVerifyFailedEnterGame is set; otherwise the login
							// ends here with no message to the game.
							if (verifySuccess) {
								Log.i(TAG, "AfterVerify: 实名验证成功！");
								OnLoginCallBack(act,((SupportActivity)act).getLoginChannel(),resultJson.toString());
							} else {
								if (isVerifyFailedEnterGame) {
									Log.i(TAG, "AfterVerify: failed pass！");
									OnLoginCallBack(act,((SupportActivity)act).getLoginChannel(),resultJson.toString());
								} else {
									Log.i(TAG, "AfterVerify: failed nopass！");
								}
							}
						}
						});
					}
					else {
						Log.i(TAG, "verifyRealName skip");
						OnLoginCallBack(act,((SupportActivity)act).getLoginChannel(),resultJson.toString());
					}

				}
			}

			@Override
			public void onCancel() {
				//登录取消处理回调接口
				Log.i(TAG, "取消登陆");
				// Cancel and failure both go to the game's reloginCallBack; failure appends the
				// SDK code after a semicolon, e.g. reloginCallBack|loginFailed;<code>.
				UnityPlayer.UnitySendMessage("GameWorld" , "CallluaCallBack" , "reloginCallBack|loginCancel");
				Log.i(TAG, "call reloginCallBack|loginCancel");
			}

			@Override
			public void onFailed(String code, String message) {
				//登录失败处理回调接口
				Log.i(TAG, "登陆失败:" + code);
				UnityPlayer.UnitySendMessage("GameWorld" , "CallluaCallBack" , "reloginCallBack|loginFailed;"+code);
				Log.i(TAG, "call reloginCallBack|loginFailed;"+code);
			}
		});
		
		// A logout started by logout() already sent toLoginView|2, so the flag suppresses the
		// duplicate; a logout started inside the SDK sends it here.
		Platform.getInstance().setLogoutNotifier(new LogoutNotifier(){
			@Override
			public void onSuccess() {
		        //退出登录处理回调接口
				Log.i(TAG, "退出登陆成功");
				//logout()已发送过toLoginView消息，此处忽略
				if(!b_changeCount2Logout){
				UnityPlayer.UnitySendMessage("GameWorld" , "CallluaCallBack" , "toLoginView|2");
				}
				// Reset every time so only one notifier call per logout() is suppressed.
				b_changeCount2Logout = false;
			}

			@Override
			public void onFailed(String code, String message) {
				//退出登录处理回调接口
				Log.i(TAG, "退出登陆失败:" + code);
			}
		});
		
		Platform.getInstance().setPayNotifier(new PayNotifier(){
			@Override
			public void onSuccess(String sdkOrderID, String cpOrderID,
					String extrasParams) {
				// On success the order is reported to the game server using the PayInfo that pay()
				// stored on the activity plus the SDK order ID; the reply arrives on handler, and
				// no message goes to the game from here.
				String requestUrl = HttpRequestUrl.getUrl(HttpRequestUrl.notifyUrlClient("qk"));
				String requestParams = HttpRequestParams.checkPay(((SupportActivity)act).mPayInfo,sdkOrderID);

				Log.i(TAG, "支付成功，sdkOrderID:"+sdkOrderID+",cpOrderID:"+cpOrderID+
						",requestUrl:"+requestUrl+",requestParams:"+requestParams);

				HttpUtilEx.post(requestUrl, requestParams, handler);
			}

			@Override
			public void onCancel(String cpOrderID) {
				Log.i(TAG, "支付取消，cpOrderID:"+cpOrderID);
				// Cancel and failure both send OnPurchaseFail with the CP order ID and a fixed
				// status number that differs between the two; failure also appends the SDK
				// message.
				UnityPlayer.UnitySendMessage("GameWorld" , "CallluaCallBack" , "OnPurchaseFail|1;" +cpOrderID+";9988");
			}

			@Override
			public void onFailed(String cpOrderID, String message, String extraParams) {
				UnityPlayer.UnitySendMessage("GameWorld" , "CallluaCallBack" , "OnPurchaseFail|1;" +cpOrderID+";9987;"+message);
				// The failure message is also posted to the server, and its reply goes to
				// failedHandler.
				String requestUrl = HttpRequestUrl.getUrl(HttpRequestUrl.notifyUrlClientFail("qk"));
				Log.i(TAG, "支付失败:pay failed,cpOrderID:"+cpOrderID+",message:"+message+
						",requestUrl:"+requestUrl);
				HttpUtilEx.postWithFailInfo(requestUrl, message, failedHandler);
			}
		});
		Platform.getInstance().setExitNotifier(new ExitNotifier(){
			//退出游戏接口回调
			@Override
			public void onSuccess() {
				// A confirmed exit finishes the activity and kills the process, so nothing after
				// this runs.
				Log.i(TAG, "退出成功!");
				//退出游戏代码
		        act.finish();
		        android.os.Process.killProcess(android.os.Process.myPid());
			}

			@Override
			public void onFailed(String code, String message) {
				Log.i(TAG, "退出失败!"+code.toString());
			}
		});
		// A successful account switch sends the game to the login view with toLoginView|1, unlike
		// the 2 used on logout; cancel and failure do nothing.
		Platform.getInstance().setSwitchAccountNotifier(new SwitchAccountNotifier(){

			@Override
			public void onSuccess(UserInfo userInfo) {
				
				//调用lua消息
				UnityPlayer.UnitySendMessage("GameWorld" , "CallluaCallBack" , "toLoginView|1");
				//切换账户成功代码
				Log.i(TAG, "切换账号成功\n\rUserID:  "+userInfo.getUID()+
		                  "\n\rUserName:  "+userInfo.getUserName());
			}

			@Override
			public void onCancel() {
			}

			@Override
			public void onFailed(String code, String message) {
			}
		});
	}

	@Override
	public void onStart(Activity act) {
		super.onStart(act);
		Sdk.getInstance().onStart(act);
	}

	@Override
	public void onDestroy(Activity act) {
		// After the base class and the SDK are told, the whole process is killed, ending the app
		// rather than just this activity.
		super.onDestroy(act);
		Sdk.getInstance().onDestroy(act);
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
	}

	@Override
	public void onPause(Activity act) {
		super.onPause(act);
		Sdk.getInstance().onPause(act);
	}
	@Override
	public void onResume(Activity act) {
		super.onResume(act);
		Sdk.getInstance().onResume(act);
	}

	@Override
	public void showExitView(Activity act){
		// When the SDK owns the exit dialog it shows it and its ExitNotifier ends the app;
		// otherwise the game receives backKeyDownCallBack and handles the back key itself.
		Log.i(TAG, "--调用 showExitView--"	);
		if(Platform.getInstance().isShowExitDialog())
			Sdk.getInstance().exit(act);
		else{
			UnityPlayer.UnitySendMessage("GameWorld" , "CallluaCallBack" , "backKeyDownCallBack|");
		}
	}
	@Override
	public void exit(Activity act){
		// Does nothing when the SDK shows its own exit dialog, since exit then goes through the
		// ExitNotifier; otherwise it finishes the activity and kills the process directly.
		Log.i(TAG, "--调用 exit--"	);
		if(Platform.getInstance().isShowExitDialog())
			return;
		act.finish();
        android.os.Process.killProcess(android.os.Process.myPid());
	}
	@Override
	public void onRestart(Activity act) {
		super.onRestart(act);
		Sdk.getInstance().onRestart(act);
	}

	@Override
	public void onStop(Activity act) {
		super.onStop(act);
		Sdk.getInstance().onStop(act);
	}

	@Override
	public void onNewIntent(Activity activity,Intent intent) {
		super.onNewIntent(activity, intent);
		Log.i(TAG, "onNewIntent:intent=>" + intent);
        // setIntent first, so later getIntent calls on the activity see the new intent too.
        activity.setIntent(intent);
		Sdk.getInstance().onNewIntent(intent);
	}

	@Override
	public void onActivityResult(Activity activity,int arg0, int arg1, Intent arg2) {
		super.onActivityResult(activity, arg0, arg1, arg2);
		Sdk.getInstance().onActivityResult(activity,arg0, arg1, arg2);
	}
	
	@Override
	public boolean hasChangeAccount(){
		// Account switching is offered only when the SDK supports extension function 107, the same
		// id changeAccount calls.
		return Extend.getInstance().isFunctionSupported(107);
	}
    @Override
    public boolean hasLogout(){
        return true;
    }
	/**
	 * jsonStr is only kept for the deferred case; the SDK login takes just the activity, runs on
	 * the UI thread, and reports through the LoginNotifier.
	 */
	@Override
	public void login(final Activity act,final String jsonStr){
		if(!IsInitSuccess){
			Log.i(TAG, "还没有初始化成功，需要等待初始化成功之后进行登录");
			IsCalledLogin=true;
			loginJsonStr=jsonStr;
			return;
		}
		act.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				User.getInstance().login(act);
			}
		});
	}

	@Override
	public void logout(Activity act){
		// Sends toLoginView|2 itself and sets b_changeCount2Logout so the LogoutNotifier does not
		// send it a second time.
		Log.i(TAG, "--调用 logout--"	);
		User.getInstance().logout(act);
		UnityPlayer.UnitySendMessage("GameWorld" , "CallluaCallBack" , "toLoginView|2");	
		b_changeCount2Logout = true;
	}

	public boolean isLogin(){
		// Reads the activity stored by init, so this needs init to have run.
		Log.i(TAG, "--调用 isLogin--"	);
		return User.getInstance().isLogin(act);
	}

	@Override
	public void changeAccount(final Activity act) {
		Log.i(TAG, "--调用 ChangeAccount--"	);
		// Without function 107 an account change falls back to logout on the UI thread, which
		// returns the game to the login view.
		if (Extend.getInstance().isFunctionSupported(107)) {
			Extend.getInstance().callFunction(act, 107);
		} else {
			act.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					logout(act);
				}
			});
		}
	}

	@Override
	public void OnLoginCallBack(final Activity act,final String ch,final String result){
		// The client and its timeouts (15 s to connect, 20 s to read, redirects not followed) are
		// set up on the caller's thread; only the request itself runs on the new thread below.
		HttpClient httpClient = new DefaultHttpClient();
		HttpParams params = httpClient.getParams();
		//连接超时
		HttpConnectionParams.setConnectionTimeout(params, 15000);
		//读取超时
		HttpConnectionParams.setSoTimeout(params, 20000);
		//不跟随重定向
		HttpClientParams.setRedirecting(params, false);

		new Thread(){
			@Override
			public void run(){
				try {
					int CpsChannel = ((SupportActivity)act).getCpsChannel();
					String client_id = YCSDKUtilityConnector.showmeyourmoney(act);
					String client_hash = YCSDKUtilityConnector.whoisyourdaddy(act);
					// The query adds device id, channel, CPS channel and the two client values to
					// the 3auth URL; the login JSON from LoginNotifier is the UTF-8 body.
					HttpPost httpPost = new HttpPost(HttpRequestUrl.getUrl("Member.ashx?q=3auth") + "&did=" + ((SupportActivity)act).getDid(act) + "&ch=" + ch + "&cpsid=" + CpsChannel
							+ "&client_id=" + client_id
							+ "&client_h=" + client_hash
					);
					Log.i(TAG, "CpsChannel: " + CpsChannel + "url: " + httpPost.getURI());
		            
		            httpPost.setHeader("Content-Type", "application/x-www-form-urlencoded");  
					httpPost.setHeader("Charset", "UTF-8");  
	                StringEntity requestBody = new StringEntity(result, "UTF-8");
					requestBody.setContentType("application/json");
					httpPost.setEntity(requestBody);
					Log.i(TAG, "修改:CpsChannel: " + CpsChannel + "url: " + httpPost.getURI());
					HttpResponse response = httpClient.execute(httpPost);
					int code = response.getStatusLine().getStatusCode();
					// A 200 reply is always forwarded as loginCallBack|<body>. Then ok 0 (also
					// what optInt gives when ok is missing) stores the server uid for later pay
					// calls, ok 5 sends nothing more, and any other value, e.g. {"ok":3}, also
					// sends reloginCallBack|loginFailed;.
					if (code == 200) {
						String loginResult = EntityUtils.toString(response.getEntity());
						Log.i(TAG, "-ssss--" + loginResult);
						UnityPlayer.UnitySendMessage("GameWorld" , "CallluaCallBack" , "loginCallBack|"+loginResult);
						try {
							// A body that is not JSON only prints the error; loginCallBack has
							// already been sent.
							JSONObject json = new JSONObject(loginResult);
							int ok = json.optInt("ok");
							if(ok == 0){
								((SupportActivity)act).result_uid = json.optString("uid");
								Log.i(TAG, "Login successfully!");
							}
							else if(ok != 5){
								UnityPlayer.UnitySendMessage("GameWorld" , "CallluaCallBack" , "reloginCallBack|loginFailed;");
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}else{
						// Any other status gives the game a login failure and the user a short
						// toast.
						UnityPlayer.UnitySendMessage("GameWorld" , "CallluaCallBack" , "reloginCallBack|loginFailed;");
						// The toast is shown on the UI thread, so this worker thread ends.
						act.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(act, "登陆验证失败", Toast.LENGTH_SHORT).show();
							}
						});
					}
					Log.i(TAG, "-ssss-code-" + code);
				} catch (Exception e) {
					// Any exception in the request, such as a timeout, also reports a login
					// failure to the game.
					UnityPlayer.UnitySendMessage("GameWorld" , "CallluaCallBack" , "reloginCallBack|loginFailed;");
					e.printStackTrace();
				}

			}
		}.start();
	}

	/**
	 * Result callback for verifyRealName: whether verification passed, and whether it ran.
	 */
	private interface IVerifyRealName{
		void AfterVerify(boolean isVerifySuccess, boolean isAfterVerify);
	}
	/**
	 * Runs on the UI thread, logs whether extension function 105 is supported, then reports passed
	 * and ran, so the LoginNotifier goes on to the server check.
	 */
	private void verifyRealName(Activity activity,
			IVerifyRealName verifyRealName) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Log.i(TAG, "isFunctionSupported(FuncType.REAL_NAME_REGISTER): " + Extend.getInstance().isFunctionSupported(105));
				verifyRealName.AfterVerify(true,true);
			}
		});
	}

	/**
	 * Called from the init success callback only when no OAID is cached. The SDK is queried
	 * through function 501 on the UI thread; on success the first value is saved through
	 * DeviceInfoUtil and device binding info is sent, and every failure is only logged.
	 */
	private void getThirdPartyOaid() {
		try
		{
			act.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try
					{
						Log.i(TAG, "isFunctionSupported(501): " + Extend.getInstance().isFunctionSupported(501));
						if (Extend.getInstance().isFunctionSupported(501))
						{
							Extend.getInstance().callFunctionWithParamsCallBack(act, 501, new BaseCallBack() {
								@Override
								public void onSuccess(Object... objects)
								{
									try
									{
										if (objects != null && objects.length > 0)
										{
											// A first value that is not a String throws
											// ClassCastException, which the catch below logs.
											String OAID = (String)objects[0];
											Log.d(TAG, "getThirdPartyOaid : " + OAID);
											DeviceInfoUtil.SetChannelOAID(OAID, act);
											DeviceInfo.sendDidBindInfo(act);
										}
									}
									catch (Exception ex)
									{
										Log.e(TAG, "getThirdPartyOaid error massage:" + ex.getMessage());
									}
								}

								@Override
								public void onFailed(Object... objects)
								{
									try
									{
										Log.i(TAG, "getThirdPartyOaid onFailed");
									}
									catch (Exception ex)
									{
										Log.e(TAG, "getThirdPartyOaid onFailed error massage:" + ex.getMessage());
									}
								}
							});
						}
						else
						{
							Log.i(TAG, "Extend.getInstance().isFunctionSupported(501) is false");
						}
					}
					catch (Exception ex)
					{
						Log.e(TAG, "getThirdPartyOaid runOnUiThread onFailed error massage:" + ex.getMessage());
					}
				}
			});
		}
		catch (Exception ex)
		{
			Log.e(TAG, "getThirdPartyOaid error massage:" + ex.getMessage());
		}
	}

	/**
	 * Copies role fields from the game's JSON into GameRoleInfo; a missing key becomes an empty
	 * string through optString. Keys and setters differ in places: gameRoleLevel feeds
	 * setGameUserLevel and gameRoleBalance feeds setGameBalance. Malformed JSON is printed and
	 * nothing is submitted.
	 */
	@Override
	public void submitUserInfoData(Activity activity, String roleInfo,
			boolean frist) {
		try {
			JSONObject jobject = new JSONObject(roleInfo);
			GameRoleInfo roleInfo1 = new GameRoleInfo();
			roleInfo1.setServerID(jobject.optString("serverID"));
			roleInfo1.setServerName(jobject.optString("serverName"));
			roleInfo1.setGameRoleName(jobject.optString("gameRoleName"));
			roleInfo1.setGameRoleID(jobject.optString("gameRoleID"));
			roleInfo1.setGameUserLevel(jobject.optString("gameRoleLevel"));
			roleInfo1.setVipLevel(jobject.optString("vipLevel"));
			roleInfo1.setGameBalance(jobject.optString("gameRoleBalance"));
			roleInfo1.setPartyName(jobject.optString("partyName"));
			roleInfo1.setRoleCreateTime(jobject.optString("roleCreateTime"));
			roleInfo1.setPartyId(jobject.optString("partyId"));
			roleInfo1.setGameRoleGender(jobject.optString("gameRoleGender"));
			roleInfo1.setGameRolePower(jobject.optString("gameRolePower"));
			roleInfo1.setPartyRoleId(jobject.optString("partyRoleId"));
			roleInfo1.setPartyRoleName(jobject.optString("partyRoleName"));
			roleInfo1.setProfessionId(jobject.optString("professionId"));
			roleInfo1.setProfession(jobject.optString("profession"));
			roleInfo1.setFriendlist(jobject.optString("friendlist"));
			User.getInstance().setGameRoleInfo(activity, roleInfo1, frist);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void payVerify(Activity act) {

	}
	
	@Override
	public void pay(Activity act, String payInfo, String roleInfo){
		// Any parse error aborts before Payment.pay, so no payment starts and the game receives no
		// purchase message for it.
		try {
			JSONObject jobject = new JSONObject(roleInfo);
			GameRoleInfo roleInfo1 = new GameRoleInfo();
			roleInfo1.setServerID(jobject.optString("serverID"));
			roleInfo1.setServerName(jobject.optString("serverName"));
			roleInfo1.setGameRoleName(jobject.optString("gameRoleName"));
			roleInfo1.setGameRoleID(jobject.optString("gameRoleID"));
			roleInfo1.setGameUserLevel(jobject.optString("gameRoleLevel"));
			roleInfo1.setVipLevel(jobject.optString("vipLevel"));
			roleInfo1.setGameBalance(jobject.optString("gameRoleBalance"));
			roleInfo1.setPartyName(jobject.optString("partyName"));
			roleInfo1.setRoleCreateTime(jobject.optString("roleCreateTime"));
			roleInfo1.setPartyId(jobject.optString("partyId"));
			roleInfo1.setGameRoleGender(jobject.optString("gameRoleGender"));
			roleInfo1.setGameRolePower(jobject.optString("gameRolePower"));
			roleInfo1.setPartyRoleId(jobject.optString("partyRoleId"));
			roleInfo1.setPartyRoleName(jobject.optString("partyRoleName"));
			roleInfo1.setProfessionId(jobject.optString("professionId"));
			roleInfo1.setProfession(jobject.optString("profession"));	
			roleInfo1.setFriendlist(jobject.optString("friendlist"));
			
			JSONObject payObject = new JSONObject(payInfo);
			// amount arrives as an integer number of cents and is divided by 100, so 1999 becomes
			// 19.99; the same value is set as both amount and unit price, whatever count is.
			double price = (double)payObject.optInt("amount")/100;
			OrderInfo order = new OrderInfo();
			order.setCpOrderID(payObject.optString("cpOrderID"));//订单号
			order.setGoodsName(payObject.optString("goodsName"));//产品名称
			order.setCount(payObject.optInt("count"));//数量
			order.setAmount(price);//价格
			order.setPrice(price);//单价
			order.setGoodsID(payObject.optString("goodsID"));
			order.setExtrasParams(payObject.optString("extrasParams"));
			((SupportActivity)act).mPayInfo=new PayInfo(((SupportActivity)act).result_uid,0,payObject.optInt("count"),payObject.optString("goodsName"),payObject.optString("extrasParams"),payObject.optInt("amount"),jobject.optString("serverID"),payObject.optString("cpOrderID"),"");
			((SupportActivity)act).orderId=payObject.optString("cpOrderID");
			// The PayInfo stored just above keeps the amount in cents and the uid from the server
			// login, and PayNotifier.onSuccess reads it, so it must be set before the SDK call;
			// the result arrives in PayNotifier.
			Log.i(TAG, "支付:orderInfoJson:"+payInfo+"roleInfoJson:"+roleInfo);
			Payment.getInstance().pay(act, order,roleInfo1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Parses a server reply and only logs err_code when return_code is not SUCCESS; null or empty
	 * input is skipped, and nothing is sent to the game.
	 */
	protected void handerResult(String result) {
		try {
			if (result != null && !result.isEmpty()) {
				JSONObject jobject = new JSONObject(result);
				// 判断交易是否完成
				if (!jobject.optString("return_code").equals("SUCCESS")) {
					Log.i("pay发货:", "errorCode=" + jobject.optString("err_code"));
				}
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Receives replies to the pay success report: what 0 carries the response body, which goes to
	 * handerResult, and what 1 carries a code that is only logged. Built with the default
	 * constructor, so it is bound to the looper of the thread that creates SDKWork.
	 */
	protected Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			
			switch (msg.what) {
				case 0:
					String result = msg.obj.toString();
					Log.i("pay发货:","result="+result);
					handerResult(result);
					break;
					
				case 1:
					String code = msg.obj.toString();

					Log.i("pay发货:","code="+code);
					break;
			}
		}
	};

	/**
	 * Same message layout as handler, for replies to the pay failure report.
	 */
	protected Handler failedHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
				case 0:
					String result = msg.obj.toString();
					Log.i("pay购买失败:","result="+result);
					handerResult(result);
					break;

				case 1:
					String code = msg.obj.toString();

					Log.i("pay购买失败:","code="+code);
					break;
			}
		}
	};
	
	@Override
	public void initShare(Activity activity) {
		
		// A NameNotFoundException from share setup is only logged and printed.
		try {
			YCShareQuick.initialize(activity, activity);
		} catch (PackageManager.NameNotFoundException e) {
			Log.i(TAG, "YCShareQuick.initialize:fail");
			e.printStackTrace();
		}
	}
	
	@Override
	public boolean shareCheckCondition(Activity activity, String platform) {
		Log.i("share:", "shareCheckCondition:"+platform);
		// Returns the share helper's answer for the given platform name unchanged.
		return YCShareQuick.yc_share_check_condition(platform);
	}
	
	@Override
	public boolean shareSetup(Activity activity, String platforminfo) {
		return YCShareQuick.yc_share_setup(platforminfo);
	}

	@Override
	public void shareShowAlert(Activity activity, final String sTitle,final String sMsg) {
		Log.i("share:", "shareShowAlert:"+sTitle+sMsg);
		// The alert is posted to the UI thread.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				YCShareQuick.yc_share_show_alert(sTitle,sMsg);
			}
		});
	}
	
	@Override
	public boolean shareSendPhoto(Activity activity, String photoinfo) {
		Log.i("share:", "shareSendPhoto:"+photoinfo);
		boolean bSucceed = false;
		try {
			// Returns false when the share helper throws a JSON or IO error; the result is logged
			// either way.
			bSucceed = YCShareQuick.yc_share_send_photo(photoinfo);
		} catch (JSONException e) {
			Log.e("shareSendPhoto err1:",e.toString());
		} catch (IOException e) {
			Log.e("shareSendPhoto err2:",e.toString());
		}
		Log.e("shareSendPhoto succ:",""+bSucceed);
		return bSucceed;
	}
	
	@Override
	public boolean shareSendWebpage(Activity activity, String pageinfo) {
        Log.i("share:", "shareSendWebpage:" + pageinfo);
        boolean bSucceed = false;
        try {
            // Returns false on a JSON error from the share helper.
            bSucceed = YCShareQuick.yc_share_send_webpage(pageinfo);
        } catch (JSONException e) {
            Log.e("shareSendWebpage err1:", e.toString());
        }
        Log.i("shareSendWebpage succ:", "" + bSucceed);
        return bSucceed;
    }

	@Override
	public boolean shareSendVideo(Activity activity, String videoinfo) {
        Log.i("share:", "shareSendVideo:" + videoinfo);
        boolean bSucceed = false;
        try {
            // Returns false on a JSON error from the share helper.
            bSucceed = YCShareQuick.yc_share_send_video(videoinfo);
        } catch (JSONException e) {
            Log.e("shareSendVideo err1:", e.toString());
        }
        Log.i("shareSendVideo succ:", "" + bSucceed);
        return bSucceed;
	}

	@Override
	public boolean shareSendMusic(Activity activity, String musicinfo) {
		Log.i("share:", "shareSendMusic:" + musicinfo);
		boolean bSucceed = false;
		try {
			// Returns false on a JSON error from the share helper.
			bSucceed = YCShareQuick.yc_share_send_music(musicinfo);
		} catch (JSONException e) {
			Log.e("shareSendMusic err1:", e.toString());
		}
		Log.i("shareSendMusic succ:", "" + bSucceed);
		return bSucceed;
	}

	public void NotchAdapt(final Activity activity)
	{
		Log.i(TAG, "do NotchAdapt");
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Queries notch data on the UI thread and sends OnNotchAdapt|<json> with
				// notchEnable, the Android version and the four safe insets; a JSON error stops
				// adding keys but the partial object is still sent.
				NotchTool.adapt(activity, new OnCallBack() {
					@Override
					public void onGetProperty(NotchProperty notchProperty) {
						Log.d(TAG, "NotchAdapt.onGetProperty: notchProperty=>" + notchProperty.toString());
						JSONObject jsonObject = new JSONObject();
						try {
							jsonObject.put("notchEnable", notchProperty.isNotchEnable());
							jsonObject.put("androidVersion", notchProperty.getAndroidVersion());
							jsonObject.put("safeInsetTop", notchProperty.getSafeInsetTop());
							jsonObject.put("safeInsetBottom", notchProperty.getSafeInsetBottom());
							jsonObject.put("safeInsetLeft", notchProperty.getSafeInsetLeft());
							jsonObject.put("safeInsetRight", notchProperty.getSafeInsetRight());
						} catch (JSONException e) {
							e.printStackTrace();
						}
						Log.d(TAG, "NotchAdapt.onGetProperty: jsonObject=>" + jsonObject.toString());
						UnityPlayer.UnitySendMessage("GameWorld" , "CallluaCallBack", "OnNotchAdapt|" + jsonObject.toString());
					}
				});
			}
		});
	}

	@Override
	public void syncVar() {
		// Reports the microphone permission as 1 or 0, e.g. OnSyncVar|PERMISSION_GRANTED_AUDIO;1
		// when granted; it uses the activity stored by init.
		int granted_audio = 0;
		try {
			if (ContextCompat.checkSelfPermission(act, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
				granted_audio = 1;
			}
			Log.i(TAG, "send : PERMISSION_GRANTED_AUDIO");
			UnityPlayer.UnitySendMessage("GameWorld" , "CallluaCallBack", "OnSyncVar|PERMISSION_GRANTED_AUDIO;" + granted_audio);
		} catch (Exception e) {
			Log.e(TAG, "send : PERMISSION_GRANTED_AUDIO failed");
			e.printStackTrace();			
		}
		Log.i(TAG, "send : end");
	}

	@Override
	public void advanceFeatures(final Activity act, final String params)
	{
		Log.i(TAG, "advanceFeatures:" + params);
		try
		{
			// Dispatches on the domain field, then on feature; an unknown domain is ignored
			// without a log, and malformed JSON is only printed.
			JSONObject paraJsonObject = new JSONObject(params);
			String domain = paraJsonObject.optString("domain");
			if ("notch".equals(domain))
			{
				String feature = paraJsonObject.optString("feature");
				if ("getNotch".equals(feature))
				{
					NotchAdapt(act);
				}
				else if ("enable".equals(feature))
				{
					Log.d(TAG, "enable: " + paraJsonObject.optBoolean("enable"));
					NotchTool.applyNotch(act, paraJsonObject.optBoolean("enable"));
				}
				else
				{
					Log.d(TAG, "unknown");
				}
			}
			else if ("verifyswitch".equals(domain)) {
				// Each key changes its flag only when present, and any value but the string "1"
				// turns it off; these flags steer the LoginNotifier verification step.
				if (paraJsonObject.has("switch")) {
					String switchParam = paraJsonObject.optString("switch");
					isNeedVerify = switchParam.equals("1");
				}

				if (paraJsonObject.has("isVerifyFailedEnterGame")) {
					String isVerifyFailedEnterGameParam = paraJsonObject
							.optString("isVerifyFailedEnterGame");
					isVerifyFailedEnterGame = isVerifyFailedEnterGameParam
							.equals("1");
				}
			}
			else if ("oppo".equals(domain)) {
				if ("gamecenter".equals(paraJsonObject.optString("feature"))) {
					Log.i("ReflectOPPOGameCenter", "Begin");
					// The game-center classes are looked up by reflection so this runs when that
					// SDK is not packaged; any missing class or method is logged and ends the
					// branch.
					try {
						// 反射获取类GameCenterSDK，找不到直接抛异常
						Class<?> gamecenterClass = Class.forName("com.nearme.game.sdk.GameCenterSDK");
						Log.i("ReflectOPPOGameCenter", "Found GameCenter Class");

						// 反射获取类ApiCallback，找不到直接抛异常
						Class<?> callbackClass = Class.forName("com.nearme.game.sdk.callback.ApiCallback");
						Log.i("ReflectOPPOGameCenter", "Found ApiCallback Class");

						// 反射获取方法getInstance，找不到直接抛异常
						Method getInstanceMethod = gamecenterClass.getMethod("getInstance");
						Log.i("ReflectOPPOGameCenter", "Found getInstance Method");

						// 反射获取方法doGetForumUrl，找不到直接抛异常
						Method doGetForumUrlMethod = gamecenterClass.getMethod("doGetForumUrl", new Class[] {callbackClass});
						Log.i("ReflectOPPOGameCenter", "Found doGetForumUrl Method");

						Object gamecenterObject = getInstanceMethod.invoke(null);
						Log.i("ReflectOPPOGameCenter", "Invke getInstance");

						// The (Object) cast passes a single null callback argument rather than a
						// null argument array.
						doGetForumUrlMethod.invoke(gamecenterObject, (Object)null);
						Log.i("ReflectOPPOGameCenter", "Invke doGetForumUrl");
					} catch (ClassNotFoundException e) {
						Log.e("ReflectOPPOGameCenter", e.toString());
					} catch (NoSuchMethodException e) {
						Log.e("ReflectOPPOGameCenter", e.toString());
					} catch (InvocationTargetException e) {
						Log.e("ReflectOPPOGameCenter", e.toString());
					} catch (IllegalAccessException e) {
						Log.e("ReflectOPPOGameCenter", e.toString());
					}
				}
			}
			else if ("yc".equals(domain))
			{
				// getCpsExtendInfo only does work on the hw login channel.
				String feature = paraJsonObject.optString("feature");
				if ("getCpsExtendInfo".equals(feature))
				{
					//发送事件给lua等待接收; HW ad_id信息等通过这种方式发送
					getCpsExtendInfo();
				}
				else
				{
					Log.e(TAG, "unknown feature=" + feature);
				}
			}
			else if ("syncvar".equals(domain)) {
				Log.i(TAG, "enter domain=" + domain);
				syncVar();
			}
			else if ("permission".equals(domain)) {
				String feature = paraJsonObject.optString("feature");
				// When the microphone is not granted, an explanation dialog comes first: the
				// negative button requests the permission with code 12345, the positive one only
				// closes.
				if ("audio".equals(feature)) {
					if (ContextCompat.checkSelfPermission(act, Manifest.permission.RECORD_AUDIO)
							!= PackageManager.PERMISSION_GRANTED) {
						AlertDialog alertDialog = new AlertDialog.Builder(act)
								.setTitle("权限启用请求")
								.setMessage("为了你在游戏内可以使用语音功能，请允许游戏访问您的麦克风权限")
								.setNegativeButton("启用权限", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
										PermissionUtils.requestPermission(act, Manifest.permission.RECORD_AUDIO, 12345);
										Log.i(TAG, "permission(audio) : requested");
									}
								})
								.setPositiveButton("暂不", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
									}
								})
								.create();
						alertDialog.show();
					} else {
						Log.i(TAG, "permission(audio) : is already ok");
					}
				} else if ("camera".equals(feature)) {
					Log.i(TAG, "permission(camera) : " + permission_requested_camera);
					// The flag is set before the check, so a call made while the permission is
					// already granted still uses up the single request.
					if (!permission_requested_camera) {
						permission_requested_camera = true;
						if (ContextCompat.checkSelfPermission(act, Manifest.permission.CAMERA)
								!= PackageManager.PERMISSION_GRANTED) {
							PermissionUtils.requestPermission(act, Manifest.permission.CAMERA, 12346);
							Log.i(TAG, "permission(camera) : requested");
						} else {
							Log.i(TAG, "permission(camera) : is already ok");
						}
					}
				}
			}
		}
		catch (JSONException e1)
		{
			e1.printStackTrace();
		}
	}

	@Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
		// Every permission result, including the requests made in advanceFeatures, goes to the
		// base class and then to the share helper.
		super.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);        
		YCShareQuick.onRequestPermissionsResult(activity,requestCode,permissions,grantResults);
	}

	/**
	 * Defaults are verification off and entry allowed after a failed verification; only the
	 * verifyswitch domain of advanceFeatures changes them.
	 */
	private boolean isNeedVerify = false;
	private boolean isVerifyFailedEnterGame = true;
	
	@Override
	boolean isFirstPermissionShowLimit() {
        return true;
    }

	@Override
	public String[] getRequestPermissions()
	{
		Log.i("SDKWork", "getRequestPermissions be called");
		try
		{
			// The ss channel gets the default list plus GET_ACCOUNTS; any other channel, or an
			// exception here such as a null channel, falls through to the default list.
			String channel = ((SupportActivity) act).getLoginChannel();
			Log.i(TAG, "getRequestPermissions: ch=" + channel);
			if (channel.equals("ss"))
			{
				String[] list = {
					Manifest.permission.GET_ACCOUNTS,
					Manifest.permission.BLUETOOTH,
					Manifest.permission.BLUETOOTH_ADMIN,
					Manifest.permission.INTERNET,
					Manifest.permission.ACCESS_NETWORK_STATE,
					Manifest.permission.ACCESS_WIFI_STATE,
					Manifest.permission.CHANGE_WIFI_STATE,
					Manifest.permission.READ_EXTERNAL_STORAGE,
					"android.permission.MODIFY_AUDIO_SETTINGS",
					"android.permission.VIBRATE",
					"com.android.launcher.permission.INSTALL_SHORTCUT",
					"android.permission.ACCESS_LOCATION_EXTRA_COMMANDS",
					Manifest.permission.WAKE_LOCK
				};
				return list;
			}
		}
		catch (Exception e)
		{
			Log.e(TAG, "getRequestPermissions: ex=" + e.getMessage());
		}
		String[] list = {
				Manifest.permission.BLUETOOTH,
				Manifest.permission.BLUETOOTH_ADMIN,
				Manifest.permission.INTERNET,
				Manifest.permission.ACCESS_NETWORK_STATE,
				Manifest.permission.ACCESS_WIFI_STATE,
				Manifest.permission.CHANGE_WIFI_STATE,
				Manifest.permission.READ_EXTERNAL_STORAGE,
				"android.permission.MODIFY_AUDIO_SETTINGS",
				"android.permission.VIBRATE",
				"com.android.launcher.permission.INSTALL_SHORTCUT",
				"android.permission.ACCESS_LOCATION_EXTRA_COMMANDS",
				Manifest.permission.WAKE_LOCK
		};
		return list;
	}

	public void getCpsExtendInfo() {
		Log.i(TAG, "getCpsExtendInfo");
		// Runs the two hw queries separately so an exception in the first does not skip the
		// second; each result reaches the game as OnGetCpsExtendInfo with its own tag.
		try
		{
			getHwAdidInfo();
		}
		catch (Exception ex)
		{
			Log.e(TAG, "getCpsExtendInfo.getHwAdidInfo: e=" + ex.getMessage());
		}

		try
		{
			getHwCpsExtendInfo();
		}
		catch (Exception ex)
		{
			Log.e(TAG, "getCpsExtendInfo.getHwCpsExtendInfo: e=" + ex.getMessage());
		}
	}
	
	// 获取HW cps推广信息
	public void getHwCpsExtendInfo() {
		// Proceeds only on the hw channel with function 500 support; the first callback value, a
		// String, is sent as OnGetCpsExtendInfo|hw_cps_info;<value>, while an empty or null result
		// is only logged.
		String loginChannel = ((SupportActivity) act).getLoginChannel();
		if (!loginChannel.equals("hw"))
		{
			return;
		}

		if (!Extend.getInstance().isFunctionSupported(500))
		{
			Log.e(TAG, "getHwCpsExtendInfo error [no support]");
			return;
		}

		Log.i(TAG, "getHwCpsExtendInfo start");
		Extend.getInstance().callFunctionWithParamsCallBack(act, 500, new BaseCallBack() {
			@Override
			public void onSuccess(Object... object) {
				String cpsExtendInfo;
				try
				{
					if (object == null || object.length <= 0)
					{
						Log.e(TAG, "getHwCpsExtendInfo error [objects empty]");
						return;
					}

					cpsExtendInfo = (String) object[0];
					if (cpsExtendInfo == null)
					{
						Log.e(TAG, "getHwCpsExtendInfo error [objects[0] is null]");
						return;
					}

					Log.i(TAG, "getHwCpsExtendInfo = " + cpsExtendInfo);
					UnityPlayer.UnitySendMessage("GameWorld" , "CallluaCallBack", "OnGetCpsExtendInfo|hw_cps_info;"+ cpsExtendInfo);
				}
				catch (Exception ex)
				{
					Log.e(TAG, "getHwCpsExtendInfo.onSuccess: e=" + ex.getMessage());
				}
			}

			@Override
			public void onFailed(Object... object) {
				try
				{
					Log.e(TAG, "getHwCpsExtendInfo error [onFailed]");
				}
				catch (Exception ex)
				{
					Log.e(TAG, "getHwCpsExtendInfo.onFailed: e=" + ex.getMessage());
				}
			}
		});
	}

	// 获取HW cps广告ID
	public void getHwAdidInfo() {
		// Same flow with function 502, but the first value is a JSONObject whose string form is
		// sent under hw_ad_id; a null first value throws and the catch below logs it.
		String loginChannel = ((SupportActivity) act).getLoginChannel();
		if (!loginChannel.equals("hw"))
		{
			return;
		}

		if (!Extend.getInstance().isFunctionSupported(502))
		{
			Log.e(TAG, "getHwAdidInfo error [no support]");
			return;
		}

		Log.i(TAG, "getHwAdidInfo start");
		Extend.getInstance().callFunctionWithParamsCallBack(act, 502, new BaseCallBack() {
			@Override
			public void onSuccess(Object... object) {
				String cpsExtendInfo;
				try
				{
					if (object == null || object.length <= 0)
					{
						Log.e(TAG, "getHwAdidInfo error [objects empty]");
						return;
					}

					cpsExtendInfo = ((JSONObject) object[0]).toString();
					if (cpsExtendInfo == null)
					{
						Log.e(TAG, "getHwAdidInfo error [objects[0] is null]");
						return;
					}

					Log.i(TAG, "getHwAdidInfo = " + cpsExtendInfo);
					UnityPlayer.UnitySendMessage("GameWorld" , "CallluaCallBack", "OnGetCpsExtendInfo|hw_ad_id;"+ cpsExtendInfo);
				}
				catch (Exception ex)
				{
					Log.e(TAG, "getHwAdidInfo.onSuccess: e=" + ex.getMessage());
				}
			}

			@Override
			public void onFailed(Object... object) {
				try
				{
					Log.e(TAG, "getHwAdidInfo error [onFailed]");
				}
				catch (Exception ex)
				{
					Log.e(TAG, "getHwAdidInfo.onFailed: e=" + ex.getMessage());
				}
			}
		});
	}
}
