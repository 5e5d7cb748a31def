/*
 * Stand-in for Google Analytics v2's EasyTracker: no network. It hands out one Tracker, which
 * keeps the hits it is given, and counts the activities started and not yet stopped.
 */
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

public class EasyTracker {
    private static EasyTracker instance;
    private static Tracker tracker;
    private Context context;
    private int activitiesActive;

    public static EasyTracker getInstance() {
        if (instance == null) {
            instance = new EasyTracker();
        }
        return instance;
    }

    public static Tracker getTracker() {
        if (tracker == null) {
            tracker = new Tracker();
        }
        return tracker;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /** Sends a view named after the activity, as v2 does. */
    public void activityStart(Activity activity) {
        setContext(activity);
        activitiesActive++;
        getTracker().sendView(activity.getClass().getCanonicalName());
    }

    public void activityStop(Activity activity) {
        activitiesActive = Math.max(0, activitiesActive - 1);
    }
}
