/*
 * Connects SettingsVideo's fifteen @BindView fields (toolbar, four switches, the radio group, five
 * radio buttons, two buttons and two info images) to the views with matching ids, and nulls them
 * again on unbind. The one-argument constructor searches the window's decor view, so
 * setContentView must already have run. Every lookup is required, so a layout missing any of these
 * ids fails at bind time rather than later inside a listener.
 */
package com.application.zonacinematime.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.application.zonacinematime.R;

public class SettingsVideo_ViewBinding implements Unbinder {
  private SettingsVideo target;

  @UiThread
  public SettingsVideo_ViewBinding(SettingsVideo target) {
    // Delegates to the two-argument constructor with the decor view, which holds the content view
    // from setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingsVideo_ViewBinding(SettingsVideo target, View source) {
    this.target = target;

    // findRequiredViewAsType throws with the quoted field description in its message when the id
    // is missing or the view is of another type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.switchQuality = Utils.findRequiredViewAsType(source, R.id.switchQuality, "field 'switchQuality'", SwitchCompat.class);
    target.switchFilms = Utils.findRequiredViewAsType(source, R.id.switchFilms, "field 'switchFilms'", SwitchCompat.class);
    target.switchCache = Utils.findRequiredViewAsType(source, R.id.switchCache, "field 'switchCache'", SwitchCompat.class);
    target.switchHistory = Utils.findRequiredViewAsType(source, R.id.switchHistory, "field 'switchHistory'", SwitchCompat.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup1, "field 'radioGroup'", RadioGroup.class);
    // radioButton1 through radioButton5 map in order to Exo, Mx, Vlc, Web and Other, the same ids
    // SettingsVideo's radio listener translates to "exo", "mx", "vlc", "web" and "other".
    target.radioButtonExo = Utils.findRequiredViewAsType(source, R.id.radioButton1, "field 'radioButtonExo'", RadioButton.class);
    target.radioButtonMx = Utils.findRequiredViewAsType(source, R.id.radioButton2, "field 'radioButtonMx'", RadioButton.class);
    target.radioButtonVlc = Utils.findRequiredViewAsType(source, R.id.radioButton3, "field 'radioButtonVlc'", RadioButton.class);
    target.radioButtonWeb = Utils.findRequiredViewAsType(source, R.id.radioButton4, "field 'radioButtonWeb'", RadioButton.class);
    target.radioButtonOther = Utils.findRequiredViewAsType(source, R.id.radioButton5, "field 'radioButtonOther'", RadioButton.class);
    // The clean buttons and info images bound here are the views whose ids SettingsVideo.onClick
    // switches on.
    target.buttonCleanCache = Utils.findRequiredViewAsType(source, R.id.cleanCache, "field 'buttonCleanCache'", Button.class);
    target.buttonCleanHistory = Utils.findRequiredViewAsType(source, R.id.cleanHistory, "field 'buttonCleanHistory'", Button.class);
    target.imageInfoQuality = Utils.findRequiredViewAsType(source, R.id.imageInfoQuality, "field 'imageInfoQuality'", ImageView.class);
    target.imageInfoSearch = Utils.findRequiredViewAsType(source, R.id.imageInfoSearch, "field 'imageInfoSearch'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsVideo target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, so the activity holds no view references
    // after unbinding.
    target.toolbar = null;
    target.switchQuality = null;
    target.switchFilms = null;
    target.switchCache = null;
    target.switchHistory = null;
    target.radioGroup = null;
    target.radioButtonExo = null;
    target.radioButtonMx = null;
    target.radioButtonVlc = null;
    target.radioButtonWeb = null;
    target.radioButtonOther = null;
    target.buttonCleanCache = null;
    target.buttonCleanHistory = null;
    target.imageInfoQuality = null;
    target.imageInfoSearch = null;
  }
}
