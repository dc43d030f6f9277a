/*
 * Sets up process-wide services at startup: onCreate binds this context to LibCore, initialises
 * logging, enables Crashlytics on API 21 and newer, then creates one shared Volley queue and the
 * image cache. Other code reaches the queue through the static getter. getCacheDirectory reads the
 * context LibCore stored, so it depends on onCreate having run first.
 */
package com.norsavel.central;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatDelegate;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.belnono.libcore.LibCore;
import com.belnono.libcore.io.FileUtils;
import com.belnono.libcore.logs.Log;
import com.crashlytics.android.Crashlytics;
import com.norsavel.central.util.ImageCacheManager;

import io.fabric.sdk.android.Fabric;

public class CentralSaludApp extends Application {

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    private static RequestQueue mRequestQueue;
    /**
     * 1024 * 1024 * 20 = 20,971,520 bytes (20 MiB) of disk space for cached images.
     */
    private static int DISK_IMAGECACHE_SIZE = 1024 * 1024 * 20;
    private static Bitmap.CompressFormat DISK_IMAGECACHE_COMPRESS_FORMAT = Bitmap.CompressFormat.PNG;
    private static int DISK_IMAGECACHE_QUALITY = 100; //PNG is lossless so quality is ignored but must be provided


    public static RequestQueue getRequestQueue() {
        return mRequestQueue;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LibCore.setApplicationContext(this);
        Log.init(0);
        // Crash reporting starts only on API 21 and newer; older devices run without it.
        if(Build.VERSION.SDK_INT >=21)
        {
            Fabric.with(this, new Crashlytics());
        }
        initQueue();
    }


    private void initQueue() {
        // The null check keeps a single queue per process even if initQueue runs again, but the
        // image cache is re-initialised on every call.
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        createImageCache();
    }

    private void createImageCache() {
        ImageCacheManager.getInstance().init(this,
                this.getPackageCodePath()
                , DISK_IMAGECACHE_SIZE
                , DISK_IMAGECACHE_COMPRESS_FORMAT
                , DISK_IMAGECACHE_QUALITY);

    }

    /**
     * Prefers the first external files directory and returns it directly; otherwise it takes the
     * internal files directory through FileUtils.createDirectory. Any exception is logged and
     * becomes an empty string, which callers must treat as failure.
     */
    public static String getCacheDirectory() {
        String cacheFile = null;
        try {
            if (FileUtils.isExternalStorageAvaliable()) {
                Log.i("External context-->"+ContextCompat.getExternalFilesDirs(LibCore.getApplicationContext(),null)[0].getAbsolutePath());
                return ContextCompat.getExternalFilesDirs(LibCore.getApplicationContext(),null)[0].getAbsolutePath();
            }
            if (FileUtils.isInternalStorageAvaliable()) {
                cacheFile =LibCore.getApplicationContext().getFilesDir().getAbsolutePath();
                Log.i("Internal context-->"+cacheFile);
            }
            return FileUtils.createDirectory(cacheFile);
        } catch (Exception e) {
            Log.e("CentralSaludApp::getDocumentCache: ",e);
            return "";
        }
    }
}
