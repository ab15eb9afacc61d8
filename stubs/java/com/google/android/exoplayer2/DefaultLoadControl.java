// Stand-in for ExoPlayer 2's com.google.android.exoplayer2.DefaultLoadControl: a settings object the stand-in player ignores.
package com.google.android.exoplayer2;

public final class DefaultLoadControl {

    public DefaultLoadControl() {
    }
}
