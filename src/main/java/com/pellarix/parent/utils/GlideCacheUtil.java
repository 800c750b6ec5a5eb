package com.pellarix.parent.utils;

import android.content.Context;

import com.bumptech.glide.Glide;

import java.io.File;
import java.text.DecimalFormat;

/**
 * Size and clearing of Glide's disk cache.
 */
public class GlideCacheUtil {

    /**
     * The size of Glide's disk cache, e.g. "12.3MB" or "0MB".
     */
    public String getCacheSize(Context context) {
        long size = getFolderSize(Glide.getPhotoCacheDir(context));
        return new DecimalFormat("0.#").format(size / 1024.0 / 1024.0) + "MB";
    }

    /**
     * Clears the disk cache on a background thread; the listener is called on that thread.
     */
    public void clearImageDiskCache(final Context context, final CacheClearListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(context).clearDiskCache();
                if (listener != null) {
                    listener.onCacheCleared();
                }
            }
        }).start();
    }

    private long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    public interface CacheClearListener {
        void onCacheCleared();
    }
}
