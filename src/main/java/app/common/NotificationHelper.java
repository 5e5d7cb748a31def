/*
 * Turns alert codes into system notifications. NotificationFactory builds the title, text and
 * level for a code. The code also serves as the notification id and as the request code of the
 * pending intent. The same code therefore replaces, or with removeNotif cancels, its own
 * notification. Nothing is shown when the user has turned off KEY_DISPLAY_NOTIFICATION.
 */
package app.common;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import org.telbelor.greenpower.GreenPowerActivity;

/**
 * Shows the alerts NotificationFactory builds as notifications, one per code, while the user
 * wants notifications.
 */
public final class NotificationHelper {
    /**
     * A shared instance the service creates on first start and then reuses.
     */
    public static NotificationHelper instance;

    private Context context;
    private NotificationManager notificationManager;

    public NotificationHelper(Context context) {
        this.context = context;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** Shows the alert for the code; a MAJOR alert stays until it is removed. */
    public void showNotif(int code) {
        AlertItem alert = NotificationFactory.buildNotification(context, code);
        // A code with no alert, or the preference set to false, shows nothing; the preference
        // defaults to true.
        if (alert == null || !PreferenceManager.getDefaultSharedPreferences(context).getBoolean("KEY_DISPLAY_NOTIFICATION", true)) {
            return;
        }
        // Using the code as the request code keeps each code's pending intent separate, so tapping
        // any notification opens the start screen.
        PendingIntent intent = PendingIntent.getActivity(context, code, new Intent(context, GreenPowerActivity.class), 0);
        Notification notification = new Notification.Builder(context)
                .setSmallIcon(AppResources.DrawableRes.icg_launcher)
                .setContentTitle(alert.title)
                .setContentText(alert.message)
                .setContentIntent(intent)
                .setOngoing(alert.level == AlertItem.AlertLevel.MAJOR)
                .build();
        // Notifying again with the same code replaces the earlier notification instead of adding a
        // second one.
        notificationManager.notify(code, notification);
    }

    public void removeNotif(int code) {
        notificationManager.cancel(code);
    }

    public void removeAll() {
        notificationManager.cancelAll();
    }
}
