/*
 * Plays the video at Constants.linkVideoUrl full screen with ExoPlayer and remembers, per
 * mobiLinkId, where viewing stopped. onCreate reads the saved positions from SharedPreferences and
 * prepares the player. When caching applies, it goes through the HttpProxyCacheServer from
 * MyApplication. onResume then calls loadMap, which either starts playback or offers to resume,
 * and onPause writes the position back and pauses. The static Constants.currentPosition and the
 * close flag carry the position between the resume dialog, the error handler, the end of playback
 * and onPause.
 */
package com.application.zonacinematime.activity.players;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.application.zonacinematime.R;
import com.application.zonacinematime.activity.MyApplication;
import com.application.zonacinematime.constants.Constants;
import com.application.zonacinematime.tools.Tools;
import com.danikula.videocache.CacheListener;
import com.danikula.videocache.HttpProxyCacheServer;
import com.github.ybq.android.spinkit.style.Wave;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ExoVideoPlayerActivity extends AppCompatActivity implements CacheListener {

    /**
     * Created lazily by getSharedPreferences, which every read and write in this class goes
     * through.
     */
    private SharedPreferences preferences;
    private SimpleExoPlayer player;

    /**
     * Saved positions: mobiLinkId mapped to a position in milliseconds as a decimal string.
     * onCreate replaces it with getMap's result, and onPause updates this video's entry and writes
     * the whole map back.
     */
    private Map<String, String> map = new HashMap<String, String>();

    /**
     * Set while the resume dialog is open, by its "Закрыть плеер", at the end and on a playback
     * error; it makes onPause keep Constants.currentPosition rather than the player's position,
     * which may still be 0.
     */
    private boolean close = false;
    /**
     * Copied from Constants.linkVideoUrl in onCreate; the same string is what the cache proxy is
     * asked about and listened on.
     */
    private String videoUrl;
    /**
     * Key of this video in the saved-position map, taken from the launching intent's extras.
     */
    private String mobiLinkId;
    private String nameRus;

    private static final String TAG = "ExoVideoPlayerActivity";

    @BindView(R.id.exoPlayerView)
    SimpleExoPlayerView exoPlayerView;
    @BindView(R.id.progressExo)
    ProgressBar progressBar;
    @BindView(R.id.cacheStatusImageView)
    ImageView cacheStatusImageView;

    /**
     * Sets the icon once from whether the proxy already holds the whole file; later progress
     * arrives through onCacheAvailable.
     */
    private void checkCachedState() {
        HttpProxyCacheServer proxy = MyApplication.getProxy(this);
        boolean fullyCached = proxy.isCached(videoUrl);
        setCachedState(fullyCached);
    }

    // Saved positions are stored as "key;value;key;value;..."
    private Map<String, String> getMap() {
        String strHashMap;
        Map<String, String> myHashMap = new HashMap<>();
        strHashMap = getSharedPreferences().getString("hashmap", "");
        if (!strHashMap.isEmpty()) {
            // split drops trailing empty strings, so "a;5000;" gives two items, not three.
            String[] arrSplit = strHashMap.split(";");
            if (arrSplit.length > 1) {
                // Reads pairs by stepping two at a time; stopping before length - 1 drops an
                // unpaired last item, so "a;5000;b" yields only a=5000. Keys and values must not
                // contain ';', since the text has no escaping.
                for (int i = 0; i < arrSplit.length - 1; i += 2) {
                    myHashMap.put(arrSplit[i], arrSplit[i + 1]);
                }
            }
        }
        return myHashMap;
    }

    private SharedPreferences getSharedPreferences() {
        if (preferences == null) {
            preferences = getApplicationContext().getSharedPreferences("mysettings", MODE_PRIVATE);
        }
        return preferences;
    }

    /**
     * Builds a player whose track selector adapts to measured bandwidth, with default buffering
     * rules; no media source is given here.
     */
    private SimpleExoPlayer newSimpleExoPlayer() {
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        AdaptiveTrackSelection.Factory trackSelectionFactory =
                new AdaptiveTrackSelection.Factory(bandwidthMeter);
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(trackSelectionFactory);
        return ExoPlayerFactory.newSimpleInstance(
                this,
                trackSelector,
                new DefaultLoadControl());
    }

    /**
     * Wraps the URL as a single progressive media source read through the default data sources,
     * with a user agent built from "zonafilms"; no event handler or listener is attached.
     */
    private MediaSource newVideoSource(String url) {
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        DefaultDataSourceFactory dataSourceFactory =
                new DefaultDataSourceFactory(this, Util.getUserAgent(this, "zonafilms"), bandwidthMeter);
        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        return new ExtractorMediaSource(Uri.parse(url), dataSourceFactory, extractorsFactory, null, null);
    }

    /**
     * Writes "key;value;" for each entry in HashMap iteration order and replaces the whole stored
     * string; apply() writes in the background. For {a=5000} it stores "a;5000;", which getMap
     * reads back as the same map.
     */
    private void saveMap(Map<String, String> map) {
        StringBuilder strHashMap = new StringBuilder();
        String key;
        for (String s : map.keySet()) {
            key = s;
            strHashMap.append(key).append(";");
            strHashMap.append(map.get(key)).append(";");
        }
        getSharedPreferences().edit().putString("hashmap", strHashMap.toString()).apply();
    }

    private void setCachedState(boolean cached) {
        int iconId = cached ? R.drawable.icon_cloud_done : R.drawable.icon_cloud_download;
        cacheStatusImageView.setImageResource(iconId);
    }

    /**
     * Attaches a new player to the view and prepares it without starting; playWhenReady is set
     * later by loadMap or the resume dialog.
     */
    private SimpleExoPlayer setupPlayer() {
        SimpleExoPlayer newPlayer = newSimpleExoPlayer();
        exoPlayerView.setUseController(true);
        exoPlayerView.requestFocus();
        exoPlayerView.setPlayer(newPlayer);

        // Same test as in onCreate, so the cache icon shows only when the proxy is used; change
        // both together. Through the proxy the player reads a local proxy URL, and the registered
        // listener drives onCacheAvailable.
        if (Constants.cacheVideo && videoUrl.contains("zonafilms") == false && Constants.sng) {
            HttpProxyCacheServer proxy = MyApplication.getProxy(this);
            proxy.registerCacheListener(this, videoUrl);
            String proxyUrl = proxy.getProxyUrl(videoUrl);
            Log.d(TAG, "Используется прокси " + proxyUrl + " для урла " + videoUrl);
            newPlayer.prepare(newVideoSource(proxyUrl));
        } else {
            Log.d(TAG, "Прокси не используется для урла " + videoUrl);
            newPlayer.prepare(newVideoSource(videoUrl));
        }
        return newPlayer;
    }

    /**
     * "Повтор" calls recreate(), which runs onPause and saves the position kept at the error, so
     * the next load offers to resume from there.
     */
    public void errorDialog() {
        new AlertDialog.Builder(ExoVideoPlayerActivity.this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle("Упс!")
                .setCancelable(false)
                .setMessage("Не удалось загрузить видео пото. Попробуйте позднее.")
                .setPositiveButton("Повтор", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        recreate();
                    }
                })
                .setNegativeButton("Отмена", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .show();
    }

    /**
     * Runs on every onResume, so after returning from the background it decides again using the
     * entry onPause just stored.
     */
    public void loadMap() {
        // No entry for this video: just start playing.
        if (map.isEmpty() || map.get(mobiLinkId) == null) {
            player.setPlayWhenReady(true);
        } else {
            for (Map.Entry<String, String> pair : map.entrySet()) {
                String key = pair.getKey();
                String value = pair.getValue();
                if (mobiLinkId.equals(key)) {
                    // Only positions above 4000 ms bring up the resume dialog. A saved "3500" just
                    // plays on, while "125000" puts 125000 into Constants.currentPosition and asks
                    // whether to continue from there.
                    if (Long.parseLong(value) > 4000) {
                        Constants.currentPosition = Long.parseLong(value);
                        playToPosition();
                    } else {
                        player.setPlayWhenReady(true);
                    }
                    break;
                }
            }
        }
    }

    @Override
    public void onCacheAvailable(File cacheFile, String url, int percentsAvailable) {
        // Any value below 100 keeps the download icon, so the icon switches to done only on the
        // final update.
        boolean fullyCached = percentsAvailable == 100;
        setCachedState(fullyCached);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_exo_player);

        ButterKnife.bind(this);
        Wave wave = new Wave();
        progressBar.setIndeterminateDrawable(wave);

        // The static field must be set before launch; checkCachedState and setupPlayer below both
        // read videoUrl.
        videoUrl = Constants.linkVideoUrl;

        mobiLinkId = getIntent().getStringExtra("mobiLinkId");
        nameRus = getIntent().getStringExtra("nameRus");

        // Saved positions must be loaded here, before onResume calls loadMap.
        map = getMap();
        if(Constants.cacheVideo && !videoUrl.contains("zonafilms") && Constants.sng){
            checkCachedState();
        } else {
            cacheStatusImageView.setVisibility(View.GONE);
        }

        player = setupPlayer();

        player.addListener(new Player.EventListener() {
            @Override
            public void onTimelineChanged(Timeline timeline, Object manifest) {

            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

            }

            @Override
            public void onLoadingChanged(boolean isLoading) {

            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                // Every state change shows the spinner and only STATE_READY hides it, so buffering
                // and idle keep it visible.
                progressBar.setVisibility(View.VISIBLE);

                if (playbackState == ExoPlayer.STATE_READY) {
                    progressBar.setVisibility(View.GONE);
                }
                // Reaching the end closes the player and saves position 0, so the next open starts
                // over.
                if (playbackState == ExoPlayer.STATE_ENDED) {
                    Constants.currentPosition = 0;
                    close = true;
                    finish();
                }
            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {
                // While the resume dialog is open, the position it offers is kept.
                if (!close) Constants.currentPosition = player.getCurrentPosition();
                close = true;
                player.stop();
                errorDialog();
            }

            @Override
            public void onPositionDiscontinuity() {
                // After a seek the spinner stays until onPlayerStateChanged sees STATE_READY.
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player and drops the cache listener; the proxy is asked to unregister even
        // when setupPlayer never registered this activity.
        player.release();

        HttpProxyCacheServer proxy = MyApplication.getProxy(this);
        proxy.unregisterCacheListener(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // With close set, the saved value comes from Constants.currentPosition: the resume offer,
        // the point of an error, or 0 after the end.
        if (close) {
            map.put(mobiLinkId, Long.toString(Constants.currentPosition));
        } else {
            map.put(mobiLinkId, Long.toString(player.getCurrentPosition()));
        }
        // Writes all entries, not only this one, so other videos' positions stay stored.
        saveMap(map);

        Log.d(TAG, "Прерван просмотр " + nameRus + " (" + mobiLinkId + ") на: "
                + Tools.milliSecondsTimer(player.getCurrentPosition()) + " Map: " + map.toString());
        // Pausing here leaves it to loadMap on the next onResume whether playback starts again.
        player.setPlayWhenReady(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadMap();
    }

    /**
     * Shows a non-cancelable choice between resuming at Constants.currentPosition, starting over
     * and closing; close stays true until one is picked.
     */
    public void playToPosition() {
        close = true;
        new AlertDialog.Builder(ExoVideoPlayerActivity.this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setCancelable(false)
                .setMessage("Продолжить просмотр " + nameRus + " с "
                        + Tools.milliSecondsTimer(Constants.currentPosition) + "?")
                .setNeutralButton("Да", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Clearing close makes later pauses save the player's real position.
                        close = false;
                        player.seekTo(Constants.currentPosition);
                        player.setPlayWhenReady(true);
                        Log.d(TAG, "Продолжили просмотр " + nameRus + " ("
                                + mobiLinkId + ") с " + Tools.milliSecondsTimer(Constants.currentPosition));
                    }
                })
                .setNegativeButton("Начать сначала", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        close = false;
                        player.seekTo(0);
                        player.setPlayWhenReady(true);
                        Log.d(TAG, "Начали просмотр " + nameRus + " ("
                                + mobiLinkId + ") сначала " + Tools.milliSecondsTimer(Constants.currentPosition));
                    }
                })
                .setPositiveButton("Закрыть плеер", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Closing keeps close set, so onPause saves the offered position again and
                        // the next open asks the same question.
                        close = true;
                        onBackPressed();
                    }
                })
                .show();
    }
}
