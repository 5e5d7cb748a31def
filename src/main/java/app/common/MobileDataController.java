/*
 * Declares how mobile data is switched and tracked: direct enable and disable, applySwitch for a
 * ScreenAction, connection and roaming queries, and the manual-toggle, delayed and pending flags.
 */
package app.common;

import android.net.NetworkInfo;

/**
 * MobileDataAdapter implements this, and there isMobileDataEnabled returns the same value as
 * isMobileDataConnected rather than a separate setting.
 */
public interface MobileDataController {
    void applySwitch(AppSettings.ScreenAction screenAction);

    void disableMobileData();

    void enableMobileData();

    boolean hasTelephony();

    boolean isDataRoaming();

    boolean isDisablePending();

    boolean isEnablePending();

    boolean isMobileDataConnected();

    boolean isMobileDataEnabled();

    boolean isMobileDataManuallyDisabled();

    boolean isMobileDataManuallyEnabled();

    boolean isMobileDataManuallyToggled();

    void onStateChanged(NetworkInfo.State state);

    /**
     * MobileDataAdapter calls this with false at the start of both enableMobileData and
     * disableMobileData.
     */
    void setDisableDelayed(boolean enabled);

    void setEnableDelayed(boolean enabled);

    void setMobileDataManuallyEnabled(boolean enabled);

    void setMobileDataManuallyDisabled(boolean value);

    boolean isEnableDelayed();
}
