/*
 * Parcelable creator for aq.b. It writes and reads three tagged fields in the same size-prefixed
 * layout as the package's other creators: 1 an int, 2 a string from entry.ˮ͈, and 3 a parcelable
 * from entry.ȃ, read back with an.a.ċ. createFromParcel gathers the fields into locals and builds
 * the aq.b only after the whole object is consumed.
 */
package app.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.an;
import com.google.android.gms.internal.aq;

public final class LabeledValueCreator implements Parcelable.Creator {
    public static void writeLabeledValue(aq.b entry, Parcel parcel, int flags) {
        // Object header; its size is filled in once all fields are written.
        parcel.writeInt(-45243);
        parcel.writeInt(0);
        int beginObjectHeader = parcel.dataPosition();
        int versionCode = entry.櫯;
        // 262145 is 0x00040001: field 1 with an inline size of 4, checked by ensureSize on read.
        parcel.writeInt(262145);
        parcel.writeInt(versionCode);
        // Fields 2 and 3 are written through ParcelWriter. Their ids match cases 2 and 3 in
        // createFromParcel.
        ParcelWriter.writeString(parcel, 2, entry.ˮ͈, false);
        ParcelWriter.writeParcelable(parcel, 3, entry.ȃ, flags, false);
        int endObjectHeader = parcel.dataPosition();
        parcel.setDataPosition(beginObjectHeader - 4);
        parcel.writeInt(endObjectHeader - beginObjectHeader);
        parcel.setDataPosition(endObjectHeader);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new aq.b[i];
    }

    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readObjectHeader(parcel);
        String label = null;
        int versionCode = 0;
        an.a value = null;
        // Fields may come in any order. An absent one keeps null or 0, and an unknown id is
        // skipped by its size.
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch (65535 & header) {
                case 1:
                    ParcelReader.ensureSize(parcel, header, 4);
                    versionCode = parcel.readInt();
                    break;
                case 2:
                    label = ParcelReader.readString(parcel, header);
                    break;
                case 3:
                    value = ParcelReader.readParcelable(parcel, header, an.a.ċ);
                    break;
                default:
                    ParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Ending past end means a field overran the object, so it throws rather than building a
        // partial entry.
        if (parcel.dataPosition() == end) {
            return new aq.b(versionCode, label, value);
        }
        throw new ParcelReader.ParcelReadException("Overread allowed size end=" + end, parcel);
    }
}
