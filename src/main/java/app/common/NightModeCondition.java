package app.common;

/**
 * Condition for night mode.
 */

public final class NightModeCondition extends Condition {

    /** Application settings. */
    
    private AppSettings appSettings;
    
    /** Battery monitor. */
    
    private BatteryMonitor      batteryMonitor; 
    
    
    /** 
     * Creates a new instance with the given definitions.
     *
     * @param appSettings  application settings
     * @param batteryMonitor   battery monitor
     */
    
    public NightModeCondition(AppSettings appSettings, BatteryMonitor batteryMonitor) {
        this.appSettings = appSettings;
        this.batteryMonitor = batteryMonitor;
    }
    
    
    // --- public methods ---
    
    @Override protected boolean isSatisfied() {
        boolean satisfied = true;
        // Needs both the wireless-on-if-powered setting and external power.
        satisfied &= appSettings.isWirelessOnIfPowerOn() && batteryMonitor.isPlugged();
        if (!appSettings.isAllDayMode()) {
            // In all-day mode KEY_NIGHT_ALL_OFF is ignored. Otherwise it must be false, and an
            // absent key counts as false.
            satisfied &= !appSettings.prefs.getBoolean("KEY_NIGHT_ALL_OFF", false);
        }
        return satisfied;
    }
    
}
