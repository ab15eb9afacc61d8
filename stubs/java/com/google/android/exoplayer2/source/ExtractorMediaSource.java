// Stand-in for ExoPlayer 2's com.google.android.exoplayer2.source.ExtractorMediaSource: a media URL the stand-in player checks for an answer; it decodes nothing.
package com.google.android.exoplayer2.source;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class ExtractorMediaSource implements MediaSource {

    public interface EventListener {

        void onLoadError(IOException error);
    }

    private final Uri uri;
    private final Handler eventHandler;
    private final EventListener eventListener;

    /**
     * The data source and extractors factories are ignored here, unlike ExoPlayer, which reads and
     * parses the media through them.
     */
    public ExtractorMediaSource(Uri uri, DefaultDataSourceFactory dataSourceFactory,
            DefaultExtractorsFactory extractorsFactory, Handler eventHandler, EventListener eventListener) {
        this.uri = uri;
        this.eventHandler = eventHandler;
        this.eventListener = eventListener;
    }

    /** http(s): a GET answered with a status below 400; file: an existing file; content: a stream that opens. */
    @Override
    public void open(Context context) throws IOException {
        try {
            check(context);
        } catch (final IOException e) {
            if (eventHandler != null && eventListener != null) {
                eventHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        eventListener.onLoadError(e);
                    }
                });
            }
            throw e;
        }
    }

    /**
     * Only checks that the media can be reached and reads no content, unlike ExoPlayer's source,
     * which loads and parses the media.
     */
    private void check(Context context) throws IOException {
        String scheme = uri.getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
            try {
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(15000);
                int status = connection.getResponseCode();
                if (status >= 400) {
                    throw new IOException("HTTP " + status + " for " + uri);
                }
            } finally {
                connection.disconnect();
            }
        } else if (scheme == null || "file".equalsIgnoreCase(scheme)) {
            File file = new File(uri.getPath());
            if (!file.isFile()) {
                throw new IOException("No file " + file);
            }
        } else if ("content".equalsIgnoreCase(scheme) || "android.resource".equalsIgnoreCase(scheme)) {
            InputStream in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                throw new IOException("Cannot open " + uri);
            }
            in.close();
        } else {
            throw new IOException("Unsupported URL " + uri);
        }
    }
}
