/*
 * Holds, immutably, one alarm's pending intent, action, type, and set and expiry times, for
 * display through toString.
 */
package app.common;

import android.app.PendingIntent;

/**
 * An alarm set with the system: its intent, action and type, and when it was set and expires.
 */
public final class ScheduledAction {
    public final PendingIntent pendingIntent;
    public final String action;
    public final AlarmScheduler.AlarmType type;
    public final long setTime;
    public final long expireTime;

    /**
     * The times are kept as given, as millisecond values that formatTimestamp reads.
     */
    public ScheduledAction(PendingIntent pendingIntent, String action, AlarmScheduler.AlarmType type, long setTime, long expireTime) {
        this.pendingIntent = pendingIntent;
        this.action = action;
        this.type = type;
        this.setTime = setTime;
        this.expireTime = expireTime;
    }

    @Override
    public String toString() {
        // Prints the type, the action and both formatted times on one line.
        return type + " " + action + " set " + SystemSettingsDumper.formatTimestamp(setTime) + ", expires "
                + SystemSettingsDumper.formatTimestamp(expireTime);
    }
}
