/*
 * Hands out a new MobileDataAdapter as the MobileDataController on every call.
 */
package app.common;

import android.content.Context;

/**
 * Gives the mobile data controller of this platform.
 */
public final class MobileDataHelper {
    public static MobileDataController getController(Context context) {
        return new MobileDataAdapter(context);
    }
}
