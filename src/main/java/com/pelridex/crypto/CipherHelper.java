/*
 * Turns text into a lowercase hexadecimal hash with SHA-1 or SHA-256; both public methods hand the
 * standard algorithm name to one private encoder.
 */
package com.pelridex.crypto;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**Hex digests used to build access tokens.*/
public class CipherHelper
{
    public static String encodeSHA1(final String text) throws NoSuchAlgorithmException
    {
        return encode("SHA-1", text);
    }

    public static String encodeSHA256(final String text) throws NoSuchAlgorithmException
    {
        return encode("SHA-256", text);
    }

    /**Lowercase hex digest of the UTF-8 bytes of text.*/
    private static String encode(final String algorithm, final String text) throws NoSuchAlgorithmException
    {
        byte[] digest = MessageDigest.getInstance(algorithm).digest(text.getBytes(Charset.forName("UTF-8")));
        StringBuilder hex = new StringBuilder();
        // Each byte becomes exactly two hex digits, so SHA-1 yields 40 characters and SHA-256
        // yields 64; byte 0x0a gives "0a" and byte -1 gives "ff".
        for (byte b : digest)
            hex.append(String.format("%02x", b));
        return hex.toString();
    }
}
