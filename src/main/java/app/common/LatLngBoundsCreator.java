/*
 * Writes LatLngBounds into a Parcel as a length-prefixed object of numbered fields and rebuilds it
 * from one. Field 1 carries the version code, field 2 southwest and field 3 northeast.
 * createFromParcel reads fields in any order, skips unknown ones and fails if it reads past the
 * declared end.
 */
package app.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class LatLngBoundsCreator
  implements Parcelable.Creator
{
  public static void writeToParcel(LatLngBounds bounds, Parcel parcel, int flags)
  {
    // object header; the length placeholder is patched once the fields are written
    parcel.writeInt(-45243);
    parcel.writeInt(0);
    // start is just past the length placeholder, so the length written later counts only field
    // bytes.
    int start = parcel.dataPosition();
    int versionCode = bounds.櫯;
    // field 1, four bytes long
    parcel.writeInt(262145);
    parcel.writeInt(versionCode);
    ParcelWriter.writeParcelable(parcel, 2, bounds.southwest, flags, false);
    ParcelWriter.writeParcelable(parcel, 3, bounds.northeast, flags, false);
    int end = parcel.dataPosition();
    // Steps back four bytes to overwrite the placeholder, then returns to the end so later writes
    // append.
    parcel.setDataPosition(start - 4);
    parcel.writeInt(end - start);
    parcel.setDataPosition(end);
  }

  @Override
  public final Object createFromParcel(Parcel parcel)
  {
    int end = ParcelReader.readObjectHeader(parcel);
    int versionCode = 0;
    LatLng southwest = null;
    LatLng northeast = null;
    while (parcel.dataPosition() < end)
    {
      int header = parcel.readInt();
      // The low 16 bits of the header select the field; a missing field keeps its default of 0 or
      // null.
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
        southwest = (LatLng)ParcelReader.readParcelable(parcel, header, LatLng.CREATOR);
        break;
      case 3:
        northeast = (LatLng)ParcelReader.readParcelable(parcel, header, LatLng.CREATOR);
      }
    }
    // Reading must stop exactly at the declared end, or the object is rejected.
    if (parcel.dataPosition() != end)
      throw new ParcelReader.ParcelReadException("Overread allowed size end=" + end, parcel);
    return new LatLngBounds(versionCode, southwest, northeast);
  }

  @Override
  public final Object[] newArray(int size)
  {
    return new LatLngBounds[size];
  }
}
