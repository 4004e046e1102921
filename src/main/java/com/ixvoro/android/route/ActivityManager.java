/*
 * Keeps a process-wide list of activities in creation order behind one instance. addActivity and
 * removeActivity change it, and quitApp finishes each listed activity and empties it. Every method
 * locks the instance, so callbacks from different threads don't interleave.
 */
package com.ixvoro.android.route;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the open activities, in the order they were created.
 */
public class ActivityManager {

    private static final ActivityManager INSTANCE = new ActivityManager();

    private final List<Activity> activities = new ArrayList<>();

    private ActivityManager() {
    }

    public static ActivityManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addActivity(Activity activity) {
        activities.add(activity);
    }

    public synchronized void removeActivity(Activity activity) {
        // An activity that is not in the list leaves it unchanged.
        activities.remove(activity);
    }

    /**
     * Finishes every open activity.
     */
    public synchronized void quitApp() {
        // Walks a copy, so a removeActivity during the loop cannot disturb the iteration.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Cleared at once, not waiting for each onDestroy to remove its activity.
        activities.clear();
    }
}
