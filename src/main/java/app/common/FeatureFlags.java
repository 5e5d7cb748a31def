package app.common;

/**
 * Starts false; nothing in this class ever sets it.
 */
public final class FeatureFlags {
    public static boolean enabled = false;
}
