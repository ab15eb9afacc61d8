// Stand-in for ExoPlayer 2's com.google.android.exoplayer2.ExoPlaybackException: the error a player reports when its source fails.
package com.google.android.exoplayer2;

public final class ExoPlaybackException extends Exception {

    ExoPlaybackException(Throwable cause) {
        super(cause);
    }
}
