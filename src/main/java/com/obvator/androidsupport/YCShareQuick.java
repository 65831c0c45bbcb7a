/*
 * Connects Unity calls to share and save-photo actions, and reports results back to Unity.
 * initialize must run first: it stores the activity and context in static fields, reads the WEIBO
 * app key from the activity's meta-data, and registers a response listener. Each yc_share_send_*
 * method parses a JSON string, picks a branch by its TARGET field and returns whether that target
 * was handled. Results reach Unity as UnitySendMessage calls to GameWorld.CallluaCallBack with a
 * "PhotoSdkBackMsg|1" or "|0" payload plus the target. A PHOTO_LIB save without storage permission
 * queues its path in imgPathList, and onRequestPermissionsResult finishes the save once the host
 * passes the result in.
 */
package com.obvator.androidsupport;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.annotation.IntDef;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.unity3d.player.UnityPlayer;
import com.obvator.androidsupport.share.ShareResponseListener;
import com.obvator.androidsupport.share.ShareToWeibo;
import com.obvator.mobilesdk.sdk.medialibrary.MediaLibrary;

import java.io.FileNotFoundException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 分享相关处理入口类
 * 此类处理和unity对接的部分，具体功能实现代码在其他类中
 */
public class YCShareQuick {

    /**
     * Log tag for the permission-result messages in onRequestPermissionsResult.
     */
    private static String TAG = "YCShareQuick";

