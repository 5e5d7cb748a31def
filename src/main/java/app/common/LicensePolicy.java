/*
 * Remembers only the last result reported through onResult. It starts at RETRY, so isAllowed is
 * false until a LICENSED answer arrives, and any later answer other than LICENSED makes it false
 * again.
 */
package app.common;

/**
 * Allows use only after a check answered LICENSED.
 */
public final class LicensePolicy implements LicenseCallback {
    private LicenseResult lastResult = LicenseResult.RETRY;

    @Override
    public boolean isAllowed() {
        return lastResult == LicenseResult.LICENSED;
    }

    @Override
    public void onResult(LicenseResult result) {
        lastResult = result;
    }
}
