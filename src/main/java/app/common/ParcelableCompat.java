package app.common;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Compatibility helper for creating Parcelable creators.
 */

public class ParcelableCompat {

    /** Creator adapter delegating to the callbacks. */
    
    static class CreatorAdapter<T> implements Parcelable.Creator<T> {

        /** Convenience factory object. */
        
        final CreatorCallbacks<T> factory;

        /** 
         * Creates an instance with the given definitions.
         * 
         * @param factory  convenience factory object
         */
        
        public CreatorAdapter(CreatorCallbacks<T> factory) {
            this.factory = factory;
        }

        @Override public T createFromParcel (Parcel in) {
            // No class loader is passed, so create always receives null.
            return factory.create(in, null);
        }

        @Override public T[] newArray (int size) {
            return factory.createArray(size);
        }

    }


    /**
     * Creates a Parcelable.Creator instance for the given callbacks.
     * 
     * @return creator adapter
     */

    public static <T> Parcelable.Creator<T> createCreator(CreatorCallbacks<T> factory) {
        // On every API level the returned creator is the adapter below. The stub call runs only
        // from HONEYCOMB_MR2 on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            CreatorStub.instantiate(factory);
        }
        return new CreatorAdapter<T>(factory);
    }

}
