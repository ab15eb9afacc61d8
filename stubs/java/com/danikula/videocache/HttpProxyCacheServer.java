// Stand-in for AndroidVideoCache's com.danikula.videocache.HttpProxyCacheServer: fetches a copy of a URL under the cache folder, reports progress and hands out the local copy once whole; only the members this app calls.
package com.danikula.videocache;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * getProxyUrl(url) starts fetching an http(s) URL into "<md5 of url>.download" in the cache
 * folder on a background thread and renames it to "<md5 of url>" once whole. Until then it
 * returns the URL itself; afterwards the copy's file URI. Listeners registered for the URL get
 * the percent fetched on the main looper, 100 once the copy is whole.
 */
public class HttpProxyCacheServer {

    private final File cacheRoot;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, List<CacheListener>> listeners = new ConcurrentHashMap<>();
    private final Set<String> fetching = new HashSet<>();

    private HttpProxyCacheServer(File cacheRoot) {
        this.cacheRoot = cacheRoot;
    }

    public boolean isCached(String url) {
        return cacheFile(url).isFile();
    }

    public String getProxyUrl(String url) {
        File file = cacheFile(url);
        if (file.isFile()) {
            return Uri.fromFile(file).toString();
        }
        startFetch(url);
        return url;
    }

    public void registerCacheListener(CacheListener cacheListener, String url) {
        List<CacheListener> list = listeners.get(url);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            listeners.put(url, list);
        }
        list.add(cacheListener);
    }

    public void unregisterCacheListener(CacheListener cacheListener) {
        for (List<CacheListener> list : listeners.values()) {
            list.remove(cacheListener);
        }
    }

    private File cacheFile(String url) {
        return new File(cacheRoot, md5(url));
    }

    private void startFetch(final String url) {
        String lower = url.toLowerCase();
        if (!lower.startsWith("http://") && !lower.startsWith("https://")) {
            return;
        }
        synchronized (fetching) {
            if (!fetching.add(url)) {
                return;
            }
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    fetch(url);
                } catch (IOException e) {
                    // The partial copy was dropped; a later getProxyUrl tries again.
                } finally {
                    synchronized (fetching) {
                        fetching.remove(url);
                    }
                }
            }
        }, "HttpProxyCacheServer-fetch").start();
    }

    private void fetch(String url) throws IOException {
        File file = cacheFile(url);
        File temp = new File(cacheRoot, file.getName() + ".download");
        cacheRoot.mkdirs();
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(30000);
        try {
            int status = connection.getResponseCode();
            if (status >= 400) {
                throw new IOException("HTTP " + status + " for " + url);
            }
            long length = connection.getContentLength();
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(temp);
            try {
                byte[] buffer = new byte[8192];
                long done = 0;
                int reported = -1;
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    done += read;
                    if (length > 0) {
                        int percents = (int) Math.min(99, done * 100 / length);
                        if (percents != reported) {
                            reported = percents;
                            report(temp, url, percents);
                        }
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            if (!temp.renameTo(file)) {
                throw new IOException("Cannot rename " + temp + " to " + file);
            }
            report(file, url, 100);
        } catch (IOException e) {
            temp.delete();
            throw e;
        } finally {
            connection.disconnect();
        }
    }

    private void report(final File file, final String url, final int percents) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                List<CacheListener> list = listeners.get(url);
                if (list != null) {
                    for (CacheListener listener : list) {
                        listener.onCacheAvailable(file, url, percents);
                    }
                }
            }
        });
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public static final class Builder {

        private final Context context;
        private File cacheRoot;

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public Builder cacheDirectory(File file) {
            this.cacheRoot = file;
            return this;
        }

        /**
         * This stub sets no cache size limit and never evicts files, unlike the library's Builder,
         * whose default is an LRU limit of 512 MB.
         */
        public HttpProxyCacheServer build() {
            File root = cacheRoot;
            if (root == null) {
                File base = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
                root = new File(base, "video-cache");
            }
            return new HttpProxyCacheServer(root);
        }
    }
}
