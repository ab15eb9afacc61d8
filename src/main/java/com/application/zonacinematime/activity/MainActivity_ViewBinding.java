/*
 * Fills MainActivity's six bound view fields by looking up each id in a source view, and clears
 * them again on unbind. findRequiredViewAsType fails when a view is missing or has the wrong type,
 * and the quoted field name is used in that error. The one-argument constructor searches the
 * window's decor view, so the layout must already be set with setContentView.
 */
package com.application.zonacinematime.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.application.zonacinematime.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    // The target is kept only so that unbind can clear its fields.
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.bottomNavigationView = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'bottomNavigationView'", BottomNavigationView.class);
    target.recyclerViewNav = Utils.findRequiredViewAsType(source, R.id.navigation_list, "field 'recyclerViewNav'", RecyclerView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.tab_appbar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relativeLayoutAd, "field 'relativeLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // The target is nulled below, so a second unbind throws here instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.drawerLayout = null;
    target.bottomNavigationView = null;
    target.recyclerViewNav = null;
    target.appBarLayout = null;
    target.relativeLayout = null;
  }
}
