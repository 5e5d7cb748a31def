package app.common;

/**
 * Class for a condition which can be satisfied or not.
 */

public abstract class Condition {
    
    /** 
     * Indicates if this condition is true.
     * 
     * @return true if the condition is true, false otherwise
     */
    
    protected abstract boolean isSatisfied();
    
}
