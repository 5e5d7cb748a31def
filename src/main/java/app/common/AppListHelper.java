/*
 * Builds a NamedItem for each installed app from the package manager, with its display label,
 * package name and system flag, then sorts the list. Every call queries the package manager again;
 * nothing is cached here.
 */
package app.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lists the installed apps by name, marking the system apps.
 */
public final class AppListHelper {
    public static AppListHelper instance;

    private Context context;

    public AppListHelper(Context context) {
        this.context = context;
    }

    /** The installed apps sorted by name, each with its package name. */
    public List<NamedItem> getApps() {
        PackageManager packageManager = context.getPackageManager();
        List<NamedItem> apps = new ArrayList<NamedItem>();
        for (ApplicationInfo info : packageManager.getInstalledApplications(0)) {
            NamedItem item = new NamedItem();
            item.name = String.valueOf(info.loadLabel(packageManager));
            item.packageName = info.packageName;
            // An app counts as a system app when the FLAG_SYSTEM bit is set in its flags, whatever
            // its other bits are.
            item.systemApp = (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
            apps.add(item);
        }
        // The order comes from NamedItem's own comparison.
        Collections.sort(apps);
        return apps;
    }
}
