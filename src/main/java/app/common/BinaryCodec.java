/*
 * Wraps Android's Base64 decoder with the DEFAULT flags, turning the IllegalArgumentException it
 * throws on malformed input into a ConfigurationException with the same message.
 */
package app.common;

import android.util.Base64;

/**
 * Decodes the Base64 text of keys and signatures.
 */
public final class BinaryCodec {
    public static byte[] decode(String s) throws ConfigurationException {
        try {
            return Base64.decode(s, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            throw new ConfigurationException(e.getMessage());
        }
    }
}
