/*
 * Holds build feature switches and app metadata. The static initializer registers ADS,
 * PURCHASE_FEATURES, GET_PREMIUM and CHECK_PRO_PRESENT with FeaturesAdapter, and isEnabled asks
 * FeaturesAdapter, so only registered values report true. getInstance lazily builds one shared
 * object from the application context. That object gathers the app name, the version and an
 * AppInfo whose getters read strings and the help URL when called.
 */
package app.common;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class FeatureFlags {
    public static boolean enabled = false;

    /** The features a build can have. This free build shows ads and sells the last four. */
    public enum FeatureFlag {
        ADS, PURCHASE_FEATURES, GET_PREMIUM, CHECK_PRO_PRESENT, NO_ONLINE_LINKS, REMOVE_LOCATION_BASED_WIFI,
        BLUETOOTH, APPS, NIGHT_MODE, LOCATION_BASED_WIFI
    }

    /** Backups of the settings go here. */
    public static String storageDir = Environment.getExternalStorageDirectory() + File.separator + "greenpower";

    /**
     * Computed from storageDir when the class loads, so assigning storageDir later moves neither
     * dumpDir nor dumpFile.
     */
    public static String dumpDir = storageDir + File.separator + "dump";

    public static String dumpFile = dumpDir + File.separator + "greenpower.hprof";

    private static FeatureFlags instance;

    static {
        // Runs once when the class loads, before any isEnabled call can see these four features.
        FeaturesAdapter.addFeatures(Arrays.asList(FeatureFlag.ADS, FeatureFlag.PURCHASE_FEATURES,
                FeatureFlag.GET_PREMIUM, FeatureFlag.CHECK_PRO_PRESENT));
    }

    public String version;

    public String appName;

    public AppInfo appInfo;

    private FeatureFlags(final Context context) {
        appName = context.getString(AppResources.StringRes.app_name);
        // Any exception from the package lookup leaves version as an empty string rather than
        // null.
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            version = "";
        }
        final String packageName = context.getPackageName();
        // The getters work out their values at call time. getContactEmail reads the string
        // resource and getHelpText asks ApnStore on every call, both through the context captured
        // here.
        appInfo = new AppInfo() {
            public String getAppName() { return appName; }
            public String getAuthor() { return appName; }
            public String getContactEmail() { return context.getString(AppResources.StringRes.support_email_address); }
            public String getCopyright() { return appName; }
            // A new empty list is returned on each call.
            public List getCredits() { return new ArrayList(); }
            public String getDescription() { return appName; }
            public String getHelpText() { return ApnStore.getInstance(context).links.getHelpUrl(); }
            public String getLicenseUrl() { return "http://greenpower.example/license"; }
            public String getMoreUrl() { return FeatureFlags.getMoreUrl(); }
            public String getPackageName() { return packageName; }
            public String getRateUrl() { return "http://market.example/details?id=" + packageName; }
            public String getVersion() { return version; }
        };
    }

    public static FeatureFlags getInstance(Context context) {
        if (instance == null) {
            // Only the first call builds the object, and it keeps the application context rather
            // than the caller's. Later calls return it whatever context they pass.
            instance = new FeatureFlags(context.getApplicationContext());
        }
        return instance;
    }

    public static boolean isEnabled(FeatureFlag featureFlag) {
        return FeaturesAdapter.hasFeature(featureFlag);
    }

    public static String getMoreUrl() {
        return "http://market.example/search?q=pub:greenpower";
    }
}
