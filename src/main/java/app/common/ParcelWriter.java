/*
 * Writes tagged, length-prefixed fields into a Parcel. Each field is written in three steps.
 * beginField writes the header and a size placeholder and returns the payload start. The payload
 * follows. endField then goes back and fills in the byte count. A null value is either left out,
 * or written as a header with size 0 when writeNull is set. writeCursorWindow is the exception: it
 * writes an array element with no header of its own.
 */
package app.common;

import android.database.CursorWindow;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Writes safe-parcel fields in the format ParcelReader reads: the header int 0xFFFF0000 | id, a
 * size int patched once the payload is written, then the payload.
 */
public final class ParcelWriter {

    /**
     * A non-null string becomes one field whose size covers the bytes Parcel.writeString wrote.
     */
    public static void writeString(Parcel parcel, int id, String value, boolean writeNull) {
        if (value == null) {
            writeNullField(parcel, id, writeNull);
            return;
        }
        int start = beginField(parcel, id);
        parcel.writeString(value);
        endField(parcel, start);
    }

    /**
     * The Parcelable writes itself inside the field, so its size is known only after writeToParcel
     * returns.
     */
    public static void writeParcelable(Parcel parcel, int id, Parcelable value, int flags, boolean writeNull) {
        if (value == null) {
            writeNullField(parcel, id, writeNull);
            return;
        }
        int start = beginField(parcel, id);
        value.writeToParcel(parcel, flags);
        endField(parcel, start);
    }

    public static <T extends Parcelable> void writeTypedList(Parcel parcel, int id, List<T> list, boolean writeNull) {
        if (list == null) {
            writeNullField(parcel, id, writeNull);
            return;
        }
        int start = beginField(parcel, id);
        // The count, then 0 for a null item or 1 and the item, as createTypedArrayList reads it.
        parcel.writeTypedList(list);
        endField(parcel, start);
    }

    /** Writes one element of a typed array: a nonzero marker, then the window. */
    public static void writeCursorWindow(Parcel parcel, CursorWindow window, int flags) {
        // The element has no header or size, so it must sit inside a field that an enclosing
        // beginField and endField already frame.
        parcel.writeInt(1);
        window.writeToParcel(parcel, flags);
    }

    /** Writes the header and a 0 size placeholder, and returns where the payload starts. */
    private static int beginField(Parcel parcel, int id) {
        // The high 16 bits mark a field and the low 16 hold the id, e.g. id 3 gives 0xFFFF0003.
        // The id must fit in 16 bits, or it runs into the marker bits.
        parcel.writeInt(0xFFFF0000 | id);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    /** Stores the payload size in the placeholder just before start, then returns to the end. */
    private static void endField(Parcel parcel, int start) {
        // Example: beginField returned start 108, and the payload ends at 140. The size 32 goes at
        // 104, and the position goes back to 140 for the next field.
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    /** A null field is left out, or written with size 0 (read back as null) when writeNull is set. */
    private static void writeNullField(Parcel parcel, int id, boolean writeNull) {
        // Without writeNull nothing is written, so the reader sees no field with this id.
        if (writeNull) {
            beginField(parcel, id);
        }
    }
}
