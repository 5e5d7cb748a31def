// Stand-in for Play services' availability check and its error dialog: Play services counts as
// available when its package is installed.
package app.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;

public class PlayServicesUtil {
    /** 0 when Play services is installed, 1 (service missing) when it is not. */
    public static int getErrorCode(Context context) {
        try {
            // Only checks that the package exists; Play services also reports an outdated or
            // disabled copy.
            context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
            return 0;
        } catch (PackageManager.NameNotFoundException e) {
            return 1;
        }
    }

    /**
     * Ignores code; Play services picks the dialog's text by error code.
     */
    public static Dialog getErrorDialog(int code, Activity activity) {
        return new AlertDialog.Builder(activity)
                .setTitle(AppResources.StringRes.common_google_play_services_install_title)
                .setMessage(AppResources.StringRes.common_google_play_services_install_text_phone)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
