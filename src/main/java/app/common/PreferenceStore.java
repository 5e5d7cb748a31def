package app.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

/**
 * Base for the key-value stores. Each subclass passes its own file name, so the shown stores keep
 * separate files.
 */
public abstract class PreferenceStore {

    /** Log tag for this class. */
    
    private String logTag = getClass().getSimpleName();
    
    /** Shared preferences instance. */
    
    public SharedPreferences preferences;
    

    /** 
     * Creates a new instance for the given context. 
     * 
     * @param context  system context.
     * @param storeName  name of the shared preference file used for storing data.
     */
    
    protected PreferenceStore(Context context, String storeName) {
        this.preferences = context.getSharedPreferences(storeName, Context.MODE_PRIVATE);
    }

    
    /**
     * Clears all values from this store.
     * 
     */
    
    public final void clearStore() {
        // getClass() names the concrete subclass, so the log shows which store was cleared.
        final String message = "clearStore: " + this.getClass().getSimpleName(); 
        if (Logger.enabled) { Logger.writeLog(Log.VERBOSE, logTag, message, null); Log.v(logTag, message); }            
        // Removes every key in this store's file only, written synchronously.
        preferences.edit().clear().commit();
    }

}
