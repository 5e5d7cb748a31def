// Stand-in for Play services' maps LatLng, with only the members app.common's LatLngBoundsCreator
// uses.
package com.google.android.gms.maps.model;

import android.os.Parcelable;

/**
 * Unlike Play services' concrete LatLng, this stub is abstract and holds no latitude or longitude.
 */
public abstract class LatLng implements Parcelable {
    /** No creator in app.common builds a LatLng, so this stays null. */
    public static Parcelable.Creator<LatLng> CREATOR;
}
