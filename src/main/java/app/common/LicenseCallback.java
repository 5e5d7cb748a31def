/*
 * Callback for a license check: isAllowed, plus onResult, which receives one of three outcomes.
 */
package app.common;

public abstract interface LicenseCallback {
  public abstract boolean isAllowed();

  public abstract void onResult(LicenseResult result);

  public static enum LicenseResult {
    LICENSED, NOT_LICENSED, RETRY;
  }
}
