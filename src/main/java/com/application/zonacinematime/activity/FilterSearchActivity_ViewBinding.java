/*
 * Finds each view that FilterSearchActivity declares in a root view by its resource id, checks its
 * type, and stores it in the matching field. unbind later sets those fields back to null.
 */
package com.application.zonacinematime.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.application.zonacinematime.R;

public class FilterSearchActivity_ViewBinding implements Unbinder {
    private FilterSearchActivity target;

    /**
     * This form uses the window's decor view as the root, so the activity's content view must
     * already be set or the lookups fail.
     */
    @UiThread
    public FilterSearchActivity_ViewBinding(FilterSearchActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FilterSearchActivity_ViewBinding(FilterSearchActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type. The
        // quoted field name appears in that error.
        target.buttonGoSearch = Utils.findRequiredViewAsType(source, R.id.buttonSearch, "field 'buttonGoSearch'", Button.class);
        target.genreSpinner = Utils.findRequiredViewAsType(source, R.id.spinnerGenre, "field 'genreSpinner'", Spinner.class);
        target.yearSpinner = Utils.findRequiredViewAsType(source, R.id.spinnerYear, "field 'yearSpinner'", Spinner.class);
        target.geoSpinner = Utils.findRequiredViewAsType(source, R.id.spinnerGeo, "field 'geoSpinner'", Spinner.class);
        target.ratingSpinner = Utils.findRequiredViewAsType(source, R.id.spinnerRate, "field 'ratingSpinner'", Spinner.class);
        target.sortSpinner = Utils.findRequiredViewAsType(source, R.id.spinnerSort, "field 'sortSpinner'", Spinner.class);
        target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relativeLayoutAd, "field 'relativeLayout'", RelativeLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FilterSearchActivity target = this.target;
        // target is cleared on the first call, so a second unbind on the same binding throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.buttonGoSearch = null;
        target.genreSpinner = null;
        target.yearSpinner = null;
        target.geoSpinner = null;
        target.ratingSpinner = null;
        target.sortSpinner = null;
        target.relativeLayout = null;
        target.toolbar = null;
    }
}
