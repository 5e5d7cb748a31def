/*
 * Declares the location source the app drives: it starts and stops a refresh, takes intents, gives
 * the last location and is torn down with onDestroy. The two checkGooglePlay forms differ only in
 * the preference activity that one of them takes, and DeviceControllerFactory supplies the
 * implementation.
 */
package app.common;

import android.content.Intent;
import android.location.Location;

import org.telbelor.greenpower.GreenPowerPreferenceActivity;

/**
 * A source of the device's location, refreshed on request.
 */
public interface DeviceController {
    void startRefreshLocation();

    void handleIntent(Intent intent);

    Location getLocation();

    void onDestroy();

    boolean isRefreshPending();

    void stopRefreshLocation();

    boolean checkGooglePlay(GreenPowerPreferenceActivity activity);

    boolean checkGooglePlay();
}
