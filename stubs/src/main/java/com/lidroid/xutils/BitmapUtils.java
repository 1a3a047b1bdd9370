/*
 * Replacement for xUtils' BitmapUtils: display(view, url) shows the loading image at once, loads
 * the image at the URL (http, https or file) on a background thread, and sets it on the view on
 * the main thread (ImageView: its bitmap; other views: their background), or the failure image
 * when loading fails. Images are kept in a memory cache (configMemoryCacheEnabled) and, for http(s) URLs, in a
 * disk cache (configDiskCacheEnabled) under the given directory, or "bitmaps" in the context's cache
 * directory when none is given.
 */
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BitmapUtils {
    private static final int TIMEOUT_MS = 15000;

    private final Context context;
    private final File diskCacheDir;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    private final LruCache<String, Bitmap> memoryCache;
    /** The URL each view is waiting for, so a late image never lands on a reused view. */
    private final Map<View, String> pending = new WeakHashMap<View, String>();

    private volatile boolean memoryCacheEnabled = true;
    private volatile boolean diskCacheEnabled = true;
    private int loadingImageId;
    private int failureImageId;

    public BitmapUtils(Context context, String diskCachePath) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.diskCacheDir = diskCachePath != null ? new File(diskCachePath) : new File(this.context.getCacheDir(), "bitmaps");
        int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        memoryCache = new LruCache<String, Bitmap>(maxKb) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return Math.max(1, value.getByteCount() / 1024);
            }
        };
    }

    /** Memory cache on or off. */
    public void configMemoryCacheEnabled(boolean enabled) {
        memoryCacheEnabled = enabled;
    }

    /** Disk cache on or off. */
    public void configDiskCacheEnabled(boolean enabled) {
        diskCacheEnabled = enabled;
    }

    /** Image resource shown while loading. */
    public void configDefaultLoadingImage(int resId) {
        loadingImageId = resId;
    }

    /** Image resource shown when loading fails. */
    public void configDefaultLoadFailedImage(int resId) {
        failureImageId = resId;
    }

    public void display(final View view, final String url) {
        pending.put(view, url);
        if (memoryCacheEnabled) {
            Bitmap cached = memoryCache.get(url);
            if (cached != null) {
                showBitmap(view, cached);
                return;
            }
        }
        showResource(view, loadingImageId);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = load(url);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (bitmap != null && memoryCacheEnabled) {
                            memoryCache.put(url, bitmap);
                        }
                        if (!url.equals(pending.get(view))) {
                            return;
                        }
                        pending.remove(view);
                        if (bitmap != null) {
                            showBitmap(view, bitmap);
                        } else {
                            showResource(view, failureImageId);
                        }
                    }
                });
            }
        });
    }

    private void showBitmap(View view, Bitmap bitmap) {
        if (view instanceof ImageView) {
            ((ImageView) view).setImageBitmap(bitmap);
        } else {
            view.setBackground(new BitmapDrawable(context.getResources(), bitmap));
        }
    }

    private void showResource(View view, int resId) {
        if (resId == 0) {
            return;
        }
        if (view instanceof ImageView) {
            ((ImageView) view).setImageResource(resId);
        } else {
            view.setBackgroundResource(resId);
        }
    }

    /**
     * Runs on a background thread; null when the image can't be had or decoded.
     */
    private Bitmap load(String url) {
        try {
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            if ("file".equalsIgnoreCase(scheme)) {
                return decode(readFile(new File(uri.getPath())));
            }
            // Other URLs fail here, plain file paths and assets/ paths included, though xUtils
            // reads those from the file system and the app's assets.
            if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
                return null;
            }
            File cacheFile = diskCacheEnabled ? new File(diskCacheDir, md5(url)) : null;
            if (cacheFile != null && cacheFile.isFile()) {
                Bitmap bitmap = decode(readFile(cacheFile));
                if (bitmap != null) {
                    return bitmap;
                }
            }
            byte[] data = download(url);
            Bitmap bitmap = decode(data);
            if (bitmap != null && cacheFile != null) {
                writeFile(cacheFile, data);
            }
            return bitmap;
        } catch (IOException e) {
            return null;
        }
    }

    private static Bitmap decode(byte[] data) {
        // Decoded at full size; xUtils samples images down toward its configured maximum size
        // while decoding.
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    private static byte[] download(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            return readAll(connection.getInputStream());
        } finally {
            connection.disconnect();
        }
    }

    private static byte[] readFile(File file) throws IOException {
        return readAll(new FileInputStream(file));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    private static void writeFile(File file, byte[] data) {
        File dir = file.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            return;
        }
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                out.write(data);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            file.delete();
        }
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            return Integer.toHexString(text.hashCode());
        }
    }
}
