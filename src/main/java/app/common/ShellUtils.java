/*
 * Starts a view intent for a store search page where the user can get the tool the root features
 * need.
 */
package app.common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Shell helpers for the root features.
 */
public final class ShellUtils {
    /** Opens the market page where the user can get BusyBox for the root features. */
    public static void openBusyBoxSearch(Activity activity) {
        // The platform picks whatever app handles the view intent for this address.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://market.example/search?q=busybox")));
    }
}
