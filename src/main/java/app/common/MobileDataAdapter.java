/*
 * Switches mobile data through an ITelephony binder found at construction, while MobileDataManager
 * supplies connection state, the delayed flags and the store. The constructor also runs an APN
 * cleanup once. enableMobileData and disableMobileData reset the disable-delayed flag, mark their
 * own delayed flag and call ITelephony with this app's package name. enableMobileData does the
 * last two steps only when data is not connected. applySwitch maps a ScreenAction onto those two
 * methods and then clears the store.
 */
package app.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.android.internal.telephony.ITelephony;

/**
 * Drives mobile data through ITelephony. Failures are never rethrown. They are logged only while
 * Logger.enabled and otherwise pass silently.
 */
public final class MobileDataAdapter extends MobileDataManager implements MobileDataController {
    protected String tag = getClass().getSimpleName();
    private ITelephony telephony;
    private String callingPackage;

    public MobileDataAdapter(Context context) {
        super(context);
        if (Logger.enabled) {
            Logger.writeLog(Log.INFO, tag, "MobileDataAdapterInternalAPI", null);
            Log.i(tag, "MobileDataAdapterInternalAPI");
        }
        // May be null, which hasTelephony reports. The enable and disable calls then throw
        // NullPointerException inside their try blocks, where it is caught and logged.
        this.telephony = new TelephonyLocator().getTelephony(context);
        this.callingPackage = context.getPackageName();
        try {
            // A failed cleanup only logs a warning, so the adapter is still built.
            new ApnAdapter(context).cleanupApn();
        } catch (Exception ex) {
            StringBuilder sb = new StringBuilder();
            sb.append("cleanupAPN exception:");
            sb.append(ex.getMessage());
            String message = sb.toString();
            if (Logger.enabled) {
                Logger.writeLog(Log.WARN, tag, message, null);
                Log.w(tag, message);
            }
        }
    }

    @Override
    public final void enableMobileData() {
        if (Logger.enabled) {
            Logger.writeLog(Log.INFO, tag, "enableMobileData()", null);
            Log.i(tag, "enableMobileData()");
        }
        // Resets the disable-delayed flag first, even when data is already connected and nothing
        // else happens.
        setDisableDelayed(false);
        // The enable flag is marked and ITelephony is called only while data is not connected.
        if (!isMobileDataConnected()) {
            markEnableDelayed();
            try {
                if (Logger.enabled) {
                    Logger.writeLog(Log.VERBOSE, tag, "enableDataConnectivity()", null);
                    Log.v(tag, "enableDataConnectivity()");
                }
                this.telephony.enableDataConnectivity(this.callingPackage);
            } catch (Exception ex) {
                if (Logger.enabled) {
                    Logger.writeLog(Log.ERROR, tag, "Exception in enableMobileData: ", ex);
                    Log.e(tag, "Exception in enableMobileData: ", ex);
                }
                StringBuilder sb = new StringBuilder();
                sb.append("Exception: ");
                sb.append(ex.getMessage());
                String message = sb.toString();
                if (Logger.enabled) {
                    Logger.writeLog(Log.ERROR, tag, message, ex);
                    Log.e(tag, message, ex);
                }
            }
        }
    }

    @Override
    public final void disableMobileData() {
        if (Logger.enabled) {
            Logger.writeLog(Log.INFO, tag, "disableMobileData()", null);
            Log.i(tag, "disableMobileData()");
        }
        // Unlike enableMobileData there is no connection check, so the flag is marked and
        // ITelephony is called even when data is already off.
        setDisableDelayed(false);
        markDisableDelayed();
        try {
            if (Logger.enabled) {
                Logger.writeLog(Log.VERBOSE, tag, "disableDataConnectivity()", null);
                Log.v(tag, "disableDataConnectivity()");
            }
            this.telephony.disableDataConnectivity(this.callingPackage);
        } catch (Exception ex) {
            if (Logger.enabled) {
                Logger.writeLog(Log.ERROR, tag, "Exception in disableMobileData: ", ex);
                Log.e(tag, "Exception in disableMobileData: ", ex);
            }
            StringBuilder sb = new StringBuilder();
            sb.append("Exception: ");
            sb.append(ex.getMessage());
            String message = sb.toString();
            if (Logger.enabled) {
                Logger.writeLog(Log.ERROR, tag, message, ex);
                Log.e(tag, message, ex);
            }
        }
    }

    @Override
    public final void applySwitch(AppSettings.ScreenAction screenAction) {
        // ON enables only when not connected, and OFF disables only when connected. Any other
        // ScreenAction, or null, switches nothing.
        if (AppSettings.ScreenAction.ON.equals(screenAction)) {
            if (!isMobileDataConnected()) {
                enableMobileData();
            }
        } else if (AppSettings.ScreenAction.OFF.equals(screenAction) && isMobileDataConnected()) {
            disableMobileData();
        }
        // Runs after every branch, including when no switch happened.
        super.clearStore();
    }

    @Override
    public final boolean hasTelephony() {
        return this.telephony != null;
    }

    @Override
    public final boolean isMobileDataEnabled() {
        return isMobileDataConnected();
    }

    @Override
    public final boolean isDataRoaming() {
        // When no mobile NetworkInfo is returned, the result is false, not roaming.
        NetworkInfo networkInfo = this.connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        return networkInfo != null && networkInfo.isRoaming();
    }
}
