/*
 * Lets a type supply parcel reading and array creation without implementing Parcelable.Creator
 * itself; CreatorStub adapts these two methods to the creator interface.
 */
package app.common;

import android.os.Parcel;

/** Callbacks that ParcelableCompat's creators delegate to. */
public interface CreatorCallbacks<T> {

    /** Reads one object from the parcel; the loader may be null. */
    T create(Parcel in, ClassLoader loader);

    T[] createArray(int size);
}
