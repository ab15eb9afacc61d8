// Stand-in for ExoPlayer 2's com.google.android.exoplayer2.source.MediaSource: what SimpleExoPlayer.prepare takes.
package com.google.android.exoplayer2.source;

import android.content.Context;

import java.io.IOException;

public interface MediaSource {

    /** Stand-in only: checks, on a background thread, that the media answers; throws when it doesn't. */
    void open(Context context) throws IOException;
}
