/*
 * Connects the four views of an app row to an AdapterAppsPlus.UserViewHolder for ButterKnife. The
 * constructor looks each one up in the row view by id and type. unbind releases them once by
 * nulling target and every field, so a second call throws IllegalStateException.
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

public class AdapterAppsPlus$UserViewHolder_ViewBinding implements Unbinder {
  private AdapterAppsPlus.UserViewHolder target;

  @UiThread
  public AdapterAppsPlus$UserViewHolder_ViewBinding(AdapterAppsPlus.UserViewHolder target,
      View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.sub_title = Utils.findRequiredViewAsType(source, R.id.sub_title, "field 'sub_title'", TextView.class);
    // The lyt_parent root is the view that AdapterAppsPlus hides and sets the click listener on; a
    // row without it, or where it is not a RelativeLayout, fails here.
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.lyt_parent, "field 'relativeLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterAppsPlus.UserViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.title = null;
    target.sub_title = null;
    target.relativeLayout = null;
  }
}
