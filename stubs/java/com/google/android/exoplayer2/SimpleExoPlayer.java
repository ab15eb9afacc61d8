// Stand-in for ExoPlayer 2's com.google.android.exoplayer2.SimpleExoPlayer: a player that draws nothing; its state and position follow prepare, play, seek and stop; only the members this app calls.
package com.google.android.exoplayer2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.exoplayer2.source.MediaSource;

import java.io.IOException;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * prepare goes BUFFERING and checks the source on a background thread, then, on the main
 * looper, goes READY or reports onPlayerError (and goes IDLE). While READY with playWhenReady
 * the position advances with elapsed time. A seek while READY passes through BUFFERING. The
 * media's length is unknown, so STATE_ENDED is never reached. Call it from the main thread.
 */
public class SimpleExoPlayer implements ExoPlayer {

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final CopyOnWriteArrayList<Player.EventListener> listeners = new CopyOnWriteArrayList<>();

    private int state = STATE_IDLE;
    private boolean playWhenReady;
    private long positionMs;
    private long positionSetAt = SystemClock.uptimeMillis();
    /** Bumped by prepare, seek, stop and release so late results of earlier work are dropped. */
    private int generation;

    SimpleExoPlayer(Context context) {
        this.context = context.getApplicationContext();
    }

    public void addListener(Player.EventListener listener) {
        listeners.add(listener);
    }

    public void prepare(final MediaSource mediaSource) {
        final int myGeneration = ++generation;
        setPosition(0);
        setState(STATE_BUFFERING);
        new Thread(new Runnable() {
            @Override
            public void run() {
                IOException error = null;
                try {
                    mediaSource.open(context);
                } catch (IOException | RuntimeException e) {
                    error = e instanceof IOException ? (IOException) e : new IOException(e);
                }
                final IOException failure = error;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (myGeneration != generation) {
                            return;
                        }
                        if (failure == null) {
                            setState(STATE_READY);
                        } else {
                            setState(STATE_IDLE);
                            ExoPlaybackException exception = new ExoPlaybackException(failure);
                            for (Player.EventListener listener : listeners) {
                                listener.onPlayerError(exception);
                            }
                        }
                    }
                });
            }
        }, "SimpleExoPlayer-source").start();
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) {
            return;
        }
        setPosition(getCurrentPosition());
        this.playWhenReady = playWhenReady;
        notifyState();
    }

    public long getCurrentPosition() {
        if (state == STATE_READY && playWhenReady) {
            return positionMs + (SystemClock.uptimeMillis() - positionSetAt);
        }
        return positionMs;
    }

    public void seekTo(long positionMs) {
        setPosition(Math.max(0, positionMs));
        for (Player.EventListener listener : listeners) {
            listener.onPositionDiscontinuity();
        }
        if (state == STATE_READY) {
            final int myGeneration = ++generation;
            setState(STATE_BUFFERING);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (myGeneration == generation) {
                        setState(STATE_READY);
                    }
                }
            });
        }
    }

    /** Drops the source: IDLE, position back to 0. */
    public void stop() {
        generation++;
        setPosition(0);
        setState(STATE_IDLE);
    }

    public void release() {
        generation++;
        listeners.clear();
        state = STATE_IDLE;
        setPosition(0);
    }

    private void setPosition(long positionMs) {
        this.positionMs = positionMs;
        this.positionSetAt = SystemClock.uptimeMillis();
    }

    private void setState(int newState) {
        if (state == newState) {
            return;
        }
        // Fix the position at the moment playback starts or stops advancing.
        long position = getCurrentPosition();
        state = newState;
        setPosition(position);
        notifyState();
    }

    private void notifyState() {
        for (Player.EventListener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, state);
        }
    }
}
