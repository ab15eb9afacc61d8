// Stand-in for ExoPlayer 2's com.google.android.exoplayer2.ui.SimpleExoPlayerView: an empty view that draws nothing; only the members this app calls.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.SimpleExoPlayer;

public class SimpleExoPlayerView extends FrameLayout {

    private SimpleExoPlayer player;
    private boolean useController = true;

    public SimpleExoPlayerView(Context context) {
        this(context, null);
    }

    public SimpleExoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
    }

    public void setUseController(boolean useController) {
        this.useController = useController;
    }

    public void setPlayer(SimpleExoPlayer player) {
        this.player = player;
    }
}
