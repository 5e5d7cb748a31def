package app.common;

/**
 * Condition for enabling apps.
 */

public final class AppsEnabledCondition extends Condition {
    
    /** Feature flags. */
    
    private FeatureFlags        featureFlags;
    
    /** Application settings. */
    
    private AppSettings     appSettings;
    
    /** Apps helper. */
    
    private AppRegistry         appRegistry;
    
    /** 
     * Creates a new instance with the given definitions.
     *
     * @param featureFlags  feature flags
     * @param appSettings   application settings
     * @param appRegistry   apps helper
     */
    
    public AppsEnabledCondition(FeatureFlags featureFlags, AppSettings appSettings, AppRegistry appRegistry) {
        this.featureFlags = featureFlags;
        this.appSettings = appSettings;
        this.appRegistry = appRegistry;
    }
    
    
    // --- public methods ---
    
    @Override protected boolean isSatisfied() {
        // False only when the apps feature is on, KEY_ENABLE_APPS is true, a registry exists and
        // an app is active. The null check must stay before isAppActive.
        return !FeatureFlags.isEnabled(FeatureFlags.FeatureFlag.APPS)
            || !appSettings.prefs.getBoolean("KEY_ENABLE_APPS", false) 
            || this.appRegistry == null 
            || !this.appRegistry.isAppActive();            
    }
    
}
