/*
 * Writes and reads ag objects as a length-prefixed block of numbered Parcel fields: three ints
 * under field numbers 1, 1000 and 2, and four strings under 3 to 6. The writer back-patches the
 * block length once all fields are written. The reader loops up to that end, dispatching on the
 * low 16 bits of each header and skipping unknown fields.
 */
package app.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.ag;

public final class ApnCreator implements Parcelable.Creator
{
    public static void writeApn(ag apn, Parcel parcel)
    {
        int dataPos;
        parcel.writeInt(-45243);
        parcel.writeInt(0);
        dataPos = parcel.dataPosition();
        int mnc = apn.ˮ͈;
        parcel.writeInt(262145);
        parcel.writeInt(mnc);
        int version = apn.櫯;
        // The low 16 bits of this header are 1000, which the reader's case 1000 stores as version;
        // the reader does not depend on field order.
        parcel.writeInt(263144);
        parcel.writeInt(version);
        int netType = apn.ȃ;
        parcel.writeInt(262146);
        parcel.writeInt(netType);
        ParcelWriter.writeString(parcel, 3, apn.Ą, false);
        ParcelWriter.writeString(parcel, 4, apn.ą, false);
        ParcelWriter.writeString(parcel, 5, apn.Ć, false);
        ParcelWriter.writeString(parcel, 6, apn.ć, false);
        // Back-patch: the int just before dataPos receives the byte count of everything written
        // since dataPos.
        int endPos = parcel.dataPosition();
        parcel.setDataPosition(dataPos - 4);
        parcel.writeInt(endPos - dataPos);
        parcel.setDataPosition(endPos);
    }

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        int end = ParcelReader.readObjectHeader(parcel);
        int version = 0;
        int mnc = 0;
        int netType = 0;
        String numeric = null;
        String authType = null;
        String type = null;
        String username = null;
        // Missing fields keep the defaults above, so an empty block yields ag(0, 0, 0, null, null,
        // null, null).
        while (parcel.dataPosition() < end)
        {
            int header = parcel.readInt();
            switch (header & 0xffff)
            {
                default:
                {
                    ParcelReader.skipUnknownField(parcel, header);
                    break;
                }

                case 1000:
                {
                    ParcelReader.ensureSize(parcel, header, 4);
                    version = parcel.readInt();
                    break;
                }

                case 1: {
                    ParcelReader.ensureSize(parcel, header, 4);
                    mnc = parcel.readInt();
                    break;
                }
                case 2: {
                    ParcelReader.ensureSize(parcel, header, 4);
                    netType = parcel.readInt();
                    break;
                }
                case 3: {
                    numeric = ParcelReader.readString(parcel, header);
                    break;
                }
                case 4: {
                    authType = ParcelReader.readString(parcel, header);
                    break;
                }
                case 5: {
                    type = ParcelReader.readString(parcel, header);
                    break;
                }
                case 6: {
                    username = ParcelReader.readString(parcel, header);
                    break;
                }
            }
        }
        // Ending beyond end means the last field overran the declared block length.
        if (parcel.dataPosition() != end)
        {
            throw new ParcelReader.ParcelReadException((new StringBuilder()).append("Overread allowed size end=").append(end).toString(), parcel);
        }
        else
        {
            // Version comes first in the constructor although it is the second field written.
            return new ag(version, mnc, netType, numeric, authType, type, username);
        }
    }

    @Override
    public final Object[] newArray(int size)
    {
        return new ag[size];
    }
}
