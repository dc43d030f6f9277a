/*
 * Turns a string-keyed map into request parameters, either as a list of NameValuePair for Apache
 * HTTP or as a query string. buildURI relies on buildQueryString and joins its output to a URI. In
 * both forms the parameter order is whatever the map's key iteration gives, and getPort reads the
 * port from a URL string.
 */
package com.belnono.libcore.util;

import com.belnono.libcore.logs.Log;

import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class HttpUtils {

    /**
     * A null map gives an empty list; null values become "" through StringUtils.nullToString.
     */
    public static List<NameValuePair> parseMap2ValuePairs(final Map<String, Object> dataMap) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();

        if (dataMap != null) {
            for (final String key : dataMap.keySet()) {
                params.add(new BasicNameValuePair(key, StringUtils.nullToString(dataMap.get(key))));
            }
        }

        return params;
    }

    public static String buildURI(String uri, Map<String, Object> parameters, boolean encode) {
        String ret = uri;

        String query = buildQueryString(parameters, encode);
        if (query.length() > 0) {
            ret += (ret.indexOf('?') == -1 ? "?" : "&") + query;
        }

        return ret;
    }

    /**
     * Every value must be non-null, because toString is called on each. Keys and values are passed
     * through URLUTF8Encoder.encode only when encode is true.
     */
    public static String buildQueryString(Map<String, ? extends Object> parameters, boolean encode) {
        if (parameters != null && parameters.size() > 0) {
            StringBuffer ret = new StringBuffer();

            final Iterator<String> it = parameters.keySet().iterator();
            // The first next() is only reached after the size check above, so at least one entry
            // exists; '&' is appended only before another entry, which leaves no trailing
            // separator.
            while (true) {
                String key = it.next();
                String value = parameters.get(key).toString();
                ret.append(encode ? URLUTF8Encoder.encode(key) : key);
                ret.append('=');
                ret.append(encode ? URLUTF8Encoder.encode(value) : value);

                if (it.hasNext())
                    ret.append('&');
                else
                    break;
            }

            return ret.toString();
        }

        return "";
    }

    public static int getPort(String url) {
        int port = 0;
        try {
            // URL.getPort returns -1 when the URL has no explicit port, while a malformed URL is
            // logged and gives 0, so the two cases can be told apart.
            port = new URL(url).getPort();
        } catch (Exception e) {
            Log.e("HttpUtils::getPort: ", e);
        }
        return port;
    }

}
