package app.common;

import android.content.Context;

import org.telbelor.greenpower.ads.LVLLicenseChecker;

/**
 * Manager for license checking.
 */

public final class LicenseManager {

    /** Class instance. */        
    
    public static LicenseManager instance;            // singleton
    
    /** Log tag for this class. */
    
    public String logTag = getClass().getSimpleName();
    
    /** Last check time. */
    
    public long lastCheckTime = 0;
        
    /** License checker. */
    
    public LVLLicenseChecker licenseChecker;
    
    /** License store. */
    
    public LicenseStore licenseStore;
    
    
    /**
     * Creates an instance with the given definitions.
     *
     * @param context  application context
     */
    
    public LicenseManager(Context context) {
        // create license checker
        licenseChecker = new LVLLicenseChecker(context,
            new LicensePolicy(), "YOUR_LVL_PUBLIC_KEY");

        licenseStore = new LicenseStore(context);
        // Each construction turns a stored ALLOW back into UNDEFINED, so the license must be
        // allowed again. DONT_ALLOW and UNDEFINED are left as they are.
        if (DataPolicyChecker.PolicyState.ALLOW == licenseStore.getLicenseState()) {
            // reset an allowed state to undefined
            licenseStore.preferences.edit().putString("KEY_STORE_LICENSE_CHECKED",
                    DataPolicyChecker.PolicyState.UNDEFINED.toString()).commit();
        }
    }
    
    
}
