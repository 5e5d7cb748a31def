package app.common;

/** Marker for the object a ReferenceHolder holds. */
public interface Referent {
}
