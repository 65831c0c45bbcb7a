/*
 * Counts how many SupportActivity instances are in the resumed state, starts crash reporting and
 * logs the heap limit at startup, and reads an integer app id from manifest meta-data. The count
 * is kept by lifecycle callbacks that are registered in the constructor, so they see every
 * activity the application later resumes or pauses. isApplicationForground reads the same field,
 * so its answer follows the resume and pause calls that have already happened.
 */
package com.obvator.androidsupport;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.tencent.bugly.crashreport.CrashReport;
import com.ycgamexiaomi.GameApplication;

public class QuickSupportApplication extends GameApplication{

    // Number of resumed, not yet paused SupportActivity instances
    int _activityCount = 0;
    /**
     * True while at least one SupportActivity has resumed without pausing, because each pause
     * undoes the increment from the matching resume.
     */
    public boolean isApplicationForground(){
        return (_activityCount > 0);
    }

    public QuickSupportApplication() {
        this.registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {

            @Override
            public void onActivityStopped(Activity activity) {
                Log.i("Application", "Activity stopped");
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                Log.i("Application", "Activity save instance");
            }

            @Override
            public void onActivityResumed(Activity activity) {
                Log.i("Application", "Activity resumed");

                // Object.toString gives "package.Class@hash", so "com.x.SupportActivity@1a2b"
                // becomes "SupportActivity". Only that exact simple name is counted, from any
                // package; subclasses with other names are not.
                String className = activity.toString();
                className = className.substring(className.lastIndexOf(".") + 1, className.lastIndexOf("@"));
                Log.i("SupportApplication", className);
                if (className.equals("SupportActivity")) {
                    _activityCount++;
                }

                Log.i("_activityCount", _activityCount + "");
            }

            @Override
            public void onActivityPaused(Activity activity) {
                Log.i("Application", "Activity paused");

                // Uses the same name test as onActivityResumed, so every decrement matches an
                // earlier increment.
                String className = activity.toString();
                className = className.substring(className.lastIndexOf(".") + 1, className.lastIndexOf("@"));
                Log.i("SupportApplication", className);
                if (className.equals("SupportActivity")) {
                    _activityCount--;
                }

                Log.i("_activityCount", _activityCount + "");
            }

            @Override
            public void onActivityStarted(Activity activity) {
                Log.i("Application", "Activity Started");
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                Log.i("Application", "Activity destory");
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                Log.i("Application", "Activity Create");
            }
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();

        /** Bugly SDK init */
        CrashReport.initCrashReport(getApplicationContext());

        // getLargeMemoryClass exists only from API 11, so older devices skip the log.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            ActivityManager am = (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);
            // Gives the heap limit in megabytes that applies when largeHeap is requested.
            int mLargeMemoryClass = am.getLargeMemoryClass() ;
            /* print out the Large Memory Class */
            Log.d("Unity", "current android devices largeHeap memory is: " + mLargeMemoryClass);
        }
    }

    public String GetYvSDKAppid() {
        ApplicationInfo appInfo;
        try {
            // 通过GET_META_DATA可以得到androidmenifest里面定义的字符串
            appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

        if (appInfo == null || appInfo.metaData == null) {
            return "";
        }

        // An absent key gives the default 0, which is treated the same as a failed lookup.
        int id = appInfo.metaData.getInt("YvImSdkAppId", 0);
        if (id == 0) {
            return "";
        }

        // Builds a decimal string, so 12345 becomes "12345"; every failure path returns ""
        // instead.
        return "" + id;
    }

}
