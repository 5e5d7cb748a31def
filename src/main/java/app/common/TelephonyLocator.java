/*
 * Reaches the hidden ITelephony interface by calling TelephonyManager's non-public getITelephony
 * method through reflection, and returns null after logging if any step fails.
 */
package app.common;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.android.internal.telephony.ITelephony;

import java.lang.reflect.Method;

/**
 * Factory for <code>ITelephony</code>
 */
public final class TelephonyLocator {

    /**
     * The telephony manager
     */
    private TelephonyManager telephonyManager;

    /**
     * Tag for log output
     */
    private String TAG = getClass().getSimpleName();

    /**
     * Gets the {@link com.android.internal.telephony.ITelephony telephony
     * api} through reflection, or null on failure
     */
    public final ITelephony getTelephony ( Context context ) {
        
        ITelephony iTelephony = null;
        
        try {
            // Kept in a field, which is overwritten on each call.
            telephonyManager = (TelephonyManager) context.getSystemService ( Context.TELEPHONY_SERVICE );
            Class<?> clazz = Class.forName ( telephonyManager.getClass().getName() );
            // getDeclaredMethod looks only at the runtime class itself, not its superclasses.
            Method method = clazz.getDeclaredMethod ( "getITelephony" );
            // Needed because the method is not public; without it, invoke throws and null is
            // returned.
            method.setAccessible ( true );
            iTelephony = (ITelephony) method.invoke ( telephonyManager );
        }
        catch ( Exception e ) {
            String msg = "Exception: " + e.getMessage();
            if ( Logger.enabled ) {
                Logger.log ( Log.ERROR, TAG, msg, e );
                Log.e ( TAG, msg, e );
            }
        }
        return iTelephony;
    }
}
