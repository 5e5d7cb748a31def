/*
 * Writes and reads an ai as an object header followed by two fields: 1, an int from item.櫯, and 2,
 * a parcelable from item.ˮ͈ that is read back through ak.鷭. The writer fills in the object size
 * once both fields are written. The reader walks the fields up to the recorded end and only then
 * calls the ai constructor.
 */
package app.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.ai;
import com.google.android.gms.internal.ak;

public final class StatusPairCreator implements Parcelable.Creator {
    public static void writeStatusPair(ai item, Parcel parcel, int flags) {
        // Object header; its size is filled in once all fields are written.
        parcel.writeInt(-45243);
        parcel.writeInt(0);
        int beginObjectHeader = parcel.dataPosition();
        int versionCode = item.櫯;
        // 262145 is 0x00040001: field 1 with an inline size of 4, checked by ensureSize on read.
        parcel.writeInt(262145);
        parcel.writeInt(versionCode);
        // Field id 2 matches case 2 in createFromParcel.
        ParcelWriter.writeParcelable(parcel, 2, item.ˮ͈, flags, false);
        int endObjectHeader = parcel.dataPosition();
        // Rewind to the reserved slot, write the byte count, then return to the end.
        parcel.setDataPosition(beginObjectHeader - 4);
        parcel.writeInt(endObjectHeader - beginObjectHeader);
        parcel.setDataPosition(endObjectHeader);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new ai[i];
    }

    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readObjectHeader(parcel);
        ak status = null;
        int versionCode = 0;
        // Fields may come in any order. Absent ones stay 0 or null, and unknown ids
        // are skipped.
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch (65535 & header) {
                case 1:
                    ParcelReader.ensureSize(parcel, header, 4);
                    versionCode = parcel.readInt();
                    break;
                case 2:
                    status = ParcelReader.readParcelable(parcel, header, ak.鷭);
                    break;
                default:
                    ParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // The loop stops at or past end. Ending past it means a field overran the object, reported
        // as ParcelReadException.
        if (parcel.dataPosition() == end) {
            return new ai(versionCode, status);
        }
        throw new ParcelReader.ParcelReadException("Overread allowed size end=" + end, parcel);
    }
}
