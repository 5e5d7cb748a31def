package app.common;

/** Marker for FileDataHandler's callback target. */
public interface ApnCallback {
}
