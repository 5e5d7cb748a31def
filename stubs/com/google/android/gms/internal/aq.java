// Stand-in for Play services' internal class aq, with only the members app.common's ListCreator
// and LabeledValueCreator use.
package com.google.android.gms.internal;

import android.os.Parcel;
import android.os.Parcelable;

import app.common.LabeledValueCreator;

import java.util.List;

public class aq {

    public static class a {
        public final int 櫯;
        public final String ˮ͈;
        public final List<b> ȃ;

        public a(int 櫯, String ˮ͈, List<b> ȃ) {
            this.櫯 = 櫯;
            this.ˮ͈ = ˮ͈;
            this.ȃ = ȃ;
        }
    }

    public static class b implements Parcelable {
        public static final Parcelable.Creator<b> CREATOR = new LabeledValueCreator();

        public final int 櫯;
        public final String ˮ͈;
        public final an.a ȃ;

        public b(int 櫯, String ˮ͈, an.a ȃ) {
            this.櫯 = 櫯;
            this.ˮ͈ = ˮ͈;
            this.ȃ = ȃ;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            LabeledValueCreator.writeLabeledValue(this, parcel, flags);
        }
    }
}
