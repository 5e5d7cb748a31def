package app.common;

/**
 * Thrown where a time value cannot be parsed.
 */
public final class ProviderException extends RuntimeException {
}
