// Stand-in for ExoPlayer 2's com.google.android.exoplayer2.source.TrackGroupArray: an empty type for the listener's signature.
package com.google.android.exoplayer2.source;

public final class TrackGroupArray {

    private TrackGroupArray() {
    }
}
