package com.norsavel.central.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.util.LruCache;

import com.android.volley.toolbox.ImageLoader;
import com.belnono.libcore.logs.Log;
import com.norsavel.central.CentralSaludApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Comparator;
import java.util.UUID;

/**
 * Singleton with the Volley ImageLoader of the app. Images are kept in memory and also written,
 * compressed, to a folder of the cache directory, so they survive a restart of the app.
 */
public class ImageCacheManager {

    private static ImageCacheManager instance;

    private ImageLoader imageLoader;

    public static ImageCacheManager getInstance() {
        if (instance == null) {
            instance = new ImageCacheManager();
        }
        return instance;
    }

    /**
     * Builds the loader over the app's request queue. uniqueName names the folder inside the
     * context's cache directory, and cacheSize is the most bytes its files may take.
     */
    public void init(Context context, String uniqueName, int cacheSize, Bitmap.CompressFormat compressFormat, int quality) {
        imageLoader = new ImageLoader(CentralSaludApp.getRequestQueue(),
                new BitmapCache(new File(context.getCacheDir(), uniqueName), cacheSize, compressFormat, quality));
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    private static class BitmapCache implements ImageLoader.ImageCache {

        /**
         * An eighth of the heap, counted in kilobytes.
         */
        private final LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return bitmap.getByteCount() / 1024;
            }
        };
        private final File directory;
        private final long diskSize;
        private final Bitmap.CompressFormat compressFormat;
        private final int quality;

        BitmapCache(File directory, long diskSize, Bitmap.CompressFormat compressFormat, int quality) {
            this.directory = directory;
            this.diskSize = diskSize;
            this.compressFormat = compressFormat;
            this.quality = quality;
        }

        @Override
        public Bitmap getBitmap(String url) {
            Bitmap bitmap = memoryCache.get(url);
            if (bitmap == null && getFile(url).exists()) {
                bitmap = BitmapFactory.decodeFile(getFile(url).getPath());
                if (bitmap != null) {
                    memoryCache.put(url, bitmap);
                }
            }
            return bitmap;
        }

        @Override
        public void putBitmap(String url, Bitmap bitmap) {
            memoryCache.put(url, bitmap);
            directory.mkdirs();
            try (OutputStream out = new FileOutputStream(getFile(url))) {
                bitmap.compress(compressFormat, quality, out);
            } catch (IOException e) {
                Log.e("ImageCacheManager::putBitmap: ", e);
            }
            trimDisk();
        }

        /**
         * Deletes the oldest files while the folder is over its size.
         */
        private void trimDisk() {
            File[] files = directory.listFiles();
            if (files == null) {
                return;
            }
            long total = 0;
            for (File file : files) {
                total += file.length();
            }
            Arrays.sort(files, new Comparator<File>() {
                @Override
                public int compare(File f1, File f2) {
                    return Long.compare(f1.lastModified(), f2.lastModified());
                }
            });
            for (int i = 0; i < files.length && total > diskSize; i++) {
                total -= files[i].length();
                files[i].delete();
            }
        }

        /**
         * The file name is a name-based UUID of the cache key, so any URL gives a valid name.
         */
        private File getFile(String url) {
            return new File(directory, UUID.nameUUIDFromBytes(url.getBytes()).toString());
        }
    }
}
