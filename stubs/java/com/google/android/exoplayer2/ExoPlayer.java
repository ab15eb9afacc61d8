// Stand-in for ExoPlayer 2's com.google.android.exoplayer2.ExoPlayer: the player type that carries the STATE_ constants.
package com.google.android.exoplayer2;

public interface ExoPlayer extends Player {
}
