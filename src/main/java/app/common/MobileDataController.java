package app.common;

import android.net.NetworkInfo;

/**
 * MobileDataAdapter implements this, and there isMobileDataEnabled returns the same value as
 * isMobileDataConnected2 rather than a separate setting.
 */
public interface MobileDataController {
    void applySwitch(AppSettings.ScreenAction screenAction);

    void disableMobileData2();

    void enableMobileData2();

    boolean hasTelephony();

    boolean isDataRoaming();

    boolean isDisablePending();

    boolean isEnablePending();

    boolean isMobileDataConnected2();

    boolean isMobileDataEnabled();

    boolean isMobileDataManuallyDisabled();

    boolean isMobileDataManuallyEnabled();

    boolean isMobileDataManuallyToggled();

    void onStateChanged(NetworkInfo.State state);

    void setDisableDelayed2(boolean enabled);

    void setEnableDelayed2(boolean enabled);

    void setMobileDataManuallyEnabled2(boolean enabled);

    void setMobileDataManuallyDisabled(boolean value);

    boolean isEnableDelayed();
}
