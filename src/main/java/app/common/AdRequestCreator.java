/*
 * Serializes and rebuilds an.a objects in a Parcel as one length-prefixed block of numbered
 * fields. writeAdRequest writes a marker and a placeholder length, then fields 1 to 9, and finally
 * back-patches the length. createFromParcel reads the block header to find where the block ends,
 * dispatches each field on the low 16 bits of its header, skips unknown fields and builds an an.a
 * from the collected values. Fields absent from the parcel keep their defaults of 0, false or
 * null.
 */
package app.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.ai;
import com.google.android.gms.internal.an;

public final class AdRequestCreator implements Parcelable.Creator
{
    public static void writeAdRequest(an.a adreq, Parcel parcel, int i)
    {
        int k;
        // A marker int and a zero placeholder open the block; the zero is overwritten with the
        // real length at the end.
        parcel.writeInt(-45243);
        parcel.writeInt(0);
        // k is the first byte after the placeholder, so the stored length counts only the field
        // data.
        k = parcel.dataPosition();
        int ver = adreq.鷭;
        // The low 16 bits of each field header are the field number that createFromParcel switches
        // on, here 1.
        parcel.writeInt(262145);
        parcel.writeInt(ver);
        int reqAgent = adreq.鷭();
        parcel.writeInt(262146);
        parcel.writeInt(reqAgent);
        boolean testDevices = adreq.櫯();
        parcel.writeInt(262147);
        parcel.writeInt(testDevices ? 1 : 0);
        int keywords = adreq.ˮ͈();
        parcel.writeInt(262148);
        parcel.writeInt(keywords);
        boolean location = adreq.ȃ();
        parcel.writeInt(262149);
        parcel.writeInt(location ? 1 : 0);
        String pos = adreq.Ą();
        ParcelWriter.writeString(parcel, 6, pos, false);
        int tagFor = adreq.ą();
        parcel.writeInt(262151);
        parcel.writeInt(tagFor);
        String extras = adreq.ć();
        ParcelWriter.writeString(parcel, 8, extras, false);
        // A null adreq.Ȋ is written as a null parcelable; otherwise it is converted with ai.鷭
        // before being written as field 9.
        ai adReq = adreq.Ȋ == null ? null : ai.鷭(adreq.Ȋ);
        ParcelWriter.writeParcelable(parcel, 9, adReq, i, false);
        // i held the write flags until the previous call and is reused here as the end position.
        // Example: k = 108 and the end is 200, so 92 is stored at 104.
        i = parcel.dataPosition();
        // Seek back to the placeholder, overwrite it with the length, then return to the end so
        // later writes append after this block.
        parcel.setDataPosition(k - 4);
        parcel.writeInt(i - k);
        parcel.setDataPosition(i);
    }

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        int end = ParcelReader.readObjectHeader(parcel);
        int version = 0;
        int reqAgent = 0;
        boolean isTestDevice = false;
        int keywords = 0;
        boolean hasLocation = false;
        String pos = null;
        int tagFor = 0;
        String extras = null;
        ai adReq = null;
        // The fields are read in any order up to end; a repeated field keeps its last value.
        while (parcel.dataPosition() < end)
        {
            int header = parcel.readInt();
            switch (header & 0xffff)
            {
            default:
                ParcelReader.skipUnknownField(parcel, header);
                break;

            case 1:
            {
                ParcelReader.ensureSize(parcel, header, 4);
                version = parcel.readInt();
                break;
            }
            case 2:
            {
                ParcelReader.ensureSize(parcel, header, 4);
                reqAgent = parcel.readInt();
                break;
            }
            case 3:
            {
                ParcelReader.ensureSize(parcel, header, 4);
                isTestDevice = parcel.readInt() != 0;
                break;
            }
            case 4:
            {
                ParcelReader.ensureSize(parcel, header, 4);
                keywords = parcel.readInt();
                break;
            }
            case 5:
            {
                ParcelReader.ensureSize(parcel, header, 4);
                hasLocation = parcel.readInt() != 0;
                break;
            }
            case 6:
            {
                pos = ParcelReader.readString(parcel, header);
                break;
            }
            case 7:
            {
                ParcelReader.ensureSize(parcel, header, 4);
                tagFor = parcel.readInt();
                break;
            }
            case 8:
            {
                extras = ParcelReader.readString(parcel, header);
                break;
            }
            case 9:
            {
                adReq = ParcelReader.readParcelable(parcel, header, ai.鷭);
                break;
            }
            }
        }
        // Stopping past end means a field read consumed more than the declared length, so the
        // block is rejected.
        if (parcel.dataPosition() != end)
        {
            throw new ParcelReader.ParcelReadException((new StringBuilder()).append("Overread allowed size end=").append(end).toString(), parcel);
        }
        else
        {
            return new an.a<>(version, reqAgent, isTestDevice, keywords, hasLocation, pos, tagFor, extras, adReq);
        }
    }

    @Override
    public final Object[] newArray(int size)
    {
        return new an.a[size];
    }
}
