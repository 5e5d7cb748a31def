/*
 * Checks the object returned by a reflectively named no-argument method of the given service and
 * returns 0 when every check passes, or a nonzero code for the first check that fails. That value
 * is passed with "r" to a reflectively built two-String constructor, and the resulting object is
 * read through reflectively named methods. The code reads a fixed 8-byte block and a record count,
 * then walks that many records, checksumming each record's header and name with one shared CRC32
 * and comparing each record's length value against the one taken from the first record. Every
 * class and method name is rebuilt at runtime by decal.
 */
package app.common;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.zip.CRC32;

import org.telbelor.greenpower.GreenPowerService;

public final class GreenPowerVerifier
{
    /**
     * Difference table for decal: a name is rebuilt by adding entries one after another from a
     * start index, so changing one entry changes every name whose range covers it.
     */
    private static final byte[] decalData =
        {
            -8,1,8,-22,42,11,3,20,-31,22,7,13,-5,11,3,-29,49,-6,6,-16,22,24,-7,18,-5,19,2,-1,0,-49,58,17,4,
            11,-10,14,11,-65,26,49,4,11,-10,24,1,-2,14,-2,18,-7,-3,3,12,-41,60,0,-10,19,-8,1,8,-12,26,12,
            8,7,-4,26,-16,-46,64,11,-60,41,20,18,-5,16,3,-39,39,5,7,19,5,-40,40,8,-2,-8,1,8,-25,52,-4,5,18,-9,5,11
        };

    /**
     * Codes: 1 the first 8-byte block, 2 a record header, 3 the first record's name, 5 to 7 the
     * length rules, 8 an IOException; reflective failures propagate as the declared checked
     * exceptions.
     */
    public static int verifyService(GreenPowerService service)
        throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException,
               InvocationTargetException
    {
        try
        {
            // the reflective calls never throw IOException directly; this keeps its handler valid
            if (false)
            {
                throw new IOException();
            }
            Object serviceValue =
                Class.forName(decal(-9, 23, -1)).getMethod(decal(-3, 6, -6)).invoke(service);
            Object reader =
                Class.forName(decal(0, 66, 0)).getDeclaredConstructor(String.class, String.class).newInstance(
                    serviceValue, "r");

            long length =
                (Long) Class.forName(decal(0, 66, 0)).getMethod(decal(2, 45, -18)).invoke(
                    reader)
                    - 22L;
            Class.forName(decal(0, 66, 0)).getMethod(decal(9, 97, -20), long.class).invoke(reader,
                length);

            CRC32 crc = new CRC32();

            // The same 8-byte buffer is reused as the header buffer for every record in the loop.
            byte[] indexAsBytes = new byte[8];
            Class.forName(decal(0, 66, 0)).getMethod(decal(8, 89, -15), byte[].class).invoke(reader,
                indexAsBytes);
            crc.update(indexAsBytes);

            if (crc.getValue() != 2844092735L)
            {
                return 1;
            }

            // The 16-bit value is byte-swapped, so stored bytes 03 00, read as 0x0300, give a
            // count of 3.
            int entries =
                Short.reverseBytes((Short) Class.forName(decal(0, 66, 0)).getMethod(decal(8, 58, -15)).invoke(
                    reader));

            Class.forName(decal(0, 66, 0)).getMethod(decal(9, 50, -15), int.class).invoke(reader, 6);

            long physicalIndex =
                Integer.reverseBytes((Integer) Class.forName(decal(0, 66, 0)).getMethod(decal(8, 0, -17)).invoke(
                    reader));

            Class.forName(decal(0, 66, 0)).getMethod(decal(9, 97, -20), long.class).invoke(reader,
                physicalIndex);

            // Stays -1 until the first record has passed; that record's length value then becomes
            // the baseline for every later record.
            int indexOfN = -1;
            // Runs exactly 'entries' times; a count that swaps to a negative short runs no
            // iterations and the method returns 0.
            while (entries-- > 0)
            {
                Class.forName(decal(0, 66, 0)).getMethod(decal(8, 89, -15), byte[].class).invoke(reader,
                    indexAsBytes);

                // Reset only before the header, so each header checksum is independent of earlier
                // records.
                crc.reset();
                crc.update(indexAsBytes);
                if (crc.getValue() != 1388741895L)
                {
                    return 2;
                }

                Class.forName(decal(0, 66, 0)).getMethod(decal(9, 50, -15), int.class).invoke(reader, 20);

                // The name length is also a byte-swapped short; a negative value makes this
                // allocation throw NegativeArraySizeException, which is not caught here.
                byte[] packageName = new byte[(Short.reverseBytes((Short) Class.forName(decal(0, 66, 0)).getMethod(
                    decal(8, 58, -15)).invoke(reader)))];

                Class.forName(decal(0, 66, 0)).getMethod(decal(9, 50, -15), int.class).invoke(reader, 12);

                int packageCertificateLength =
                    Integer.reverseBytes((Integer) Class.forName(decal(0, 66, 0)).getMethod(decal(
                        8, 0, -17)).invoke(reader));

                Class.forName(decal(0, 66, 0)).getMethod(decal(8, 89, -15), byte[].class).invoke(reader,
                    packageName);

                // No reset before this update, so the value compared below covers the 8 header
                // bytes followed by the name.
                crc.update(packageName);

                long crcValue = crc.getValue();

                if (indexOfN < 0)
                {
                    if (crcValue == 3286905046L)
                    {
                        indexOfN = packageCertificateLength;
                    }
                    else
                    {
                        return 3;
                    }
                }
                else if ((crcValue == 2305745111L) ||
                         (crcValue == 4254087999L) ||
                         (crcValue == 3845907709L))
                {
                    // Names matching any of the three listed checksums must have a length value at
                    // least as large as the first record's.
                    if (packageCertificateLength < indexOfN)
                    {
                        return 5;
                    }
                }
                else if (packageCertificateLength < 0)
                {
                    // Every other name needs a length value from 0 up to the first record's value.
                    return 6;
                }
                else if (packageCertificateLength > indexOfN)
                {
                    return 7;
                }
            }
            return 0;
        }
        catch (IOException ioe)
        {
            return 8;
        }
    }

    /**
     * Builds oo + 24 characters: the first has code ii + 106, and each later one adds
     * decalData[nn] - 5 while nn advances, so decal(0, 66, 0) builds 24 characters from
     * decalData[66] to decalData[88].
     */
    private static String decal(int ii, int nn, int oo)
    {
        byte[] source = decalData;
        int length = oo + 24;
        int zz = 0;
        int qq = ii + 106;
        byte[] tmp = new byte[length];
        if (source == null)
        {
            qq = length + nn++ - 5;
        }
        while (true)
        {
            tmp[zz] = (byte) qq;
            if (++zz >= length)
            {
                // With high byte 0 this String constructor maps each byte's low 8 bits to the
                // character with that code.
                return new String(tmp, 0);
            }
            qq += source[nn] - 5;
            nn++;
        }
    }
}
