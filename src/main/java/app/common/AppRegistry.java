/*
 * Checks the running processes against the whitelist kept in AppSettings. Each package of each
 * process is turned into its app label, and that label, not the package name, is what must match a
 * whitelist entry. The answer is worked out again on every call.
 */
package app.common;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.List;

/**
 * Tells whether an app on the whitelist is running.
 */
public final class AppRegistry {
    private Context context;
    private AppSettings settings;

    public AppRegistry(Context context, AppSettings settings) {
        this.context = context;
        this.settings = settings;
    }

    /** True when a running process belongs to an app whose name is on the whitelist. */
    public boolean isAppActive() {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        PackageManager packageManager = context.getPackageManager();
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        // getRunningAppProcesses can return null, which is taken to mean no whitelisted app is
        // running.
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // A process without a package list counts as having no packages.
            for (String packageName : process.pkgList != null ? process.pkgList : new String[0]) {
                try {
                    String name = String.valueOf(packageManager.getApplicationLabel(packageManager.getApplicationInfo(packageName, 0)));
                    // The first match ends the search. A package with no installed app throws
                    // NameNotFoundException and is skipped.
                    if (settings.getWhitelist().contains(name)) {
                        return true;
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    // not an installed app
                }
            }
        }
        return false;
    }
}
