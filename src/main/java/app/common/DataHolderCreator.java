/*
 * Writes and reads a k in a tagged, size-prefixed Parcel layout: an object header whose size is
 * filled in afterwards, then one header and value per field, read back through ParcelReader.
 * writeDataHolder emits fields 1, 1000, 2, 3 and 4 in that order, leaving out 1, 2 and 4 when they
 * are null. readDataHolder accepts the fields in any order, skips unknown ids, and leaves omitted
 * fields as new k() set them. createFromParcel delegates to readDataHolder, so the Creator and the
 * static reader share one path.
 */
package app.common;

import android.database.CursorWindow;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.k;

public final class DataHolderCreator implements Parcelable.Creator {
    public static void writeDataHolder(k holder, Parcel parcel, int flags) {
        // Object header; its size is filled in once all fields are written.
        parcel.writeInt(-45243);
        // -45243 is 0xFFFF4F45. Its low half is 20293, the id readObjectHeader demands, and its
        // high half is 0xFFFF, so the size follows as its own int. This 0 reserves that slot.
        parcel.writeInt(0);
        // The size counts from here, just after the placeholder, so beginObjectHeader - 4 is the
        // slot to fill in later.
        int beginObjectHeader = parcel.dataPosition();
        String[] columns = holder.ˮ͈;
        if (columns != null) {
            // -65535 is 0xFFFF0001: field 1 with a separate size int, reserved as 0 and patched
            // once the array is written.
            parcel.writeInt(-65535);
            parcel.writeInt(0);
            int beginVariableData = parcel.dataPosition();
            parcel.writeStringArray(columns);
            int endVariableData = parcel.dataPosition();
            // Rewind to the placeholder, write the byte count, then return to the end so later
            // writes append. Without the return, the next field would overwrite the array.
            parcel.setDataPosition(beginVariableData - 4);
            parcel.writeInt(endVariableData - beginVariableData);
            parcel.setDataPosition(endVariableData);
        }
        int versionCode = holder.櫯;
        // 263144 is 0x000403E8: field 1000 with an inline size of 4, which readDataHolder checks
        // through ensureSize.
        parcel.writeInt(263144);
        parcel.writeInt(versionCode);
        CursorWindow[] cursorWindowArr = holder.Ą;
        if (cursorWindowArr != null) {
            // -65534 is 0xFFFF0002, field 2. Its payload is the window count, then one entry per
            // window, with a 0 written in place of a null window.
            parcel.writeInt(-65534);
            parcel.writeInt(0);
            int beginVariableData = parcel.dataPosition();
            int length = cursorWindowArr.length;
            parcel.writeInt(length);
            for (int index = 0; index < length; index++) {
                CursorWindow cursorWindow = cursorWindowArr[index];
                if (cursorWindow == null) {
                    parcel.writeInt(0);
                } else {
                    ParcelWriter.writeCursorWindow(parcel, cursorWindow, flags);
                }
            }
            int endVariableData = parcel.dataPosition();
            parcel.setDataPosition(beginVariableData - 4);
            parcel.writeInt(endVariableData - beginVariableData);
            parcel.setDataPosition(endVariableData);
        }
        // 262147 is 0x00040003: field 3 with an inline size of 4. It is written even when holder.ą
        // is 0.
        parcel.writeInt(262147);
        parcel.writeInt(holder.ą);
        Bundle bundle = holder.Ć;
        if (bundle != null) {
            // -65532 is 0xFFFF0004, field 4. It is left out when holder.Ć is null.
            parcel.writeInt(-65532);
            parcel.writeInt(0);
            int beginVariableData = parcel.dataPosition();
            parcel.writeBundle(bundle);
            int endVariableData = parcel.dataPosition();
            parcel.setDataPosition(beginVariableData - 4);
            parcel.writeInt(endVariableData - beginVariableData);
            parcel.setDataPosition(endVariableData);
        }
        int endObjectHeader = parcel.dataPosition();
        // Fill in the object size. For example, if the fields span bytes 8 to 120, 112 goes into
        // the slot at 4.
        parcel.setDataPosition(beginObjectHeader - 4);
        parcel.writeInt(endObjectHeader - beginObjectHeader);
        parcel.setDataPosition(endObjectHeader);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new k[i];
    }

    public static k readDataHolder(Parcel parcel) {
        k holder = new k();
        // end is the first byte after this object. readObjectHeader has already rejected a wrong
        // id or a size past the parcel.
        int end = ParcelReader.readObjectHeader(parcel);
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits pick the field, so fields may arrive in any order, and a repeated id
            // overwrites the earlier value.
            switch (65535 & header) {
                case 1:
                    holder.ˮ͈ = ParcelReader.readStringArray(parcel, header);
                    break;
                case 2: {
                    Parcelable.Creator<CursorWindow> creator = CursorWindow.CREATOR;
                    int size;
                    // An all-ones high half means the size is the next int; otherwise the size is
                    // the high half itself.
                    if ((header & -65536) != -65536) {
                        size = (header >> 16) & 65535;
                    } else {
                        size = parcel.readInt();
                    }
                    int dataPosition = parcel.dataPosition();
                    CursorWindow[] cursorWindowArr;
                    // A zero size gives null without reading. Otherwise createTypedArray reads the
                    // count and the windows, and the jump to dataPosition + size lands on the next
                    // header.
                    if (size == 0) {
                        cursorWindowArr = null;
                    } else {
                        cursorWindowArr = parcel.createTypedArray(creator);
                        parcel.setDataPosition(dataPosition + size);
                    }
                    holder.Ą = cursorWindowArr;
                    break;
                }
                case 3:
                    // Fixed 4-byte int field. Any other declared size throws ParcelReadException.
                    ParcelReader.ensureSize(parcel, header, 4);
                    holder.ą = parcel.readInt();
                    break;
                case 4:
                    holder.Ć = ParcelReader.readBundle(parcel, header);
                    break;
                case 1000:
                    ParcelReader.ensureSize(parcel, header, 4);
                    holder.櫯 = parcel.readInt();
                    break;
                default:
                    // Unknown ids are skipped by their declared size, so a parcel with extra
                    // fields still parses.
                    ParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // The loop exits at or past end. Ending past it means a field's size overran the object,
        // which throws, and holder.鷭() then never runs.
        if (parcel.dataPosition() == end) {
            holder.鷭();
            return holder;
        }
        throw new ParcelReader.ParcelReadException("Overread allowed size end=" + end, parcel);
    }

    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        return readDataHolder(parcel);
    }
}
