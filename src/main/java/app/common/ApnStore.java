/*
 * Keeps the app's fixed settings in one lazily created instance, reached through getInstance. The
 * first call builds it from the application context and reads the install time once; later calls
 * return that same object whatever context they pass. The log directory is computed when the class
 * loads, from the external storage directory, and Logger builds its log file path on it. The
 * nested Links and ApnInfo objects only return constant values.
 */
package app.common;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * The app's configuration: where it logs, the descriptor of its log service, its links, and the
 * premium version the free build points to.
 */
public final class ApnStore {
    public static final String LOG_DIRECTORY = Environment.getExternalStorageDirectory() + File.separator + "greenpower"
            + File.separator + "log";

    public static final String INTERFACE_DESCRIPTOR = "app.common.ILogService";

    private static ApnStore instance;

    public String tag = getClass().getSimpleName();

    public final Links links = new Links();

    public final ApnInfo apnInfo = new ApnInfo();

    /** The premium version's icon in the get-premium dialog; the second link is not set. */
    public int iconRes1 = AppResources.DrawableRes.icg_launcher;

    public int iconRes2 = AppResources.DrawableRes.icg_launcher;

    /** When the app was first installed. */
    public long trialStartTime;

    /**
     * If the package lookup throws, the trial is taken to start now, so trialStartTime is never
     * left at zero.
     */
    private ApnStore(Context context) {
        try {
            trialStartTime = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
        } catch (Exception e) {
            trialStartTime = System.currentTimeMillis();
        }
    }

    public static ApnStore getInstance(Context context) {
        if (instance == null) {
            // The application context is kept instead of the caller's, so an activity passed in is
            // not held by the static instance.
            instance = new ApnStore(context.getApplicationContext());
        }
        return instance;
    }

    /** The help, forum and share links. */
    public static final class Links {
        public String getHelpUrl() {
            return "http://greenpower.example/help";
        }

        public String getForumUrl() {
            return "http://greenpower.example/forum";
        }

        public String getShareText() {
            return "http://market.example/details?id=org.telbelor.greenpower";
        }
    }

    /** The market pages the get-premium dialog opens, and the listener class that opens them. */
    public static final class ApnInfo {
        public String getUrl() {
            return "http://market.example/details?id=org.telbelor.greenpower.premium";
        }

        public String getUrl2() {
            // There is no second market page, so callers of getUrl2 get null and must handle it.
            return null;
        }

        public String getListenerClass() {
            return "org.telbelor.greenpower.dialog.listener.MarketOnClickListener";
        }

        public String getListenerClass2() {
            return getListenerClass();
        }
    }
}