    /**
     * Limits the requestCode parameter of onRequestPermissionsResult to the listed constants; with
     * SOURCE retention this check exists only at compile time.
     */
    @IntDef({
            PermissionRequestCode.SAVE_PHOTO
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface PermissionRequestCode {
        // Sent with the storage permission request and compared in onRequestPermissionsResult, so
        // that only this request's result saves the queued images.
        int SAVE_PHOTO = 0x7fffffe5;
    }

    /**
     * Set by initialize; the dialogs, permission check and save calls below read these fields, so
     * calling them before initialize fails.
     */
    private static Activity _currentActivity = null;
    private static Context _currentContext = null;
    /**
     * Paths waiting for the storage permission: filled by the dialog's enable button and drained
     * and cleared in onRequestPermissionsResult.
     */
    private static ArrayList<String> imgPathList = new ArrayList<String>();

    /**
     * Throws if the activity has no meta-data bundle or no WEIBO_APPKEY entry, because getString
     * then gives null and startsWith fails on it.
     */
    public static void initialize(Activity currentActivity, Context currentContext) throws PackageManager.NameNotFoundException {

        YCShareQuick._currentActivity = currentActivity;
        YCShareQuick._currentContext = currentContext;

        String weiboAppKey;
        ActivityInfo appInfo = _currentContext.getPackageManager()
                .getActivityInfo(_currentActivity.getComponentName(),
                        PackageManager.GET_META_DATA);
        weiboAppKey = appInfo.metaData.getString("WEIBO_APPKEY");
        //去掉WEIBO_APPKEY的前缀下划线
        if (weiboAppKey.startsWith("_")) {
            weiboAppKey = weiboAppKey.substring(1);
        }

        //weibo
        ShareToWeibo.regiesterAppID(_currentContext, _currentActivity, weiboAppKey);
        // The listener reports each share outcome to Unity with target WEIBO, 1 for success and 0
        // for failure; the exception argument is not used.
        ShareToWeibo.setResponseListener(new ShareResponseListener() {
            @Override
            public void shareResponse(boolean success, Exception e) {
                if (success) {
                    Log.i("ShareToWeiboInit", "ShareToWeibo.setResponseListener Success!");
                    UnityPlayer.UnitySendMessage("GameWorld", "CallluaCallBack", "PhotoSdkBackMsg|1;WEIBO");
                } else {
                    Log.i("ShareToWeiboInit", "ShareToWeibo.setResponseListener Fail!");
                    UnityPlayer.UnitySendMessage("GameWorld", "CallluaCallBack", "PhotoSdkBackMsg|0;WEIBO");
                }
            }
        });
    }

    /**
     * Returns true for any input; dataMsg is not read.
     */
    public static boolean yc_share_check_condition(String dataMsg) {
        return true;
    }

    public static boolean yc_share_setup(String dataMsg) {
        return true;
    }

    /**
     * 弹出提示框
     *
     * @param title
     * @param message
     */
    public static void yc_share_show_alert(String title, String message) {
        // Uses the stored activity, so it needs initialize to have run and must be called on the
        // UI thread like any dialog.
        new AlertDialog.Builder(YCShareQuick._currentActivity)//
                .setTitle(title)//
                .setMessage(message)//
                .create()//
                .show();
    }

    /**
     * 发起图片分享请求
     *
     * @param dataMsg
     */
    public static boolean yc_share_send_photo(String dataMsg) throws JSONException, FileNotFoundException {
        JSONTokener jsonTokener = new JSONTokener(dataMsg);
        // A dataMsg that is not a JSON object makes this cast throw ClassCastException; text that
        // is not valid JSON throws JSONException.
        JSONObject jsonObject = (JSONObject) jsonTokener.nextValue();
        String target = jsonObject.optString("TARGET");
        if ("WEIBO".equals(target)) {
            String imgPath = jsonObject.optString("IMG_PATH");
            String previewImgPath = jsonObject.optString("PERVIEW_IMG_PATH");
            String title = jsonObject.optString("TITLE");
            // optString returns an empty string for a missing key, and decodeFile returns null for
            // a file it can't read, so shareImage can receive null bitmaps.
            String desc = jsonObject.optString("DESCRIPTION");

            Bitmap previewImg = BitmapFactory.decodeFile(previewImgPath);
            Bitmap img = BitmapFactory.decodeFile(imgPath);
            ShareToWeibo.shareImage(title, desc, img, previewImg);
            return true;
        } else if ("PHOTO_LIB".equals(target)) {
            // final so the button listener below can add it to imgPathList after this method has
            // returned.
            final String imgPath = jsonObject.optString("IMG_PATH");
            boolean hasPermission = (ContextCompat.checkSelfPermission(YCShareQuick._currentContext,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);

            // From API 29 on, the write permission is not checked. The image is saved right away
            // and success is sent to Unity at once.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || hasPermission) {
                MediaLibrary.saveImageToPhotoLib(YCShareQuick._currentContext, imgPath, "shumen", "");
                UnityPlayer.UnitySendMessage("GameWorld", "CallluaCallBack", "PhotoSdkBackMsg|1;PHOTO_LIB");
            } else {
                // Both buttons close the dialog; only "启用权限" queues the path and asks for the
                // permission, and the other button sends nothing to Unity.
                new AlertDialog.Builder(YCShareQuick._currentActivity)//
                        .setTitle("权限启用请求")//
                        .setMessage("为了能够使用游戏内的照片和录屏等功能，请允许游戏访问您的储存权限")//
                        .setNegativeButton("启用权限", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Queued before the request so that the path is already in the
                                // list when onRequestPermissionsResult runs.
                                imgPathList.add(imgPath);
                                ActivityCompat.requestPermissions(
                                        (Activity) YCShareQuick._currentContext,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        PermissionRequestCode.SAVE_PHOTO);

                            }
                        })//
                        .setPositiveButton("暂不", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })//
                        .create()//
                        .show();
            }
            // True once the PHOTO_LIB target is recognised, whether the image was saved now or is
            // waiting for the permission.
            return true;
        }


