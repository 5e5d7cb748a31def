package app.common;

import android.content.Context;

import org.telbelor.greenpower.GreenPowerService;

/**
 * Structure containing definitions for shared instances used by the service
 * components.
 */

public final class ServiceComponents {
    
    /** Log tag for this class. */
    
    public String logTag                    = getClass().getSimpleName();
    
    /** Service context. */
    
    public Context                          context;
    
    /** Helper for changing settings. */
    
    public SettingsHelper           settingsHelper;
    
    
    /**
     * Creates an instance with the given definitions.
     *
     * @param service  service from which the method is called.
     */
    
    public ServiceComponents(GreenPowerService service) {
        // The service itself is the shared context, and the settings helper is built from the same
        // service instance.
        this.context        = service; 
        this.settingsHelper  = new SettingsHelper(service); 
    }
    
}
