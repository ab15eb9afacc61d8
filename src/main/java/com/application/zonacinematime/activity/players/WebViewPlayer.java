/*
 * Opens Constants.linkVideoUrl in a full-screen WebView with JavaScript enabled. MyChromeClient
 * moves a page's custom full-screen view into mTargetView and takes it out again, through the
 * OnFullScreenToggleListener methods.
 */
package com.application.zonacinematime.activity.players;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.application.zonacinematime.R;
import com.application.zonacinematime.constants.Constants;

public class WebViewPlayer extends AppCompatActivity {

    WebView webVFilm;
    /**
     * The custom view currently shown full screen, or null when none is.
     */
    View mCustomView;
    /**
     * mTargetView holds the custom view while it is shown and is hidden otherwise.
     */
    FrameLayout mContentView, mTargetView;
    OnFullScreenToggleListener mFullScreenListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_webviewplayer);
        mContentView = findViewById(R.id.main_content);
        mTargetView = findViewById(R.id.target_view);
        webVFilm = findViewById(R.id.webViewPlayer);
        webVFilm.getSettings().setPluginState(WebSettings.PluginState.ON);
        webVFilm.getSettings().setJavaScriptEnabled(true);
        // The URL comes from the static Constants field, so it must be set before this activity
        // starts.
        webVFilm.loadUrl(Constants.linkVideoUrl);

    }

    private class MyChromeClient extends WebChromeClient implements OnFullScreenToggleListener {
        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // Hands the view to the listener first, then remembers it for onHideCustomView.
            mFullScreenListener.onShowFullScreen(view);
            mCustomView = view;
        }

        @Override
        public void onHideCustomView() {
            // Nothing is shown, so there is nothing to remove.
            if (mCustomView == null)
                return;

            mFullScreenListener.onHideFullScreen(mCustomView);
            mCustomView = null;
        }

        @Override
        public void onHideFullScreen(View view) {
            // Reverses onShowFullScreen: removes the view, then hides the container.
            mTargetView.removeView(view);
            mTargetView.setVisibility(View.GONE);
        }

        @Override
        public void onShowFullScreen(View view) {
            mTargetView.addView(view);
            mTargetView.setVisibility(View.VISIBLE);
        }
    }

    private class MyWebViewClient extends WebViewClient {
    }

    /**
     * Callbacks for moving a view into and out of the full-screen container.
     */
    public interface OnFullScreenToggleListener {
        void onShowFullScreen(View view);

        void onHideFullScreen(View view);
    }

}
