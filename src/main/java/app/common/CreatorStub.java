/*
 * Returns an anonymous ClassLoaderCreator whose three methods all forward to the given callbacks.
 */
package app.common;

import android.os.Parcel;
import android.os.Parcelable;

/** Wraps CreatorCallbacks in a ClassLoaderCreator, the creator form added in API 13. */
final class CreatorStub {

    static <T> Parcelable.ClassLoaderCreator<T> instantiate(final CreatorCallbacks<T> callbacks) {
        return new Parcelable.ClassLoaderCreator<T>() {
            @Override
            public T createFromParcel(Parcel in) {
                // The one-argument form has no class loader to pass, so callbacks.create receives
                // null.
                return callbacks.create(in, null);
            }

            @Override
            public T createFromParcel(Parcel in, ClassLoader loader) {
                return callbacks.create(in, loader);
            }

            @Override
            public T[] newArray(int size) {
                return callbacks.createArray(size);
            }
        };
    }
}
