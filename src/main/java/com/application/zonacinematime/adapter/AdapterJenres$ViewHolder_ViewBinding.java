/*
 * Attaches the category image, the row root and the name view of a category row to an
 * AdapterJenres.ViewHolder through ButterKnife's Unbinder, and lets unbind clear them once.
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

public class AdapterJenres$ViewHolder_ViewBinding implements Unbinder {
  private AdapterJenres.ViewHolder target;

  @UiThread
  public AdapterJenres$ViewHolder_ViewBinding(AdapterJenres.ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is missing from the row or the
    // view is of a different class.
    target.iconCategory = Utils.findRequiredViewAsType(source, R.id.category_image, "field 'iconCategory'", ImageView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.lyt_parent, "field 'linearLayout'", LinearLayout.class);
    target.nameCategory = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameCategory'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterJenres.ViewHolder target = this.target;
    // The first unbind nulls target, so any later call ends here with IllegalStateException
    // instead of clearing a holder twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconCategory = null;
    target.linearLayout = null;
    target.nameCategory = null;
  }
}
