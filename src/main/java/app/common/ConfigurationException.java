package app.common;

/**
 * Exception when settings or other external configuration is incorrect.
 */

public final class ConfigurationException extends Exception {
    
    /** Creates a new instance of configuration exception. */ 
    
    public ConfigurationException() {
        
    }
    
    
    /**
     * Passes the message to Exception, so getMessage() returns it.
     */
    public ConfigurationException(String message) {
        super(message);
    }
    
    
}
