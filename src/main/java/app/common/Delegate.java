package app.common;

/** Marker for the delegate a DelegateHolder holds. */
public interface Delegate {
}
