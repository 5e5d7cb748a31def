/*
 * Decodes the tagged Parcel layout the creators in this package write. readObjectHeader checks an
 * object header and returns its end, and each typed reader takes a field header its caller has
 * already read. Each typed reader gets the size the same way, returns null for a zero size, and
 * reads the value with the matching Parcel call. It then moves the position to the field start
 * plus its size, so the next header is found even when the value used fewer bytes. ensureSize
 * handles fixed-size fields and skipUnknownField handles unknown ones.
 */
package app.common;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;

// A field header keeps the field id in its low 16 bits and the field size in its high 16 bits,
// or 0xFFFF there when the size follows as a separate int.
public final class ParcelReader {

    /**
     * The message gets the parcel's position and total size as they are when the exception is
     * built.
     */
    public static final class ParcelReadException extends RuntimeException {
        public ParcelReadException(String message, Parcel parcel) {
            super(message + " Parcel: pos=" + parcel.dataPosition() + " size=" + parcel.dataSize());
        }
    }

    public static IBinder readBinder(Parcel parcel, int header) {
        int size;
        // Example: header 0x00080002 has a high half of 8, so the size is 8. Header 0xFFFF0002 has
        // an all-ones high half, so the size is the next int.
        if ((header & -65536) != -65536) {
            size = (header >> 16) & 65535;
        } else {
            size = parcel.readInt();
        }
        int dataPosition = parcel.dataPosition();
        // A zero size means no value was stored. Nothing is read, and the position already sits at
        // the next header.
        if (size == 0) {
            return null;
        }
        IBinder readStrongBinder = parcel.readStrongBinder();
        // The jump uses the declared size, not what readStrongBinder consumed, so any extra bytes
        // in the field are skipped.
        parcel.setDataPosition(dataPosition + size);
        return readStrongBinder;
    }

    public static Bundle readBundle(Parcel parcel, int header) {
        int size;
        if ((header & -65536) != -65536) {
            size = (header >> 16) & 65535;
        } else {
            size = parcel.readInt();
        }
        int dataPosition = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        Bundle readBundle = parcel.readBundle();
        parcel.setDataPosition(dataPosition + size);
        return readBundle;
    }

    public static byte[] readByteArray(Parcel parcel, int header) {
        int size;
        if ((header & -65536) != -65536) {
            size = (header >> 16) & 65535;
        } else {
            size = parcel.readInt();
        }
        int dataPosition = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        byte[] createByteArray = parcel.createByteArray();
        parcel.setDataPosition(dataPosition + size);
        return createByteArray;
    }

    public static BigDecimal[] readBigDecimalArray(Parcel parcel, int header) {
        int size;
        if ((header & -65536) != -65536) {
            size = (header >> 16) & 65535;
        } else {
            size = parcel.readInt();
        }
        int dataPosition = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        // The payload is a count, then for each element the unscaled value as a byte array and
        // then its scale. Bytes 0x04 0xD2 with scale 2 give 1234 scaled to 12.34.
        int length = parcel.readInt();
        BigDecimal[] bigDecimalArr = new BigDecimal[length];
        for (int index = 0; index < length; index++) {
            byte[] createByteArray = parcel.createByteArray();
            int scale = parcel.readInt();
            bigDecimalArr[index] = new BigDecimal(new BigInteger(createByteArray), scale);
        }
        parcel.setDataPosition(dataPosition + size);
        return bigDecimalArr;
    }

    public static void skipUnknownField(Parcel parcel, int header) {
        // In the 0xFFFF form the size int is consumed first, so the skip starts after it. A zero
        // size skips nothing.
        int size = (header & -65536) != -65536 ? (header >> 16) & 65535 : parcel.readInt();
        parcel.setDataPosition(parcel.dataPosition() + size);
    }

    public static String readString(Parcel parcel, int header) {
        int size;
        if ((header & -65536) != -65536) {
            size = (header >> 16) & 65535;
        } else {
            size = parcel.readInt();
        }
        int dataPosition = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        String readString = parcel.readString();
        parcel.setDataPosition(dataPosition + size);
        return readString;
    }

    public static Parcel[] readParcelArray(Parcel parcel, int header) {
        int size;
        if ((header & -65536) != -65536) {
            size = (header >> 16) & 65535;
        } else {
            size = parcel.readInt();
        }
        int dataPosition = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        // The payload is a count, then for each item its byte size and raw bytes. A size of 0
        // gives a null element.
        int length = parcel.readInt();
        Parcel[] parcelArr = new Parcel[length];
        for (int index = 0; index < length; index++) {
            int itemSize = parcel.readInt();
            if (itemSize != 0) {
                int itemPosition = parcel.dataPosition();
                Parcel obtain = Parcel.obtain();
                // The item's bytes are copied unparsed into a new Parcel from Parcel.obtain, which
                // belongs to the caller. The source position is then moved past the item
                // explicitly.
                obtain.appendFrom(parcel, itemPosition, itemSize);
                parcelArr[index] = obtain;
                parcel.setDataPosition(itemPosition + itemSize);
            } else {
                parcelArr[index] = null;
            }
        }
        // Ends at the declared field size whatever the items used.
        parcel.setDataPosition(dataPosition + size);
        return parcelArr;
    }

