/*
 * Binds the five views of a comment row into an AdapterComment.CommentsViewHolder through
 * ButterKnife's Unbinder. The constructor finds each view by id and type in the row view, and
 * fails with the quoted field name if one is absent or of the wrong class. unbind nulls them all
 * and works once; a second call finds target null and throws IllegalStateException.
 */
package com.application.zonacinematime.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.application.zonacinematime.R;

public class AdapterComment$CommentsViewHolder_ViewBinding implements Unbinder {
  private AdapterComment.CommentsViewHolder target;

  @UiThread
  public AdapterComment$CommentsViewHolder_ViewBinding(AdapterComment.CommentsViewHolder target,
      View source) {
    this.target = target;

    target.iconUser = Utils.findRequiredViewAsType(source, R.id.user_image, "field 'iconUser'", ImageView.class);
    target.nameUser = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'nameUser'", TextView.class);
    target.comment_date = Utils.findRequiredViewAsType(source, R.id.comment_date, "field 'comment_date'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.edt_comment_message, "field 'content'", TextView.class);
    // lyt_parent must be a LinearLayout here, because AdapterComment uses it as the row's click
    // target.
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.lyt_parent, "field 'linearLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterComment.CommentsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconUser = null;
    target.nameUser = null;
    target.comment_date = null;
    target.content = null;
    target.linearLayout = null;
  }
}
