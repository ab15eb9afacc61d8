/*
 * A ButterKnife binding for FilmActivity. The constructor finds each view field of the activity by
 * id within a source view and assigns it, failing at once if a required view is absent or has the
 * wrong type. unbind nulls the stored target and every field it assigned, so the binding can be
 * released only once.
 */
package com.application.zonacinematime.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.application.zonacinematime.R;
import com.google.android.material.appbar.AppBarLayout;

public class FilmActivity_ViewBinding implements Unbinder {
    private FilmActivity target;

    @UiThread
    public FilmActivity_ViewBinding(FilmActivity target) {
        // Uses the window's decor view as the search root; the activity's layout must be inflated
        // before this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FilmActivity_ViewBinding(FilmActivity target, View source) {
        this.target = target;

        // android.R.id.content is the platform's content frame. It is found with findRequiredView,
        // without a type check, so parenView stays a plain View.
        target.parenView = Utils.findRequiredView(source, android.R.id.content, "field 'parenView'");
        // The films_description id is bound to a WebView, so the layout must declare a WebView
        // there or the lookup throws.
        target.webView = Utils.findRequiredViewAsType(source, R.id.films_description, "field 'webView'", WebView.class);
        target.textViewtitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'textViewtitle'", TextView.class);
        target.textViewCat = Utils.findRequiredViewAsType(source, R.id.category, "field 'textViewCat'", TextView.class);
        target.textViewCountComment = Utils.findRequiredViewAsType(source, R.id.txt_comment_count, "field 'textViewCountComment'", TextView.class);
        target.textViewCommentText = Utils.findRequiredViewAsType(source, R.id.txt_comment_text, "field 'textViewCommentText'", TextView.class);
        target.textViewActors = Utils.findRequiredViewAsType(source, R.id.textActors, "field 'textViewActors'", TextView.class);
        target.buttonComment = Utils.findRequiredViewAsType(source, R.id.btn_comment, "field 'buttonComment'", ImageView.class);
        target.imageIconVideo = Utils.findRequiredViewAsType(source, R.id.thumbnail_video, "field 'imageIconVideo'", ImageView.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.imageA, "field 'imageView'", ImageView.class);
        // The season and series pickers are Spinners; both ids must be present in the layout, or
        // binding fails.
        target.numberSeasons = Utils.findRequiredViewAsType(source, R.id.spinnerNumberSeason, "field 'numberSeasons'", Spinner.class);
        target.numberSeries = Utils.findRequiredViewAsType(source, R.id.spinnerNumberSeries, "field 'numberSeries'", Spinner.class);
        target.recyclerViewActors = Utils.findRequiredViewAsType(source, R.id.recyclerViewActors, "field 'recyclerViewActors'", RecyclerView.class);
        // AppBarLayout comes from the Material Components library, so the layout's appBarLayout
        // view must be that class or a subclass.
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relativeLayoutAd, "field 'relativeLayout'", RelativeLayout.class);
        target.imageViewArrow = Utils.findRequiredViewAsType(source, R.id.imageViewArrow, "field 'imageViewArrow'", ImageView.class);
        // progressBar is bound to the progressComments id, not to a view named progressBar.
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressComments, "field 'progressBar'", ProgressBar.class);
        // Two separate RecyclerViews are bound, one for actors and one for comments, each under
        // its own id.
        target.recyclerViewComments = Utils.findRequiredViewAsType(source, R.id.recyclerViewComments, "field 'recyclerViewComments'", RecyclerView.class);
        target.linerBlockComment = Utils.findRequiredViewAsType(source, R.id.linerBlockComment, "field 'linerBlockComment'", LinearLayout.class);
        // The comment input and its send and clear icons are looked up here; the icons are
        // ImageViews, not buttons, so any click handling is set elsewhere.
        target.editComment = Utils.findRequiredViewAsType(source, R.id.edCommentMessage, "field 'editComment'", EditText.class);
        target.buttonSendComment = Utils.findRequiredViewAsType(source, R.id.imageSendComment, "field 'buttonSendComment'", ImageView.class);
        target.buttonClearComment = Utils.findRequiredViewAsType(source, R.id.imageDelTextComment, "field 'buttonClearComment'", ImageView.class);
        target.textViewNoComment = Utils.findRequiredViewAsType(source, R.id.textViewNoComment, "field 'textViewNoComment'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FilmActivity target = this.target;
        // Calling unbind a second time throws, because target was set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each field assigned in the constructor is set back to null here, so the activity no
        // longer holds its views after unbinding.
        target.parenView = null;
        target.webView = null;
        target.textViewtitle = null;
        target.textViewCat = null;
        target.textViewCountComment = null;
        target.textViewCommentText = null;
        target.textViewActors = null;
        target.buttonComment = null;
        target.imageIconVideo = null;
        target.imageView = null;
        target.numberSeasons = null;
        target.numberSeries = null;
        target.recyclerViewActors = null;
        target.appBarLayout = null;
        target.toolbar = null;
        target.relativeLayout = null;
        target.imageViewArrow = null;
        target.progressBar = null;
        target.recyclerViewComments = null;
        target.linerBlockComment = null;
        target.editComment = null;
        target.buttonSendComment = null;
        target.buttonClearComment = null;
        target.textViewNoComment = null;
    }
}
