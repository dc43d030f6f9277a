/*
 * Downloads a URL over HTTP and writes the body to a file through FileUtils.save, whose return
 * value becomes the result. The server must answer 200, and the whole body is buffered in memory
 * before anything is written. Any failure yields null, and the finally block disconnects the
 * connection whether the download succeeds or fails.
 */
package com.belnono.libcore.io;

import com.belnono.libcore.logs.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileDownloader {

    /**
     * Returns the saved file path, or null when the status is not 200, when the request or a read
     * throws, or when FileUtils.save fails.
     */
    public static String downloader(String strURL, String strPathFile) {
        String strPathFileResult = null;
        HttpURLConnection urlConnection = null;
        InputStream input = null;
        ByteArrayOutputStream output = null;
        try {
            URL url = new URL(strURL);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.connect();
            // Any status other than 200 is treated as failure, including 204 or a redirect that
            // was not followed. The early return still runs the outer finally, so the connection
            // is disconnected.
            if (urlConnection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Log.w("FileDownloader:: Error " + urlConnection.getResponseCode() + " while downloading file " + strURL);
                return null;
            }
            input = urlConnection.getInputStream();
            try {
                output = new ByteArrayOutputStream();
                int read = 0;
                // The whole body is collected in memory, 256 bytes per read, before it is written
                // to disk.
                byte[] buffer = new byte[256];
                while ((read = input.read(buffer)) != -1) {
                    output.write(buffer, 0, read);
                }
                strPathFileResult = FileUtils.save(strPathFile, output.toByteArray());
            } finally {
                // A failure while closing is reported as a failed download
                if (input != null) {
                    input.close();
                }
                if (output != null) {
                    output.close();
                }
            }
        } catch (Exception e) {
            strPathFileResult = null;
            Log.e("FileDownloader::Error downloading file " + strURL);
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return strPathFileResult;

    }


}
