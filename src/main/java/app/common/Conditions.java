package app.common;

/**
 * Helpers evaluating conditions.
 */

public final class Conditions {
    
    /** 
     * Indicates if all of the conditions are true; null entries are skipped.
     * 
     * @return true if all conditions are true, false otherwise
     */

    public static boolean allSatisfied(Condition[] conditions) {
        boolean allSatisfied = true;
        for (Condition condition : conditions) {
            if (condition != null) {
                // &= does not short-circuit, so every non-null condition is evaluated even after
                // one fails. An empty array gives true, and a null array throws.
                allSatisfied &= condition.isSatisfied();
            }
        }
        return allSatisfied;
    }
    
    
    /** 
     * Indicates if this condition is true; a null condition counts as true.
     * 
     * @return true if the condition is true, false otherwise
     */

    public static boolean allSatisfied(Condition condition) {
        boolean allSatisfied = true;
        if (condition != null) {
            allSatisfied &= condition.isSatisfied();
        }
        return allSatisfied;
    }
    
}
