// Stand-in for ExoPlayer 2's com.google.android.exoplayer2.trackselection.TrackSelectionArray: an empty type for the listener's signature.
package com.google.android.exoplayer2.trackselection;

public final class TrackSelectionArray {

    private TrackSelectionArray() {
    }
}
