/*
 * Maps an alert code to an AlertItem. The item holds that code, a localized title looked up
 * through the context, an empty string, and a second number equal to the code plus 1000. Codes 109
 * and 107 also get AlertItem.AlertLevel.MAJOR, and the other six known codes use the constructor
 * without a level. Any other code yields null, so callers must check the result before using it.
 */
package app.common;

import android.content.Context;

/**
 * Factory for creating alerts as notifications in the notification area.
 */

public final class NotificationFactory {
        
    /** 
     * Builds a struct for the given alert.
     * 
     *
     * @param context  application context.
     * @param code     alert code 
     *
     * @return a notification object, or null for an unknown code
     */
    
    public static AlertItem buildNotification(Context context, int code) {
        // Stays null unless one of the cases below matches.
        AlertItem notification = null;
        switch (code) {
            // For example, code 102 yields an AlertItem with 102, the unmanaged Wi-Fi title, an
            // empty string and 1102.
            case 102:
                notification = new AlertItem(
                        102, 
                        context.getString(AppResources.StringRes.notif_wifi_not_managed_title), 
                        "", 
                        1102);
                break;
            // Cases are not in numeric order, but each one is independent and ends in break, so
            // order has no effect.
            case 101:
                notification = new AlertItem(    
                        101, 
                        context.getString(AppResources.StringRes.notif_apn_not_managed_title), 
                        "", 
                        1101);
                break;
            case 100:
                notification = new AlertItem(
                        100,
                        context.getString(AppResources.StringRes.notif_wifi_manually_disabled_title),
                        "",
                        1100);
                break;
            case 113:
                notification = new AlertItem(
                        113,
                        context.getString(AppResources.StringRes.notif_wifi_manually_enabled_title),
                        "",
                        1113);
                break;
            case 105:
                notification = new AlertItem(
                        105, 
                        context.getString(AppResources.StringRes.notif_airplane_mode_on_title), 
                        "", 
                        1105);
                break;
            case 110:
                notification = new AlertItem(
                        110,
                        context.getString(AppResources.StringRes.notif_mobile_data_manually_disabled_title),
                        "",
                        1110);
                break;
            case 112:
                notification = new AlertItem(
                        112,
                        context.getString(AppResources.StringRes.notif_mobile_data_manually_enabled_title),
                        "",
                        1112);
                break;
            // This case and 107 are the only ones that pass an alert level.
            case 109:
                notification = new AlertItem(
                        109,
                        context.getString(AppResources.StringRes.notif_paused_title), 
                        "",
                        1109, 
                        AlertItem.AlertLevel.MAJOR);
                break;
            case 107:
                notification = new AlertItem(
                        107,
                        context.getString(AppResources.StringRes.notif_license_not_valid_title),
                        "",
                        1107, 
                        AlertItem.AlertLevel.MAJOR);         
                break;
            // Any unlisted code, including zero and negatives, ends here and leaves the result
            // null.
            default:
                // no notification
                break;
        }
        // Returns a new item on each call, or null for an unknown code.
        return notification;
    }


}
