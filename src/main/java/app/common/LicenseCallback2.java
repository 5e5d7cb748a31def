/*
 * Records the result of a license check in the license store's preferences. allow and dontAllow
 * each write ALLOW or DONT_ALLOW under KEY_STORE_LICENSE_CHECKED through the shared LicenseManager
 * instance, and they commit the write synchronously. applicationError only logs the error code and
 * stores nothing.
 */
package app.common;

import android.content.Context;
import android.util.Log;

/**
 * Implementation of license checking callback.
 */

public final class LicenseCallback2 implements LicenseCallback3 {
    
    private String logTag = getClass().getSimpleName();
    
    // --- public methods ---
    
    @Override public void allow() {
        // license is OK
        final String omeThing = "cb_jkl1"; 
        if (Logger.enabled) { Logger.writeLog(Log.INFO, logTag, omeThing, null); Log.i(logTag, omeThing); }
        if (LicenseManager.instance == null) { 
            LicenseManager.instance = new LicenseManager(((Context)null).getApplicationContext()); }
        // commit() writes synchronously, so LicenseStore.getLicenseState sees the new state as
        // soon as this method returns.
        LicenseManager.instance.licenseStore.preferences.edit().putString("KEY_STORE_LICENSE_CHECKED",
                DataPolicyChecker.PolicyState.ALLOW.toString()).commit();
    }
    
    @Override public void dontAllow() {
        // license is not OK
        final String omeThing = "cb_jkl0"; 
        if (Logger.enabled) { Logger.writeLog(Log.INFO, logTag, omeThing, null); Log.i(logTag, omeThing); }
        if (LicenseManager.instance == null) { 
            LicenseManager.instance = new LicenseManager(((Context)null).getApplicationContext()); }
        LicenseManager.instance.licenseStore.preferences.edit().putString("KEY_STORE_LICENSE_CHECKED",
                DataPolicyChecker.PolicyState.DONT_ALLOW.toString()).commit();
    }
    
    /**
     * The stored state is left as it was, so a later read still reports whatever result was saved
     * before.
     */
    @Override public void applicationError(LicenseCallback3.LicenseResult errorCode) {
        // application error reported
        final String omeThing = "cb_jklego: " + errorCode; 
        if (Logger.enabled) { Logger.writeLog(Log.INFO, logTag, omeThing, null); Log.i(logTag, omeThing); }

    }
    
}
