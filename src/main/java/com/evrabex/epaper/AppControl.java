/*
 * Sets up Google Analytics and Firebase when the process starts, and keeps itself in a static
 * field so other code can reach it through getInstance. A lifecycle callback records the simple
 * class name of the last resumed activity and uses it to keep the static foreground flag up to
 * date. The same callback sends a screen view for each created activity except ad and splash
 * screens. Those screen views use the one tracker that getDefaultTracker creates lazily, which
 * needs onCreate to have set the analytics instance first.
 */
package com.evrabex.epaper;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.multidex.MultiDex;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.evrabex.epaper.clip.ClipedFile;
import com.evrabex.epaper.firebase.FirebaseRemoteConfigUtil;
import com.evrabex.epaper.splash.SubCategory;
import com.evrabex.epaper.utils.MyLog;

public class AppControl extends Application {

    private static GoogleAnalytics sAnalytics;
    private static Tracker sTracker;
    /**
     * Assigned in onCreate, so getInstance returns null before the application has been created.
     */
    private static AppControl appControl;
    private SubCategory category;
    /**
     * Compared case-insensitively on pause and destroy, so only the matching activity clears the
     * flag. When A switches to B, A's pause clears it and B's resume sets it again.
     */
    private String currentActivity = "";
    private ClipedFile clipedFile;

    public static boolean isInForeground;

    public static AppControl getInstance() {
        return appControl;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appControl = this;
        sAnalytics = GoogleAnalytics.getInstance(this);
        FirebaseApp.initializeApp(this);
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        FirebaseRemoteConfigUtil.fetchAndActivateValuesFromServer();
        registerActivityLifcycleCallback();
    }

    public FirebaseAnalytics firebaseAnalytics = null;


    private void registerActivityLifcycleCallback() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {


            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity,
                                                    Bundle outState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                currentActivity = activity.getClass().getSimpleName();
                isInForeground = true;
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (currentActivity.equalsIgnoreCase(activity.getClass()
                        .getSimpleName())) {
                    isInForeground = false;
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (currentActivity.equalsIgnoreCase(activity.getClass()
                        .getSimpleName())) {
                    isInForeground = false;
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                Tracker t = getDefaultTracker();
                // "MainActivity" becomes "MainScreen" and is sent. "SplashActivity" becomes
                // "SplashScreen", contains "splash" once lowercased, and is skipped.
                String screenName = activity.getClass().getSimpleName().replace("Activity", "Screen");

                // Ad and splash screens are not reported as screen views
                if (!(screenName.toLowerCase().contains("adscreen") || screenName.toLowerCase().contains("splash"))) {
                    MyLog.i("G_A", "Screen name: " + screenName);
                    t.setScreenName(screenName);
                    t.send(new HitBuilders.ScreenViewBuilder().build());
                }
            }
        });
    }


    /**
     * Synchronized so that concurrent first calls create and share a single tracker.
     */
    public synchronized Tracker getDefaultTracker() {
        if (sTracker == null) {
            sTracker = sAnalytics.newTracker(R.xml.global_tracker);
        }
        return sTracker;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed in attachBaseContext so that secondary dex classes load before onCreate runs.
        MultiDex.install(this);
    }

}
