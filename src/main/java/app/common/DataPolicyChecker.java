/*
 * Has no state or logic and only declares the three PolicyState values.
 */
package app.common;

/**
 * The stored outcome of the licence check.
 */
public final class DataPolicyChecker {
    public enum PolicyState { ALLOW, DONT_ALLOW, UNDEFINED }
}
