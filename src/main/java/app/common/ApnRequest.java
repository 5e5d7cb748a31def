package app.common;

/** Marker for the request passed to FileDataHandler's listeners. */
public interface ApnRequest {
}
