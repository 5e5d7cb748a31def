/*
 * Writes ak.a into a Parcel as a length-prefixed object and rebuilds it. Field 1 is the version
 * code, field 2 the string ˮ͈ and field 3 the int ȃ, and each int field carries its own header.
 * The reader accepts fields in any order, skips unknown ones and throws if it passes the end.
 */
package app.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.ak;

public final class PairCreator
  implements Parcelable.Creator
{
  public static void writeToParcel(ak.a item, Parcel parcel)
  {
    // object header; the length placeholder is patched once the fields are written
    parcel.writeInt(-45243);
    parcel.writeInt(0);
    // The length patched in below counts the bytes from here, after the placeholder.
    int start = parcel.dataPosition();
    int versionCode = item.櫯;
    // field 1, four bytes long
    parcel.writeInt(262145);
    parcel.writeInt(versionCode);
    ParcelWriter.writeString(parcel, 2, item.ˮ͈, false);
    int number = item.ȃ;
    // field 3, four bytes long
    parcel.writeInt(262147);
    parcel.writeInt(number);
    int end = parcel.dataPosition();
    // Overwrites the placeholder four bytes before start, then restores the write position to the
    // end.
    parcel.setDataPosition(start - 4);
    parcel.writeInt(end - start);
    parcel.setDataPosition(end);
  }

  @Override
  public final Object createFromParcel(Parcel parcel)
  {
    String value = null;
    int number = 0;
    int end = ParcelReader.readObjectHeader(parcel);
    int versionCode = 0;
    while (parcel.dataPosition() < end)
    {
      int header = parcel.readInt();
      // Field id is the header's low 16 bits; fields 1 and 3 must each be exactly four bytes.
      switch (0xFFFF & header)
      {
      default:
        ParcelReader.skipUnknownField(parcel, header);
        break;
      case 1:
        ParcelReader.ensureSize(parcel, header, 4);
        versionCode = parcel.readInt();
        break;
      case 2:
        value = ParcelReader.readString(parcel, header);
        break;
      case 3:
        ParcelReader.ensureSize(parcel, header, 4);
        number = parcel.readInt();
      }
    }
    // Reading must end exactly at the declared end.
    if (parcel.dataPosition() != end)
      throw new ParcelReader.ParcelReadException("Overread allowed size end=" + end, parcel);
    return new ak.a(versionCode, value, number);
  }

  @Override
  public final Object[] newArray(int size)
  {
    return new ak.a[size];
  }
}
