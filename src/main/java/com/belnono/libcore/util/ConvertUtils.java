/*
 * Parses strings into primitives with a caller-supplied fallback, and converts between raw bytes,
 * uppercase hex text and ISO-8859-1 strings. The byte and hex helpers build on each other:
 * toHexadecimal and toData are inverses for even-length hex input, and toASCII(String) chains
 * toData into toASCII(byte[]). toGrades separately formats a decimal angle as degrees, minutes and
 * whole seconds.
 */
package com.belnono.libcore.util;

import java.io.UnsupportedEncodingException;

public class ConvertUtils {
    private static final String HEXADECIMAL_DIGITS = "0123456789ABCDEF";
    public static final String ISO_LATIN_ENCODING = "ISO-8859-1";

    /**
     * Converts to Boolean. If an exception occurred, returns default value.
     *
     */
    public static boolean tryToBoolean(String s, boolean defaultValue) {
        try {
            // parseBoolean does not throw: it yields true only for "true" in any letter case, and
            // false for anything else, including null.
            return Boolean.parseBoolean(s);
        } catch (Exception ex) {
            return defaultValue;
        }
    }

    public static int tryToInt(String s, int defaultValue) {
        try {
            // A null or malformed string, or one out of int range, makes parseInt throw, so the
            // default is returned instead.
            return Integer.parseInt(s);
        } catch (Exception ex) {
            return defaultValue;
        }
    }

    public static long tryToLong(String s, long defaultValue) {
        try {
            return Long.parseLong(s);
        } catch (Exception ex) {
            return defaultValue;
        }
    }

    public static float tryToFloat(String s, float defaultValue) {
        try {
            return Float.parseFloat(s);
        } catch (Exception ex) {
            return defaultValue;
        }
    }

    public static double tryToDouble(String s, double defaultValue) {
        try {
            return Double.parseDouble(s);
        } catch (Exception ex) {
            return defaultValue;
        }
    }

    public static String tryToString(byte[] buffer, String defaultValue) {
        try {
            // Decodes with the platform default charset; a null buffer throws and yields the
            // default.
            return new String(buffer);
        } catch (Exception ex) {
            return defaultValue;
        }
    }

    public static String toGrades(double value) {
        boolean negative = value < 0;
        // The cast truncates toward zero, so -0.5 gives 0 degrees and loses its sign, which the
        // sign check on the last line puts back; -1.5 gives -1 and keeps it.
        int degrees = (int) value;
        value = (Math.abs(value) - Math.abs((int) value)) * 60;
        int minutes = (int) value;
        value = ((value - minutes) * 60);

        // Rounding to millionths before integer division absorbs float error, so 44.9999999
        // seconds becomes 45. Example: 10.5125 gives 30.75 minutes, so 30, then 0.75 * 60 gives
        // 45, for "10° 30' 45".
        long seconds = Math.round(value * 1000000) / 1000000;

        return (negative && degrees == 0 ? "-" : "") + degrees + "°" + " " + minutes + "'" + " " + seconds;
    }

    public static String toHexadecimal(byte[] bytes){
        if (bytes == null) return "";
        StringBuffer retval = new StringBuffer(2 * bytes.length);
        for (int i = 0; i < bytes.length; ++i) {
            byte b = bytes[i];

            // Masking with 0x0f drops the sign extension of negative bytes, so -1 (0xFF) becomes
            // "FF".
            retval.append(HEXADECIMAL_DIGITS.charAt((b >> 4) & 0x0f));
            retval.append(HEXADECIMAL_DIGITS.charAt(b & 0x0f));
        }
        return retval.toString();
    }

    public static byte[] toData(String hexStr){

        if (hexStr == null || hexStr.length() == 0)
            return null;

        // An odd-length string has its last character ignored, because the length is halved with
        // integer division.
        byte[] retval = new byte [hexStr.length() / 2];
        int i = 0;
        int pos = 0;
        while (i < retval.length) {
            // Base-16 parsing gives 0 to 255, and byteValue wraps it into signed range: "FF" gives
            // 255, stored as -1. A non-hex pair throws NumberFormatException.
            retval[i] = (Integer.valueOf(hexStr.substring(pos, pos+2), 16)).byteValue();
            i++;
            pos+=2;
        }
        return retval;
    }

    public static String toASCII(byte[] value){
        String str_hex = "";
        try {
            if (value == null || value.length == 0 )
            {
                return null;
            }
            // ISO-8859-1 maps each byte to exactly one char of the same code, so the text is as
            // long as the array.
            str_hex = new String(value,ISO_LATIN_ENCODING);

        }catch (UnsupportedEncodingException e)
        {
            // Do nothing
        }
        return str_hex;
    }

    public static String toASCII(String strHex){
        byte[] str_hex_data = ConvertUtils.toData(strHex);
        // Null or empty hex input gives null, because toData returns null and toASCII(byte[])
        // returns null for null input.
        return toASCII(str_hex_data);
    }

}
