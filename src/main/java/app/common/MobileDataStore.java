package app.common;

import android.content.Context;

/** 
 * Key-value store for mobile data state.
 */

public final class MobileDataStore extends PreferenceStore {

    /** 
     * Creates a new instance for the given context. 
     * 
     * @param context  system context.
     */
    
    public MobileDataStore(Context context) {
        super(context, "mobiledata_store");
    }

    /**
     * Sets the state of "data disabled pending".
     * 
     * @param disabled  true to set the pending state enabled
     */
    
    public void setDataDisabledPending(boolean disabled) {
        // commit() writes synchronously. This flag and the enabled-pending flag use separate keys,
        // so setting one never clears the other.
        preferences.edit().putBoolean("KEY_STORE_DATA_DISABLED_PENDING", disabled).commit();
    }


    /**
     * Sets the state of "data enabled pending".
     * 
     * @param enabled  true to set the pending state enabled
     */
    
    public void setDataEnabledPending(boolean enabled) {
        preferences.edit().putBoolean("KEY_STORE_DATA_ENABLED_PENDING", enabled).commit();
    }

}
