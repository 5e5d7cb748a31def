// Stand-in for Play services' internal class ai, with only the members app.common's
// StatusPairCreator and AdRequestCreator use.
package com.google.android.gms.internal;

import android.os.Parcel;
import android.os.Parcelable;

import app.common.StatusPairCreator;

public class ai implements Parcelable {
    public static final Parcelable.Creator<ai> 鷭 = new StatusPairCreator();

    public final int 櫯;
    public final ak ˮ͈;

    public ai(int 櫯, ak ˮ͈) {
        this.櫯 = 櫯;
        this.ˮ͈ = ˮ͈;
    }

    /** Returns an.a's Ȋ as an ai; in the stand-in Ȋ holds the ai AdRequestCreator read. */
    public static ai 鷭(Object value) {
        return (ai) value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        StatusPairCreator.writeStatusPair(this, parcel, flags);
    }
}
