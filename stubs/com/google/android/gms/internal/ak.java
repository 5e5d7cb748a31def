// Stand-in for Play services' internal class ak, with only the members app.common's
// StatusPairCreator and PairCreator use.
package com.google.android.gms.internal;

import android.os.Parcelable;

public abstract class ak implements Parcelable {
    /** No creator in app.common builds an ak, so this stays null. */
    public static Parcelable.Creator<ak> 鷭;

    public static class a {
        public final int 櫯;
        public final String ˮ͈;
        public final int ȃ;

        public a(int 櫯, String ˮ͈, int ȃ) {
            this.櫯 = 櫯;
            this.ˮ͈ = ˮ͈;
            this.ȃ = ȃ;
        }
    }
}
