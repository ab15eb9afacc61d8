// Stand-in for ExoPlayer 2's com.google.android.exoplayer2.Timeline: an empty type for the listener's signature.
package com.google.android.exoplayer2;

public abstract class Timeline {
}
