/*
 * Wires the three views of a navigation row into the AdapterNavigation.ViewHolder fields by
 * resource id when constructed, and clears them again in unbind. Utils.findRequiredViewAsType
 * fails with an error naming the field if a view is missing or is of the wrong type.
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

public class AdapterNavigation$ViewHolder_ViewBinding implements Unbinder {
  private AdapterNavigation.ViewHolder target;

  @UiThread
  public AdapterNavigation$ViewHolder_ViewBinding(AdapterNavigation.ViewHolder target, View source) {
    this.target = target;

    target.iconNavigation = Utils.findRequiredViewAsType(source, R.id.image_nav_icon, "field 'iconNavigation'", ImageView.class);
    target.textNavigation = Utils.findRequiredViewAsType(source, R.id.text_nav_title, "field 'textNavigation'", TextView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout_main_adapter, "field 'linearLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterNavigation.ViewHolder target = this.target;
    // A second unbind call finds target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconNavigation = null;
    target.textNavigation = null;
    target.linearLayout = null;
  }
}
