package app.common;

/**
 * Condition for screen ON state.
 */

public final class ScreenOnCondition extends Condition {
    
    /** Application settings. */
    
    private AppSettings appSettings;
        
    private BatteryMonitor      deviceState; 
    
    
    /** 
     * Creates a new instance with the given definitions.
     *
     * @param appSettings  application settings
     * @param deviceState  device state
     */
    
    public ScreenOnCondition(AppSettings appSettings, BatteryMonitor deviceState) {
        this.appSettings = appSettings;
        this.deviceState = deviceState;
    }
    
    // --- public methods ---
    
    @Override protected boolean isSatisfied() {
        // False only while the screen is on and the toggle policy is NONE. With the screen off the
        // condition always holds.
        return !deviceState.powerManager.isScreenOn()
            || appSettings.getScreenTogglePolicy() != AppSettings.ScreenTogglePolicy.NONE;
    }
    
}
