/*
 * String helpers for empty checks, null-to-text conversion, numeric tests, capitalisation, hex
 * printing and parsing, and padding. The class also reads a raw Android resource as text through
 * the context returned by LibCore.getApplicationContext(). Most methods fall back to a value on
 * failure rather than throwing: EMPTY, false or null.
 */
package com.belnono.libcore.util;

import android.text.Editable;

import com.belnono.libcore.LibCore;
import com.belnono.libcore.logs.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Locale;

public class StringUtils {

    public static final String EMPTY = "";
    /**
     * Checks if is null or empty.
     *
     * @param str the str
     * @return true, if the str is null or empty
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isEmpty(Editable edt){
        // Unlike the String version, this trims first, so whitespace-only text counts as empty.
        return edt == null || edt.toString().trim().length() == 0;
    }

    /**
     * Checks if is not null nor empty.
     *
     * @param str the str
     * @return true, if the str is neither null nor empty
     */
    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    public static String nullToString(Object obj) {
        try {
            return obj == null ? EMPTY : String.valueOf(obj);
        } catch (Exception ex) {
            ex.printStackTrace();

            return EMPTY;
        }
    }

    public static boolean isNumeric(String str) {
        try {
            if (isNotEmpty(str)) {
                // parseDouble is the only test, so forms such as "1e3", "NaN" and "Infinity" also
                // count as numeric; a failure prints a stack trace and gives false.
                Double.parseDouble(str);
                return true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return false;
    }

    /**
     * Convert text string to lower case, with only the first string character in upper case
     *
     * @param text abc def
     * @return Abc def
     */
    public static final String asUpperCaseFirstChar(final String text) {
        if (isNotEmpty(text)) {
            // Uses the default locale for both case changes, so results can differ by device
            // locale. For example, "hELLO wORLD" becomes "Hello world".
            final String loweredCase = text.toLowerCase(Locale.getDefault());
            return Character.toUpperCase(loweredCase.charAt(0))
                    + (loweredCase.length() > 1 ? loweredCase.substring(1) : EMPTY);
        } else {
            return text;
        }
    }

    public static void printHex(byte[] s) {
        for (int i = 0; i < s.length; i++) {
            // Writes each byte as two uppercase hex digits and a space to standard output, so {10,
            // -1} prints "0A FF"; a null array throws.
            System.out.format("%02X ", s[i]);
        }

        System.out.println();
    }

    public static String readRawTextFile(int rawResourcesId) {
        BufferedReader buffreader = null;
        try {
            InputStream inputStream = LibCore.getApplicationContext().getResources().openRawResource(rawResourcesId);
            InputStreamReader inputreader = new InputStreamReader(inputStream);
            buffreader = new BufferedReader(inputreader);
            StringBuilder text = new StringBuilder();

            String line;
            // readLine strips each line terminator and a '\n' is appended after every line, so the
            // text always ends in '\n' and "\r\n" endings become "\n".
            while ((line = buffreader.readLine()) != null) {
                text.append(line);
                text.append('\n');
            }

            return text.toString();
        } catch (IOException e) {
            Log.e("TextReader::readRawTextFile: ", e);
        } catch (Exception e) {
            Log.e("TextReader::readRawTextFile: ", e);
        } finally {
            // Closing the outer reader also closes the wrapped reader and stream; close errors are
            // ignored so the result or null still returns.
            if (buffreader != null) {
                try {
                    buffreader.close();
                } catch (IOException ignored) {
                }
            }
        }
        return null;
    }

    @Deprecated
    public static byte[] hexStringToByteArray(String s) {
        int len = s.length();
        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4)
                    + Character.digit(s.charAt(i + 1), 16));
        }
        return data;
    }

    public static String padLeft(String text, int widthSpace, char leadingChar) {
        // A negative width counts as its absolute value, and a width of 0 returns the text
        // unchanged.
        int authWidthSpace = Math.abs(widthSpace);
        if (authWidthSpace > 0) {
            // "%1$5s" right-aligns the text in 5 spaces: padLeft("42", 5, '0') gives "   42", then
            // "00042". Text longer than the width is not cut.
            String ret = String.format("%1$" + String.valueOf(authWidthSpace) + "s", text);
            // The replacement is applied to every space in the result, so spaces inside the text
            // itself also become leadingChar.
            return ret.replace(' ', leadingChar);
        }

        return text;

    }

    public static String padRight(String text, int widthSpace, char leadingChar) {
        int authWidthSpace = Math.abs(widthSpace);
        if (authWidthSpace > 0) {
            // A negative format width left-aligns, so padRight("ab", 4, '*') gives "ab  ", then
            // "ab**". Spaces inside the text are replaced in the same way.
            String ret = String.format("%1$" + String.valueOf(-1 * authWidthSpace) + "s", text);
            return ret.replace(' ', leadingChar);
        }
        return text;
    }
}
