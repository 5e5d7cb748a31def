package app.common;

import android.app.Activity;
import android.content.Context;

/**
 * Holder of an activity context.
 */

public final class ContextHolder {

    private String emptyText1                    = "";
    
    private String emptyText2                    = "";
    
    /** System context. */
    
    public Context context;
    
    /** 
     * Creates a new instance with the given definitions.
     *
     * @param context  activity context
     */
    
    public ContextHolder(Activity context) {
        // Stores the activity as a plain Context, so the activity stays reachable while this
        // holder exists.
        this.context = context;
    }
    
}
