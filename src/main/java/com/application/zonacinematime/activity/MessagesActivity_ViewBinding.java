/*
 * Fills MessagesActivity's package-private view fields from the inflated layout and clears them
 * again in unbind, in the form ButterKnife.bind uses. The constructor resolves each id under a
 * root view, checks its type and assigns it. unbind nulls every field and detaches the target, so
 * it can run only once.
 */
package com.application.zonacinematime.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.application.zonacinematime.R;

public class MessagesActivity_ViewBinding implements Unbinder {
  private MessagesActivity target;

  @UiThread
  public MessagesActivity_ViewBinding(MessagesActivity target) {
    // Uses the window's decor view as the root, so setContentView must run first; onCreate calls
    // it before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessagesActivity_ViewBinding(MessagesActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type, and the quoted field
    // name goes into that error.
    target.recyclerViewMessages = Utils.findRequiredViewAsType(source, R.id.recyclerViewMessage, "field 'recyclerViewMessages'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout_mesage, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.lyt_parent, "field 'relativeLayout'", RelativeLayout.class);
    target.relativeLayoutAd = Utils.findRequiredViewAsType(source, R.id.relativeLayoutAd, "field 'relativeLayoutAd'", RelativeLayout.class);
    target.linerBlockComment = Utils.findRequiredViewAsType(source, R.id.linerBlockComment, "field 'linerBlockComment'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.textViewNoMessage, "field 'textView'", TextView.class);
    target.editTextMessage = Utils.findRequiredViewAsType(source, R.id.editMessageText, "field 'editTextMessage'", EditText.class);
    target.imageDelTextMessage = Utils.findRequiredViewAsType(source, R.id.imageDelTextMessage, "field 'imageDelTextMessage'", ImageView.class);
    target.imageSendTextMessage = Utils.findRequiredViewAsType(source, R.id.imageSendMessage, "field 'imageSendTextMessage'", ImageView.class);
    // The window's content frame, which the activity uses as the Snackbar anchor.
    target.parenView = Utils.findRequiredView(source, android.R.id.content, "field 'parenView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MessagesActivity target = this.target;
    // A second unbind throws, because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to the views.
    target.recyclerViewMessages = null;
    target.swipeRefreshLayout = null;
    target.relativeLayout = null;
    target.relativeLayoutAd = null;
    target.linerBlockComment = null;
    target.toolbar = null;
    target.textView = null;
    target.editTextMessage = null;
    target.imageDelTextMessage = null;
    target.imageSendTextMessage = null;
    target.parenView = null;
  }
}
