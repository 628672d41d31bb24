/*
 * It works out when the app as a whole comes to the foreground or goes to the background by
 * counting activities that are resumed but not yet paused. Resume callbacks run when that set
 * grows to one entry, and hide callbacks run when a pause empties it. Callbacks are kept in sets,
 * so registering the same one twice still runs it once. An exception from one callback is printed
 * and the rest still run. Lifecycle events arrive only once an instance is registered with the
 * Application.
 */
package com.velvabex.sdkmanager.common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velvabex.sdkmanager.KLog;

import java.util.HashSet;
import java.util.Set;

public class ActivityLifeListener implements Application.ActivityLifecycleCallbacks {

    public interface Callback {
        void onCallback();
    }

    private final Set<Callback> resumeCallbacks = new HashSet<>();
    private final Set<Callback> hideCallbacks = new HashSet<>();
    /**
     * Holds activities between their resume and their pause. Its size is what decides when
     * callbacks fire.
     */
    private final Set<Activity> resumedActivities = new HashSet<>();

    public ActivityLifeListener(Activity activity) {
        // This only logs the given activity. It is not counted as resumed until onActivityResumed
        // is called for it.
        onActivityCreated(activity, null);
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        KLog.d("ActivityLifeListener", "Activity %s created.", activity.getLocalClassName());
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {

    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        KLog.d("ActivityLifeListener", "Activity %s paused.", activity.getLocalClassName());
        resumedActivities.remove(activity);
        // With A and B resumed, pausing A leaves one entry and nothing fires. Pausing B then
        // empties the set, and the hide callbacks run.
        if (resumedActivities.size() == 0) {
            for (Callback callback : hideCallbacks) {
                try {
                    callback.onCallback();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        KLog.d("ActivityLifeListener", "Activity %s resumed.", activity.getLocalClassName());
        resumedActivities.add(activity);
        // A size of one right after the add means the set was empty before. That is the
        // background-to-foreground change, so the resume callbacks run.
        if (resumedActivities.size() == 1) {
            for (Callback callback : resumeCallbacks) {
                try {
                    callback.onCallback();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        KLog.d("ActivityLifeListener", "Activity %s started.", activity.getLocalClassName());
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {

    }

    public void registerAppHideCallback(Callback callback) {
        hideCallbacks.add(callback);
    }

    public void registerAppResumeCallback(Callback callback) {
        resumeCallbacks.add(callback);
    }

    public void unregisterAppHideCallback(Callback callback) {
        hideCallbacks.remove(callback);
    }

    public void unregisterAppResumeCallback(Callback callback) {
        resumeCallbacks.remove(callback);
    }
}