    public static BigDecimal readBigDecimal(Parcel parcel, int header) {
        int size;
        if ((header & -65536) != -65536) {
            size = (header >> 16) & 65535;
        } else {
            size = parcel.readInt();
        }
        int dataPosition = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        byte[] createByteArray = parcel.createByteArray();
        // Same encoding as one element of readBigDecimalArray: the unscaled bytes, then the scale.
        int scale = parcel.readInt();
        parcel.setDataPosition(dataPosition + size);
        return new BigDecimal(new BigInteger(createByteArray), scale);
    }

    public static String[] readStringArray(Parcel parcel, int header) {
        int size;
        if ((header & -65536) != -65536) {
            size = (header >> 16) & 65535;
        } else {
            size = parcel.readInt();
        }
        int dataPosition = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        String[] createStringArray = parcel.createStringArray();
        parcel.setDataPosition(dataPosition + size);
        return createStringArray;
    }

    public static Parcel readParcel(Parcel parcel, int header) {
        int size;
        if ((header & -65536) != -65536) {
            size = (header >> 16) & 65535;
        } else {
            size = parcel.readInt();
        }
        int dataPosition = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        Parcel obtain = Parcel.obtain();
        // Copies the whole field raw into a new Parcel from Parcel.obtain, which belongs to the
        // caller.
        obtain.appendFrom(parcel, dataPosition, size);
        parcel.setDataPosition(dataPosition + size);
        return obtain;
    }

    public static BigInteger readBigInteger(Parcel parcel, int header) {
        int size;
        if ((header & -65536) != -65536) {
            size = (header >> 16) & 65535;
        } else {
            size = parcel.readInt();
        }
        int dataPosition = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        byte[] createByteArray = parcel.createByteArray();
        parcel.setDataPosition(dataPosition + size);
        // BigInteger(byte[]) reads the bytes as a big-endian two's-complement value.
        return new BigInteger(createByteArray);
    }

    public static <T> ArrayList<T> readTypedList(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        int size;
        if ((header & -65536) != -65536) {
            size = (header >> 16) & 65535;
        } else {
            size = parcel.readInt();
        }
        int dataPosition = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        ArrayList<T> createTypedArrayList = parcel.createTypedArrayList(creator);
        parcel.setDataPosition(dataPosition + size);
        return createTypedArrayList;
    }

    public static int readObjectHeader(Parcel parcel) {
        int header = parcel.readInt();
        // The size is taken before the id is checked, so in the 0xFFFF form its int is consumed
        // even when the header then proves wrong.
        int size = (header & -65536) != -65536 ? (header >> 16) & 65535 : parcel.readInt();
        int dataPosition = parcel.dataPosition();
        // 20293 in the low half is the object-header id. The writers put it there by writing
        // -45243, which is 0xFFFF4F45.
        if ((65535 & header) != 20293) {
            throw new ParcelReadException("Expected object header. Got 0x" + Integer.toHexString(header), parcel);
        }
        int end = dataPosition + size;
        // end < dataPosition catches a negative size, which only the separate-int form can carry.
        // end > dataSize catches a size past the parcel: position 8 and size 100 on a 60-byte
        // parcel give end 108 and throw.
        if (end < dataPosition || end > parcel.dataSize()) {
            throw new ParcelReadException("Size read is invalid start=" + dataPosition + " end=" + end, parcel);
        }
        return end;
    }

    public static <T extends Parcelable> T readParcelable(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        int size;
        if ((header & -65536) != -65536) {
            size = (header >> 16) & 65535;
        } else {
            size = parcel.readInt();
        }
        int dataPosition = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        // The creator reads from the current position, and the jump afterwards again uses the
        // declared size.
        T t = creator.createFromParcel(parcel);
        parcel.setDataPosition(dataPosition + size);
        return t;
    }

    /**
     * Used for fixed-size fields such as ints. In the 0xFFFF form it consumes the separate size
     * int. Any size other than expectedSize throws.
     */
    public static void ensureSize(Parcel parcel, int header, int expectedSize) {
        int size;
        if ((header & -65536) != -65536) {
            size = (header >> 16) & 65535;
        } else {
            size = parcel.readInt();
        }
        // Example: header 262147, which is 0x00040003, gives size 4 and passes an expectedSize of
        // 4.
        if (size != expectedSize) {
            throw new ParcelReadException("Expected size " + expectedSize + " got " + size + " (0x" + Integer.toHexString(size) + ")", parcel);
        }
    }
}