        // Any other TARGET, including a missing one, is not handled.
        return false;
    }

    /**
     * Empty hook; results from other activities are ignored.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    public static void onNewIntent(final Intent data) {
    }

    /**
     * Checks each permission in the result in turn. If storage was granted and paths are queued,
     * every queued path is saved and gets its own 1 or 0 message. Any other entry sends one 0
     * message. For example, two queued paths with a grant give two messages, and one path with a
     * denial gives one 0 message. After the loop the queue is cleared.
     */
    public static void onRequestPermissionsResult(
            final Activity activity,
            @PermissionRequestCode final int requestCode,
            final String[] permissions,
            final int[] grantResults) {
        if (requestCode == PermissionRequestCode.SAVE_PHOTO) {
            try {
                for (int i = 0; i < permissions.length; i++) {
                    if (imgPathList.size() > 0 && permissions[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            && grantResults[i] == PackageManager.PERMISSION_GRANTED) {

                        //save photo
                        for (String str : imgPathList) {
                            try {
                                Log.i(TAG, "Save image Success");
                                // The activity passed in is used here rather than the stored
                                // context; a missing file sends 0 for that path only, and the loop
                                // moves on to the next path.
                                MediaLibrary.saveImageToPhotoLib(activity, str, "shumen", "");
                                UnityPlayer.UnitySendMessage("GameWorld", "CallluaCallBack", "PhotoSdkBackMsg|1;PHOTO_LIB");
                            } catch (FileNotFoundException e) {
                                Log.i(TAG, "Save image Error has permission" + e);
                                e.printStackTrace();
                                UnityPlayer.UnitySendMessage("GameWorld", "CallluaCallBack", "PhotoSdkBackMsg|0;PHOTO_LIB");
                            }
                        }
                    } else {
                        Log.i(TAG, "Save image NoPermission");
                        UnityPlayer.UnitySendMessage("GameWorld", "CallluaCallBack", "PhotoSdkBackMsg|0;PHOTO_LIB");
                    }
                }
                Log.i(TAG, "imgPathList.clear");
                // Clearing here means a later grant does not save paths again; if the loop throws
                // first, the catch below is reached and the list is kept.
                imgPathList.clear();
            } catch (Exception e) {
                Log.i(TAG, "Save image Error");
            }
        }
    }

    /**
     * 发起连接分享请求
     *
     * @param dataMsg
     */
    public static boolean yc_share_send_webpage(String dataMsg) throws JSONException {
        JSONTokener jsonTokener = new JSONTokener(dataMsg);
        JSONObject jsonObject = (JSONObject) jsonTokener.nextValue();
        // Only the WEIBO target is handled; anything else returns false without sharing.
        String target = jsonObject.optString("TARGET");
        if ("WEIBO".equals(target)) {
            String previewImgPath = jsonObject.optString("PERVIEW_IMG_PATH");
            String title = jsonObject.optString("TITLE");
            String desc = jsonObject.optString("DESCRIPTION");
            String linkUrl = jsonObject.optString("LINK_URL");
            Bitmap previewImg = BitmapFactory.decodeFile(previewImgPath);
            ShareToWeibo.shareLink(title, desc, linkUrl, previewImg);
            return true;

        }

        return false;
    }

    /**
     * 发起视频分享请求
     *
     * @param dataMsg
     */
    public static boolean yc_share_send_video(String dataMsg) throws JSONException {
        JSONTokener jsonTokener = new JSONTokener(dataMsg);
        JSONObject jsonObject = (JSONObject) jsonTokener.nextValue();
        String target = jsonObject.optString("TARGET");
        if ("WEIBO".equals(target)) {
            String previewImgPath = jsonObject.optString("PERVIEW_IMG_PATH");
            String title = jsonObject.optString("TITLE");
            String desc = jsonObject.optString("DESCRIPTION");
            String videoUrl = jsonObject.optString("VIDEO_URL");
            Bitmap previewImg = BitmapFactory.decodeFile(previewImgPath);
            // The video is shared as a link, through the same shareLink call as webpages, with
            // VIDEO_URL as its address.
            ShareToWeibo.shareLink(title, desc, videoUrl, previewImg);
            return true;
        }

        return false;
    }

    /**
     * 发起音乐分享请求
     *
     * @param dataMsg
     */
    public static boolean yc_share_send_music(String dataMsg) throws JSONException {
        JSONTokener jsonTokener = new JSONTokener(dataMsg);
        JSONObject jsonObject = (JSONObject) jsonTokener.nextValue();
        String target = jsonObject.optString("TARGET");
        if ("WEIBO".equals(target)) {
            String previewImgPath = jsonObject.optString("PERVIEW_IMG_PATH");
            String title = jsonObject.optString("TITLE");
            String desc = jsonObject.optString("DESCRIPTION");
            String musicUrl = jsonObject.optString("MUSIC_URL");
            Bitmap previewImg = BitmapFactory.decodeFile(previewImgPath);
            // MUSIC_URL is likewise passed to shareLink as a link.
            ShareToWeibo.shareLink(title, desc, musicUrl, previewImg);
            return true;
        }

        return false;
    }
}
