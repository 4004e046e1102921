/*
 * Hooks the app's activity lifecycle into ActivityManager, so the manager's list matches the open
 * activities. init registers one callback object with the Application; it adds an activity when it
 * is created and removes it when it is destroyed, ignoring the other lifecycle events. init has to
 * run before the first activity is created, or that activity never enters the list.
 */
package com.ixvoro.android.route;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Entry of the router. init keeps ActivityManager told of every activity that opens and closes.
 */
public class BestRoute {

    private BestRoute() {
    }

    public static void init(Application application) {
        // Calling init twice registers a second callback, and each activity would then be added
        // twice.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Runs for every activity the application creates, also after a restore from a
                // saved state.
                ActivityManager.getInstance().addActivity(activity);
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
                // Pairs with the add above, so quitApp only sees activities that have not been
                // destroyed yet.
                ActivityManager.getInstance().removeActivity(activity);
            }
        });
    }
}
