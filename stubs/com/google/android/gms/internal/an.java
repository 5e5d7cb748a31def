// Stand-in for Play services' internal class an, with only the members app.common's
// AdRequestCreator and LabeledValueCreator use.
package com.google.android.gms.internal;

import android.os.Parcel;
import android.os.Parcelable;

import app.common.AdRequestCreator;

public class an {

    /** Generic because AdRequestCreator builds it with a diamond; T is the type of Ȋ. */
    public static class a<T> implements Parcelable {
        public static final Parcelable.Creator<a> ċ = new AdRequestCreator();

        public final int 鷭;
        public final T Ȋ;
        private final int reqAgent;
        private final boolean testDevice;
        private final int keywords;
        private final boolean location;
        private final String pos;
        private final int tagFor;
        private final String extras;

        public a(int 鷭, int reqAgent, boolean testDevice, int keywords, boolean location, String pos, int tagFor, String extras, T Ȋ) {
            this.鷭 = 鷭;
            this.reqAgent = reqAgent;
            this.testDevice = testDevice;
            this.keywords = keywords;
            this.location = location;
            this.pos = pos;
            this.tagFor = tagFor;
            this.extras = extras;
            this.Ȋ = Ȋ;
        }

        public int 鷭() {
            return reqAgent;
        }

        public boolean 櫯() {
            return testDevice;
        }

        public int ˮ͈() {
            return keywords;
        }

        public boolean ȃ() {
            return location;
        }

        public String Ą() {
            return pos;
        }

        public int ą() {
            return tagFor;
        }

        public String ć() {
            return extras;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            AdRequestCreator.writeAdRequest(this, parcel, flags);
        }
    }
}
