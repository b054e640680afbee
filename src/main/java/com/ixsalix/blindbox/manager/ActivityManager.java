/*
 * Keeps a list of live activities so the whole app can be closed at once. init registers
 * application lifecycle callbacks that add each activity when it is created and remove it when it
 * is destroyed, so only activities created after init are tracked. The single instance is created
 * lazily on the first getInstance call.
 */
package com.ixsalix.blindbox.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity管理：记录所有存活的Activity，用于退出APP时全部关闭
 */
public class ActivityManager {

    private static ActivityManager instance;

    // 存活的Activity
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityManager getInstance() {
        if (instance == null) {
            instance = new ActivityManager();
        }
        return instance;
    }

    /**
     * Call once and early: each call registers another callback, and an activity would then be
     * listed once per call.
     */
    public void init(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }
        });
    }

    /**
     * 关闭所有Activity（退出APP）
     */
    public void finishAllActivities() {
        // Loops over a copy, so removals made by the destroy callback cannot disturb the
        // iteration.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }
}
