package app.common;

/** Marker for a provider of T; ApnSpec extends it. */
public interface Provider<T> {
}
