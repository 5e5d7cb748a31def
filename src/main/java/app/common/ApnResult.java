package app.common;

/** Marker for the result passed to FileDataHandler.DataListener. */
public interface ApnResult {
}
