/*
 * Static helpers for Android storage checks, directory creation and whole-file byte IO. Most
 * methods take a plain path and catch their own exceptions. They report failure through the return
 * value (false, null or an empty string) and log it where the code calls Log. save and read move
 * an entire file through a single byte array. getRealPathFromURI turns a content, file or other
 * Uri into a path string, using the application context held by LibCore.
 */
package com.belnono.libcore.io;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.belnono.libcore.LibCore;
import com.belnono.libcore.logs.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public final class FileUtils {

    private FileUtils() {

    }

    /**
     * Needs LibCore to hold an application context; without one the result is false rather than an
     * exception.
     */
    public static boolean isInternalStorageAvaliable() {
        Context context = LibCore.getApplicationContext();
        if (context != null) {
            return context.getFilesDir().canWrite();
        }
        return false;
    }

    /**
     * Only the mounted, writable state counts, so MEDIA_MOUNTED_READ_ONLY returns false.
     */
    public static boolean isExternalStorageAvaliable() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        return false;
    }

    public static String createDirectory(String path) throws Exception {
        if (path == null || path.length() > 0) {
            new RuntimeException("PATH OF DIRECTORY EMPTY");
        }
        // mkdirs also creates any missing parent folders. The path is returned unchanged whatever
        // mkdirs reports.
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        return path;
    }

    /**
     * Returns true for an empty directory, and also when the path is missing, names a plain file,
     * or cannot be listed.
     */
    public static boolean isDirectoryEmpty(String path) {
        boolean isEmpty = true;
        try {
            File dir = new File(path);
            if (dir.exists() && dir.isDirectory()) {
                String[] list = dir.list();
                if (list != null && list.length != 0) {
                    isEmpty = false;
                }
            }
        } catch (Exception ex) {

        }
        return isEmpty;
    }

    /**
     * Verifica si existe el archivo en el sistema
     */
    public static boolean exists(String path) {
        // A null path makes the File constructor throw, which lands in the catch and gives false.
        boolean exists = false;
        try {
            File file = new File(path);
            exists = file.exists();
        } catch (Exception e) {
            exists = false;
        }
        return exists;
    }

    /**
     * Guarda el array de bytes en el sistema de archivos.
     *
     * @param path Direccion donde se guardara el archivo.
     */
    public static String save(String path, byte[] data) {
        FileOutputStream output = null;
        try {
            // Opening without append truncates any existing file, so the data replaces the old
            // contents rather than extending them.
            output = new FileOutputStream(path);
            output.write(data);
            output.flush();

        } catch (Exception e) {
            Log.e("File::save: ", e);
            // Clearing path makes the method return null, which is how callers such as
            // FileDownloader detect a failed write.
            path = null;
        } finally {
            if (output != null) {
                try {
                    // A failure while closing is ignored, so the path is still returned after a
                    // successful write and flush.
                    output.close();
                } catch (IOException e) {
                }
            }
        }
        return path;
    }

    /**
     * Elimina un archivo del sistema de archivos.
     *
     * @param path Direccion del archivo que se eliminara
     */
    public static boolean delete(String path) {
        boolean result = false;
        try {
            File file = new File(path);
            if (file.exists()) {
                // A missing file gives false without an attempt to delete it.
                result = file.delete();
            }
        } catch (Exception e) {
            Log.e("File::delete: ", e);
        }
        return result;
    }

    /**
     * Lee un archivo del sistema, y lo convierte a byte arry
     */

    public static byte[] read(String path) {
        FileInputStream input = null;
        ByteArrayOutputStream output = null;
        byte[] data = null;
        try {
            input = new FileInputStream(path);
            output = new ByteArrayOutputStream();
            int read = 0;
            byte[] buffer = new byte[256];
            int offset = 0;
            while ((read = input.read(buffer)) != -1) {
                output.write(buffer, 0, read);
                offset += read;
            }
            // An empty file is treated as an error, so callers get null for both a missing file
            // and a zero-length one.
            if (offset == 0) {
                throw new IOException("File " + path + " has invalid size (0)");
            }
            data = output.toByteArray();

        } catch (IOException e) {
            Log.e("File::read: ", e);
            data = null;
        } finally {
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                }
            }
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                }
            }
        }
        return data;
    }


    /**
     * Returns an empty string when a content Uri yields a null cursor, has no rows, or has no DATA
     * column.
     */
    public static String getRealPathFromURI(Uri contentUri) {
        String result = "";
        String scheme = contentUri.getScheme();
        if ("content".equals(scheme)) {
            ContentResolver cr = LibCore.getApplicationContext().getContentResolver();
            Cursor cursor = cr.query(contentUri, null, null, null, null);
            if (cursor != null) {
                try {
                    // getColumnIndex returns -1 when the provider has no DATA column, so the index
                    // check guards the read.
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (cursor.moveToFirst() && index >= 0) {
                        result = cursor.getString(index);
                    }
                } finally {
                    cursor.close();
                }
            }

        } else if ("file".equals(scheme)) {
            result = contentUri.getPath();
        } else {
            // Other schemes, such as http, fall through to the full Uri text, so the result may
            // not be a file path at all.
            result = contentUri.toString();
        }
        return result;
    }

}
