// Stand-in for Play services' maps LatLngBounds, with only the members app.common's
// LatLngBoundsCreator uses.
package com.google.android.gms.maps.model;

/**
 * Unlike Play services' LatLngBounds, this stub is not Parcelable.
 */
public class LatLngBounds {
    public final int 櫯;
    public final LatLng southwest;
    public final LatLng northeast;

    public LatLngBounds(int 櫯, LatLng southwest, LatLng northeast) {
        this.櫯 = 櫯;
        this.southwest = southwest;
        this.northeast = northeast;
    }
}
