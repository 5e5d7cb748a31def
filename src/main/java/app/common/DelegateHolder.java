package app.common;

/**
 * Holds a fixed, empty delegate instance.
 */
public abstract class DelegateHolder {
    
    /**
     * The delegate
     */
    private final Delegate delegate = new Delegate() {};
    
}
