/*
 * Wires the two views of an actor row into an AdapterActors.ViewHolder through ButterKnife's
 * Unbinder. The constructor fills the holder's fields from the row view. unbind may run only once,
 * and afterwards those fields are null.
 */
package com.application.zonacinematime.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.application.zonacinematime.R;

public class AdapterActors$ViewHolder_ViewBinding implements Unbinder {
  private AdapterActors.ViewHolder target;

  @UiThread
  public AdapterActors$ViewHolder_ViewBinding(AdapterActors.ViewHolder target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws if the row lacks R.id.image or R.id.title, or if the
    // view found is of another class; the quoted field name goes into that error.
    target.fotoActor = Utils.findRequiredViewAsType(source, R.id.image, "field 'fotoActor'", ImageView.class);
    target.nameActor = Utils.findRequiredViewAsType(source, R.id.title, "field 'nameActor'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterActors.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fotoActor = null;
    target.nameActor = null;
  }
}
