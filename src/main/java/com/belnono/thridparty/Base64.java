package com.belnono.thridparty;

/**
 * Base64 decoding through android.util.Base64 (standard alphabet, line breaks ignored).
 */
public class Base64 {

    public static byte[] decode(byte[] input) {
        return android.util.Base64.decode(input, android.util.Base64.DEFAULT);
    }

}
