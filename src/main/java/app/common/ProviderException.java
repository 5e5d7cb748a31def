package app.common;

/**
 * Thrown when an unset (default) time of day is read or compared.
 */
public final class ProviderException extends RuntimeException {
}
