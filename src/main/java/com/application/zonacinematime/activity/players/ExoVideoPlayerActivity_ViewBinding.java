/*
 * Links the activity's player view, progress bar and cache icon to the layout by id, and clears
 * those fields again on unbind.
 */
package com.application.zonacinematime.activity.players;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.application.zonacinematime.R;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;

public class ExoVideoPlayerActivity_ViewBinding implements Unbinder {
  private ExoVideoPlayerActivity target;

  @UiThread
  public ExoVideoPlayerActivity_ViewBinding(ExoVideoPlayerActivity target) {
    // Uses the window's decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExoVideoPlayerActivity_ViewBinding(ExoVideoPlayerActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception if the id is absent or the view is of another type.
    target.exoPlayerView = Utils.findRequiredViewAsType(source, R.id.exoPlayerView, "field 'exoPlayerView'", SimpleExoPlayerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressExo, "field 'progressBar'", ProgressBar.class);
    target.cacheStatusImageView = Utils.findRequiredViewAsType(source, R.id.cacheStatusImageView, "field 'cacheStatusImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExoVideoPlayerActivity target = this.target;
    // A second unbind throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first so the check above catches repeat calls.
    this.target = null;

    target.exoPlayerView = null;
    target.progressBar = null;
    target.cacheStatusImageView = null;
  }
}
