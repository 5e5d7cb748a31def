package app.common;

import android.content.Context;
import android.util.Log;

/** 
 * Key-value store for license state.
 */

public final class LicenseStore extends PreferenceStore {

    
    /** Log tag for this class. */
    
    private String logTag = getClass().getSimpleName();
    

    /** 
     * Creates a new instance for the given context. 
     * 
     * @param context  system context.
     */
    
    public LicenseStore(Context context) {
        super(context, "license_store");
    }
    
    /**
     * Gets the stored license state.  
     * 
     * @return license state
     */
    
    public DataPolicyChecker.PolicyState getLicenseState() {
        DataPolicyChecker.PolicyState state = DataPolicyChecker.PolicyState.UNDEFINED;
        try {
            // Upper-casing accepts a lower-case stored name. Any other unknown text makes valueOf
            // throw, and UNDEFINED is returned after logging.
            state = DataPolicyChecker.PolicyState.valueOf(
                preferences.getString("KEY_STORE_LICENSE_CHECKED",
                        DataPolicyChecker.PolicyState.UNDEFINED.toString()).toUpperCase());
        } catch (Exception e) {
            final String omeThing = "jkl exception:  " + e.getMessage(); 
            if (Logger.enabled) { Logger.writeLog(Log.WARN, logTag, omeThing, null); Log.w(logTag, omeThing); }            
        }
        if (state == null) { 
            state = DataPolicyChecker.PolicyState.UNDEFINED;
        }
        return state;
    }

}
