package app.common;

/** Marker for a type that takes ApnCallback targets, such as FileDataHandler. */
public interface ApnListenable {
}
