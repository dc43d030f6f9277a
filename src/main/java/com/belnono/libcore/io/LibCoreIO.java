/*
 * Resolves and caches the library's storage folders, and maps bare file names onto the app folder
 * for FileUtils calls. The app folder is chosen first and cached in a static field. The log and
 * cache folders are created beneath it on first request and cached the same way. A failed lookup
 * leaves its field null, so the next call tries again. Without an application context in LibCore,
 * getAppDirectory throws, while the log and cache getters catch that exception and return null.
 */
package com.belnono.libcore.io;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.belnono.libcore.LibCore;
import com.belnono.libcore.logs.Log;

/**
 * Crea y maneja las carpetas y archivos necesarios por LibCore
 */

public class LibCoreIO {

    private static final String LOG_DIRECTORY = "logs";
    private static final String CACHE_DIRECTORY = "cache";

    private static String sAppDirectory = null;
    private static String sLogDirectory = null;
    private static String sCacheDirectory = null;

    private LibCoreIO() {

    }


    public static String getAppDirectory() {
        // This check sits outside the try, so the RuntimeException reaches the caller instead of
        // being turned into a null result.
        if (LibCore.getApplicationContext() == null) {
            throw new RuntimeException("You need to call LibCore.setApplicationContext(context)");
        }

        try {
            if (sAppDirectory == null) {
                Context context = LibCore.getApplicationContext();
                // External storage is preferred, and the first entry of getExternalFilesDirs is
                // the primary volume. Otherwise a nested folder under getFilesDir is used. If
                // neither is writable, the null path makes createDirectory throw, and the catch
                // returns null.
                sAppDirectory = FileUtils.createDirectory(
                        FileUtils.isExternalStorageAvaliable() ?
                                ContextCompat.getExternalFilesDirs(LibCore.getApplicationContext(), null)[0].getAbsolutePath() :
                                FileUtils.isInternalStorageAvaliable() ? LibCore.getApplicationContext().getFilesDir().getAbsolutePath() + "/" + context.getPackageName() + "/files" : null);
            }
        } catch (Exception e) {
            Log.e("LibCoreIO::getAppDirectory: ", e);
            e.printStackTrace();
            sAppDirectory = null;
        }
        return sAppDirectory;
    }

    public static String getLogDirectory() {
        try {
            if (sLogDirectory == null) {
                String appDirectory = getAppDirectory();
                if (appDirectory != null) {
                    // Example: with an app folder of /x/files, this yields /x/files/logs.
                    sLogDirectory = FileUtils.createDirectory(appDirectory + "/" + LOG_DIRECTORY);
                }
            }
        } catch (Exception e) {
            Log.e("LibCoreIO::getLogDirectory: ", e);
            e.printStackTrace();
            sLogDirectory = null;
        }
        return sLogDirectory;
    }

    public static String getCacheDirectory() {
        try {
            if (sCacheDirectory == null) {
                String appDirectory = getAppDirectory();
                if (appDirectory != null) {
                    // Shares the app folder with the log folder, so both sit side by side, for
                    // example /x/files/cache.
                    sCacheDirectory = FileUtils.createDirectory(appDirectory + "/" + CACHE_DIRECTORY);
                }
            }
        } catch (Exception e) {
            Log.e("LibCoreIO::getCacheDirectory: ", e);
            e.printStackTrace();
            sCacheDirectory = null;
        }
        return sCacheDirectory;
    }

    public static boolean exists(String fileName) {
        // Each file helper joins the name onto the app folder with a slash. getAppDirectory's
        // exception for a missing context is not caught here.
        return FileUtils.exists(getAppDirectory() + "/" + fileName);
    }

    public static String save(String fileName, byte[] data) {
        return FileUtils.save(getAppDirectory() + "/" + fileName, data);
    }

    public static boolean delete(String fileName) {
        return FileUtils.delete(getAppDirectory() + "/" + fileName);
    }

    public static byte[] read(String fileName) {
        return FileUtils.read(getAppDirectory() + "/" + fileName);
    }

}
