/*
 * Declares the three outcomes a licence check reports: allow, dontAllow, or applicationError with
 * a LicenseResult that names a problem in the app's own setup, such as a missing permission or a
 * check already in progress.
 */
package app.common;

/**
 * Receives the outcome of a licence check.
 */
public interface LicenseCallback3 {
    void allow();

    void dontAllow();

    void applicationError(LicenseResult errorCode);

    /** Errors of the application itself, not of the licence. */
    enum LicenseResult {
        INVALID_PACKAGE_NAME, NON_MATCHING_UID, NOT_MARKET_MANAGED, CHECK_IN_PROGRESS, INVALID_PUBLIC_KEY, MISSING_PERMISSION
    }
}
