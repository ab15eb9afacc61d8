// Stand-in for ExoPlayer 2's com.google.android.exoplayer2.PlaybackParameters: an empty type for the listener's signature.
package com.google.android.exoplayer2;

public final class PlaybackParameters {

    private PlaybackParameters() {
    }
}
