/*
 * Fills the five views of a message row into an AdapterMessages.ViewHolder through ButterKnife's
 * Unbinder, and clears them on unbind. The ids come from the comment-row layout that
 * AdapterMessages inflates: comment_date holds the message time and edt_comment_message holds its
 * text.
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

public class AdapterMessages$ViewHolder_ViewBinding implements Unbinder {
  private AdapterMessages.ViewHolder target;

  @UiThread
  public AdapterMessages$ViewHolder_ViewBinding(AdapterMessages.ViewHolder target, View source) {
    this.target = target;

    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.lyt_parent, "field 'linearLayout'", LinearLayout.class);
    target.imageUser = Utils.findRequiredViewAsType(source, R.id.user_image, "field 'imageUser'", ImageView.class);
    target.nameUser = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'nameUser'", TextView.class);
    target.dateMessage = Utils.findRequiredViewAsType(source, R.id.comment_date, "field 'dateMessage'", TextView.class);
    target.textMessage = Utils.findRequiredViewAsType(source, R.id.edt_comment_message, "field 'textMessage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterMessages.ViewHolder target = this.target;
    // unbind works for one call only. target is nulled first, so a repeat call throws
    // IllegalStateException instead of touching a holder that is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearLayout = null;
    target.imageUser = null;
    target.nameUser = null;
    target.dateMessage = null;
    target.textMessage = null;
  }
}
