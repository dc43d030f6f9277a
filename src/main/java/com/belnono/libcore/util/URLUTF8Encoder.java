package com.belnono.libcore.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class URLUTF8Encoder {

    /**
     * Encodes the text for a URL query as UTF-8 (application/x-www-form-urlencoded), e.g.
     * "a b&c" gives "a+b%26c".
     */
    public static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every platform supports UTF-8.
            throw new RuntimeException(e);
        }
    }

}
