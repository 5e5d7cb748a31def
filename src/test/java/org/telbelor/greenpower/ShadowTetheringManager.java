/*
 * A Robolectric shadow standing in for TetheringManager, declared outside the public SDK through
 * isInAndroidSdk false, that answers the tethered-interface query on the spot.
 */
package org.telbelor.greenpower;

import android.net.TetheringManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Robolectric has no tethering service, and waits for one forever: here nothing is tethered. */
@Implements(value = TetheringManager.class, isInAndroidSdk = false)
public class ShadowTetheringManager {
    @Implementation
    protected String[] getTetheredIfaces() {
        return new String[0];
    }
}
