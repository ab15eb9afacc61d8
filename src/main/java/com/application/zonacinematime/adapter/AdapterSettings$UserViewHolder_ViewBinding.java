/*
 * Binds the icon, title and parent layout of a settings row into the
 * AdapterSettings.UserViewHolder fields by resource id, and nulls them in unbind. A missing view,
 * or one of another type, makes the constructor fail with a message naming the field.
 */
package com.application.zonacinematime.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.application.zonacinematime.R;

public class AdapterSettings$UserViewHolder_ViewBinding implements Unbinder {
  private AdapterSettings.UserViewHolder target;

  @UiThread
  public AdapterSettings$UserViewHolder_ViewBinding(AdapterSettings.UserViewHolder target,
      View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.lyt_parent, "field 'relativeLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterSettings.UserViewHolder target = this.target;
    // Guards against a second unbind; after the first, target is null and the call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.title = null;
    target.relativeLayout = null;
  }
}
