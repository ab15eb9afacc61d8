/*
 * Looks up the title text and the parent layout of a search suggestion row and stores them in the
 * AdapterSearch.ViewHolder fields; unbind nulls them again. A missing or mistyped view makes the
 * constructor fail with a message naming the field.
 */
package com.application.zonacinematime.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.application.zonacinematime.R;

public class AdapterSearch$ViewHolder_ViewBinding implements Unbinder {
  private AdapterSearch.ViewHolder target;

  @UiThread
  public AdapterSearch$ViewHolder_ViewBinding(AdapterSearch.ViewHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.lyt_parent = Utils.findRequiredViewAsType(source, R.id.lyt_parent, "field 'lyt_parent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterSearch.ViewHolder target = this.target;
    // Only one unbind is allowed; the second sees a null target and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.lyt_parent = null;
  }
}
