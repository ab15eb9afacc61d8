/*
 * Shows the details page for one film or serial that arrives as a Film in the launching Intent. It
 * also wires up comments, favourites, playback and download for that title. onCreate reads the
 * Film and starts asynchronous Retrofit calls. loadFilmInfo or loadSerialInfo fill shared fields
 * (description, countries, genres, ratings, backdrop) and then call display, which renders them as
 * HTML in a WebView. For serials, loadSeasonsSeries loads a season's episodes and loadLinkVideo
 * resolves the stream URL of the chosen episode. Several values pass through static Constants
 * fields (serial flag, video link, mobiLinkId, image), which startDownload and the player branches
 * read.
 */
package com.application.zonacinematime.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.PinkiePie;
import com.application.zonacinematime.R;
import com.application.zonacinematime.activity.players.ExoVideoPlayerActivity;
import com.application.zonacinematime.activity.players.WebViewPlayer;
import com.application.zonacinematime.adapter.AdapterActors;
import com.application.zonacinematime.adapter.AdapterComment;
import com.application.zonacinematime.adapter.AdapterSeasons;
import com.application.zonacinematime.adapter.AdapterSeries;
import com.application.zonacinematime.api.Api;
import com.application.zonacinematime.api.RestAdapter;
import com.application.zonacinematime.bd.RealmController;
import com.application.zonacinematime.callback.Comments;
import com.application.zonacinematime.constants.Constants;
import com.application.zonacinematime.model.Comment;
import com.application.zonacinematime.model.Film;
import com.application.zonacinematime.model.Seasons;
import com.application.zonacinematime.model.Serial;
import com.application.zonacinematime.model.Value;
import com.application.zonacinematime.netutils.DownloadVideo;
import com.application.zonacinematime.tools.AdsBlocks;
import com.application.zonacinematime.tools.Tools;
import com.balysv.materialripple.MaterialRippleLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.squareup.picasso.Picasso;
import com.yandex.metrica.YandexMetrica;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Acts as its own click listener for the play icon and comment buttons, and as the comment
 * adapter's item listener for the edit, delete and reply dialogs.
 */
public class FilmActivity extends AppCompatActivity implements View.OnClickListener, AdapterComment.OnItemClickListener {

    /**
     * Start empty and are replaced wholesale by the server lists; display joins them into
     * comma-separated text.
     */
    private List<Serial.Country> countries = new ArrayList<>();
    private List<Serial.Genre> genres = new ArrayList<>();
    /**
     * Appended to by both info loaders and handed to a new AdapterActors each time the server
     * returns actors.
     */
    private List<Object> actors = new ArrayList<>();
    /**
     * The same list object is held by adapterSeries, so it is cleared and refilled in place, never
     * reassigned. The episode spinner position indexes straight into it.
     */
    private List<Seasons.EpisodesList> episodesLists = new ArrayList<>();
    /**
     * Shared with adapterComment; loadTextComments only appends to it, so every reload path clears
     * it first to avoid duplicate entries.
     */
    private List<Comment> commentList = new ArrayList<>();
    /**
     * Spinner labels "Сезон 1" to "Сезон N"; spinner position p stands for season number p + 1.
     */
    private ArrayList<String> seasonsList = new ArrayList<>();

    @BindView(R.id.imageViewArrow) ImageView imageViewArrow;

    @BindView(R.id.title) TextView textViewtitle;
    @BindView(R.id.category) TextView textViewCat;
    @BindView(R.id.txt_comment_text) TextView textViewCommentText;
    @BindView(R.id.txt_comment_count) TextView textViewCountComment;
    @BindView(R.id.textViewNoComment) TextView textViewNoComment;
    @BindView(R.id.textActors) TextView textViewActors;

    @BindView(R.id.imageA) ImageView imageView;
    @BindView(R.id.thumbnail_video) ImageView imageIconVideo;
    @BindView(R.id.btn_comment) ImageView buttonComment;
    @BindView(R.id.imageDelTextComment) ImageView buttonClearComment;
    @BindView(R.id.imageSendComment) ImageView buttonSendComment;

    @BindView(R.id.films_description) WebView webView;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.edCommentMessage) EditText editComment;
    /**
     * Root content view, used as the anchor for every Snackbar shown here.
     */
    @BindView(android.R.id.content) View parenView;
    @BindView(R.id.appBarLayout) AppBarLayout appBarLayout;

    @BindView(R.id.recyclerViewActors) RecyclerView recyclerViewActors;
    @BindView(R.id.recyclerViewComments) RecyclerView recyclerViewComments;

    @BindView(R.id.linerBlockComment) LinearLayout linerBlockComment;
    @BindView(R.id.relativeLayoutAd) RelativeLayout relativeLayout;

    @BindView(R.id.spinnerNumberSeries) Spinner numberSeries;
    @BindView(R.id.spinnerNumberSeason) Spinner numberSeasons;

    @BindView(R.id.progressComments) ProgressBar progressBar;
    private AdapterSeries adapterSeries;
    private AdapterSeasons seasonNumberAdapter;
    private Film film;

    private AdapterComment adapterComment;
    private AdapterActors adapterActors;

    /**
     * Empty defaults let display build its HTML before the server has supplied these values.
     * filmYear is taken from the Intent's Film rather than from the server.
     */
    private String filmDescription ="";
    private String filmYear ="";
    private String cover ="";
    /**
     * display appends the joined country and genre names onto these strings rather than assigning
     * them.
     */
    private String country = "";
    private String genre = "";
    private String runtime = "";
    /**
     * Stream URL picked by loadLinkVideo: the HD or the low-quality link, depending on
     * Constants.qualityVIdeo.
     */
    private String linkmp4;
    /**
     * Starts as the Film's own link id. For serials it is replaced by the selected episode's id,
     * and it is passed to loadLinkVideo and to the exo player.
     */
    private String mobiLinkId = "";
    private String nameRus = "";
    private String nameId = "";
    private String screen = "";
    private String userId;
    /**
     * Raw string from the last favourite request; "1" is treated as success (or as "is favourite"
     * for the check call).
     */
    private String valueFav;
    /**
     * Key of the selected episode, appended to the download file name when the title is a serial.
     */
    private String episodeKey;
    private int commentsCount = 0;
    private int seasonCount;
    private int seasonNumber;
    /**
     * Numeric id used for comments and favourites, as distinct from the string nameId used for the
     * info, season and favourite-add requests.
     */
    private int id;
    /**
     * Ratings default to 0.0, so display prints zero ratings when the server sends none.
     */
    private Double rating = 0.0;
    private Double ratingKinopoisk = 0.0;
    private Double ratingImdb = 0.0;
    /**
     * Null until onCreateOptionsMenu runs; updateIconFavorite checks it because favourite answers
     * can arrive earlier.
     */
    private Menu menu;
    private MyApplication myApplication;
    /**
     * Decides whether the favourite menu item adds or removes the title.
     */
    private boolean favorite;
    /**
     * Edit mode for comments: the edit dialog sets both commentId and isUpdateComment, and onClick
     * sends an update only when both are set.
     */
    private String commentId;
    private boolean isUpdateComment;
    private MenuItem menuSave;
    /**
     * Episode images keyed by integer, taken from the season response when present.
     */
    private HashMap<Integer, String> episodesImageMap;

    /**
     * Builds a fresh Retrofit client against Constants.adminUrl for this one call, as the other
     * admin-server methods here do. Only a "1" reply flips favorite to true and updates the icon;
     * any other reply leaves the state unchanged without a message.
     */
    private void addFavoritePost(String userId, String nameId, String cover, String year, String nameRus, int id, String mobiLinkId) {
        String BASEURL = Constants.adminUrl;
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(BASEURL)
                .addConverterFactory(GsonConverterFactory.create());
        Retrofit retrofit = builder.build();
        Api client = retrofit.create(Api.class);
        Call<Value> call = client.addFavorite(userId, nameId, cover, year, nameRus, id, mobiLinkId);
        call.enqueue(new Callback<Value>() {

            @Override
            public void onFailure(Call<Value> call, Throwable t) {
                Snackbar.make(parenView, "Ошибка добавления в избранное", Snackbar.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<Value> call, Response<Value> response) {
                // A missing body is routed to onFailure with a null throwable, so the same error
                // Snackbar appears as for a network failure.
                if (response.body() == null) { onFailure(call, null); return; }
                valueFav = response.body().getValue();

                if (valueFav.equals("1")) {
                    favorite = true;
                    Snackbar.make(parenView, getString(R.string.favorite_added), Snackbar.LENGTH_SHORT).show();
                    updateIconFavorite();
                }
            }
        });
    }

    /**
     * Called once from onCreate for logged-in users. Any reply other than "1" sets favorite to
     * false, so after this call the icon always matches the server's answer.
     */
    private void checkFavoritePost(String userId, int id) {
        String BASEURL = Constants.adminUrl;
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(BASEURL)
                .addConverterFactory(GsonConverterFactory.create());
        Retrofit retrofit = builder.build();
        Api client = retrofit.create(Api.class);
        Call<Value> call = client.checkFavorite(userId, id);
        call.enqueue(new Callback<Value>() {

            @Override
            public void onFailure(Call<Value> call, Throwable t) {
                Snackbar.make(parenView, "Ошибка удаления из избранного", Snackbar.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<Value> call, Response<Value> response) {
                if (response.body() == null) { onFailure(call, null); return; }
                valueFav = response.body().getValue();

                if (valueFav.equals("1")) {
                    favorite = true;
                } else
                    favorite = false;

                updateIconFavorite();
            }
        });
    }

    /**
     * Here "1" means the server removed the favourite, so success sets favorite to false.
     */
    private void delFavoritePost(String userId, int id) {
        String BASEURL = Constants.adminUrl;
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(BASEURL)
                .addConverterFactory(GsonConverterFactory.create());
        Retrofit retrofit = builder.build();
        Api client = retrofit.create(Api.class);
        Call<Value> call = client.delFavorite(userId, id);
        call.enqueue(new Callback<Value>() {

            @Override
            public void onFailure(Call<Value> call, Throwable t) {
                Snackbar.make(parenView, "Ошибка удаления из избранного", Snackbar.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<Value> call, Response<Value> response) {
                if (response.body() == null) { onFailure(call, null); return; }
                valueFav = response.body().getValue();

                if (valueFav.equals("1")) {
                    favorite = false;
                    Snackbar.make(parenView, getString(R.string.favorite_removed), Snackbar.LENGTH_SHORT).show();
                    updateIconFavorite();
                }
            }
        });
    }

    /**
     * On success, clears commentList before calling loadTextComments, because that method appends
     * to the shared list; without the clear, every comment would show twice.
     */
    private void deleteComment(String commentId) {
            String BASEURL = Constants.adminUrl;
            Retrofit.Builder builder = new Retrofit.Builder()
                    .baseUrl(BASEURL)
                    .addConverterFactory(GsonConverterFactory.create());
            Retrofit retrofit = builder.build();
            Api client = retrofit.create(Api.class);
            Call<Value> call = client.deleteComment(commentId);
            call.enqueue(new Callback<Value>() {

                @Override
                public void onFailure(Call<Value> call, Throwable t) {
                    Snackbar.make(parenView, "Возникла ошибка удаления комментария", Snackbar.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(Call<Value> call, Response<Value> response) {
                    if (response.body() == null) { onFailure(call, null); return; }
                    String sValue = response.body().getValue();

                    if (sValue.equals("1")) {
                        Snackbar.make(parenView, "Ваш комментарий удален", Snackbar.LENGTH_SHORT).show();
                        commentList.clear();
                        loadTextComments(id);
                    } else {
                        Snackbar.make(parenView, "Ваш комментарий не удален", Snackbar.LENGTH_SHORT).show();
                    }
                }
            });
    }

    /**
     * Runs from the info callbacks once the fields are filled. It sets the title, configures the
     * WebView, joins countries and genres, builds and loads the HTML page, and shows the backdrop.
     * Html.fromHtml lets markup or entities in nameRus render as formatted text.
     */
    private void display() {
        textViewtitle.setText(Html.fromHtml(nameRus));
        // Focus is disabled so the description WebView does not steal focus from the comment field
        // or scroll the layout to itself.
        webView.setBackgroundColor(Color.parseColor("#ffffff"));
        webView.setFocusableInTouchMode(false);
        webView.setFocusable(false);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Hardware layers are used from KitKat up; older devices fall back to a software layer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        int fontSize = getResources().getInteger(R.integer.font_size);
        webView.getSettings().setDefaultFontSize(fontSize);

        // Joins with ", " between items but not after the last. For ["A","B","C"]: i=0 gives "A,
        // ", i=1 gives "B, ", i=2 gives "C", so the result is "A, B, C".
        for (int i = 0; i < countries.size(); i++) {
            String test;
            if ((i + 1) < countries.size()) {
                test = countries.get(i).getCountry() + ", ";
            } else {
                test = countries.get(i).getCountry();
            }
            country += test;
        }

        for (int i = 0; i < genres.size(); i++) {
            String test;
            if ((i + 1) < genres.size()) {
                test = genres.get(i).getName() + ", ";
            } else {
                test = genres.get(i).getName();
            }
            genre += test;
        }

        String mime = "<html><head><style>img{max-width:100%;height:auto;} figure{max-width:100%;height:auto;} iframe{width:100%;}</style> <style type=\"text/css\">body{color: #000000;}</style></head><body>" +
                "<img src=\"file:///android_res/raw/geo.png\" width=\"20\" height=\"20\"> " + "Страна: " + TextUtils.htmlEncode(country) + "<br>"
                + "<img src=\"file:///android_res/raw/year.png\" width=\"20\" height=\"20\"> " + "Год: " + TextUtils.htmlEncode(String.valueOf(filmYear)) + "<br>"
                + "<img src=\"file:///android_res/raw/runtime.png\" width=\"20\" height=\"20\"> " + "Длительность: " + TextUtils.htmlEncode(runtime) + "<br>"
                + "<img src=\"file:///android_res/raw/rating.png\" width=\"20\" height=\"20\"> " + "Рейтинг: " + new DecimalFormat("#0.0").format(rating) + "<br>"
                + "<img src=\"file:///android_res/raw/kinopoisk.png\" width=\"20\" height=\"20\"> " + "Рейтинг кинопоиска: " + ratingKinopoisk.toString() + "<br>"
                + "<img src=\"file:///android_res/raw/imdp.png\" width=\"20\" height=\"20\"> " + "Рейтинг imdb: " + ratingImdb.toString() + "<br>" +
                "<p align=\"justify\">" + filmDescription + "</p></body></html>";

        // With a null base URL the page is loaded as data. An IllegalStateException is reported as
        // an analytics event with package, version and nameId, and the description then stays
        // blank.
        try {
            webView.loadDataWithBaseURL(null, mime, "text/html; charset=UTF-8", "utf-8", null);
        }catch (IllegalStateException e) {
            YandexMetrica.reportEvent("Сработало исключение в webview в приле " + Constants.pakage + "v." + Constants.currentVersionCode + " nameId = " + nameId);
        }

        textViewCat.setText(genre);
        textViewCat.setBackgroundColor(ContextCompat.getColor(this, R.color.toolbar));
        ImageView imageView = findViewById(R.id.imageA);

        // Loads the backdrop URL with the thumbnail as placeholder and error image; an empty URL
        // shows the bundled thumbnail directly.
        if (!TextUtils.isEmpty(screen)) {
            Picasso.get()
                    .load(screen)
                    .placeholder(R.drawable.ic_thumbnail)
                    .error(R.drawable.ic_thumbnail)
                    .into(imageView);
        } else {
            Picasso.get()
                    .load(R.drawable.ic_thumbnail)
                    .into(imageView);
        }
    }

    /**
     * Installs the layout toolbar as the action bar with an up arrow and an empty title, since the
     * title is shown in textViewtitle instead.
     */
    private void getToolbar() {
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setTitle("");
        }
    }

    /**
     * Entry point for other screens. onCreate reads fields from the extra without a null check, so
     * a Serializable Film under EXTRA_OBJC is required.
     */
    public static void goFilmActivity(AppCompatActivity activity, Film film) {
        Intent intent = new Intent(activity, FilmActivity.class);
        intent.putExtra(EXTRA_OBJC, film);
        activity.startActivity(intent);
    }

    /**
     * Does nothing when no view has focus, since there is then no window token to hide the
     * keyboard from.
     */
    private void hideKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private void loadCommentsCount(int id){
        String BASEURL = Constants.adminUrl;
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(BASEURL)
                .addConverterFactory(GsonConverterFactory.create());
        Retrofit retrofit = builder.build();
        Api client = retrofit.create(Api.class);
        Call<Comments> call = client.getComments(id);
        call.enqueue(new Callback<Comments>() {

            @Override
            public void onFailure(Call<Comments> call, Throwable t) {
            }

            @Override
            public void onResponse(Call<Comments> call, Response<Comments> response) {
                if (response.isSuccessful() && response != null) {
                    commentsCount = response.body().getCount();
                    textViewCountComment.setText("" + commentsCount);

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadTextComments(id);
                        }
                    }, 1000);
                }
            }
        });
    }

    /**
     * Uses RestAdapter's API rather than the admin server. A null body returns before touching any
     * field or view. Each non-null part of the reply overwrites its default, and display runs last
     * so the page shows everything received.
     */
    private void loadFilmInfo(String nameId){
        Call<Serial> call = RestAdapter.createAPI().getLoadFilmInfo(nameId);
        call.enqueue(new Callback<Serial>() {

            @Override
            public void onFailure(Call<Serial> call, Throwable t) {
            }

            @Override
            public void onResponse(Call<Serial> call, Response<Serial> response) {
                Serial films = response.body();
                if (films == null) return;

                if (response != null && response.isSuccessful()) {
                    filmDescription = films.getDescription();
                }

                // When the reply has no actor list, the actors label is hidden instead of showing
                // an empty row.
                if (films.getPersons().getActors() != null) {
                    actors.addAll(films.getPersons().getActors());
                    adapterActors = new AdapterActors(FilmActivity.this, actors);
                    recyclerViewActors.setAdapter(adapterActors);
                } else {
                    textViewActors.setVisibility(View.GONE);
                }

                if (films.getRuntime() != null && films.getRuntime().getConvert() != null) {
                    runtime = films.getRuntime().getConvert();
                }

                if (films.getRatings().getRating() != null) {
                    rating = response.body().getRatings().getRating();
                }

                if (films.getRatings().getRatingKinopoisk() != null) {
                    ratingKinopoisk = films.getRatings().getRatingKinopoisk();
                }

                if (films.getRatings().getRatingImdb() != null) {
                    ratingImdb = films.getRatings().getRatingImdb();
                }

                if (films.getCountry() != null) {
                    countries = films.getCountry();
                }

                if (films.getGenres() != null) {
                    genres = films.getGenres();
                }

                // The backdrop URL is kept locally for display and also published in
                // Constants.image.
                if (films.getBackdrops() != null) {
                    screen = films.getBackdrops().getscreen();
                    Constants.image = screen;
                }

                display();
            }
        });
    }

    /**
     * Resolves the playable link for one mobiLinkId. Both quality branches run only when an HD
     * link is present in the reply. A non-empty chosen link is published in Constants.linkVideoUrl
     * with the id as a query parameter, so link "…/v.mp4" with id "42" becomes
     * "…/v.mp4?mobi_link_id=42", and the play icon becomes visible.
     */
    private void loadLinkVideo(String mobiLinkId){
        Call<Serial> call = RestAdapter.createAPI().getLinkMp4(mobiLinkId);

        call.enqueue(new Callback<Serial>() {

            @Override
            public void onFailure(Call<Serial> call, Throwable t) {
            }

            @Override
            public void onResponse(Call<Serial> call, Response<Serial> response) {
                if (response.isSuccessful() && response != null) {
                    if (response.body().getLinkMp4Hd() != null) {

                        // Constants.qualityVIdeo true selects the HD link, false the low-quality
                        // one; a null choice leaves linkmp4 as it was.
                        if (Constants.qualityVIdeo) {
                            if (response.body().getLinkMp4Hd() != null) {
                                linkmp4 = response.body().getLinkMp4Hd();
                            }
                        } else {
                            if (response.body().getLinkMp4Lq() != null) {
                                linkmp4 = response.body().getLinkMp4Lq();
                            }
                        }

                        if (linkmp4 != null && !linkmp4.equals("")) {
                            Constants.linkVideoUrl = linkmp4;
                            imageIconVideo.setVisibility(View.VISIBLE);
                            Constants.linkVideoUrl = Constants.linkVideoUrl + "?mobi_link_id=" + mobiLinkId;
                        }

                        // Recorded whenever the reply has an HD link, even if no link was
                        // published.
                        Constants.mobiLinkId = mobiLinkId;
                    }
                }
            }
        });
    }

    /**
     * Fetches the episodes of one season by number. It refills the shared episodesLists in place,
     * notifies the episode adapter, then selects and loads the link of the first episode.
     */
    private void loadSeasonsSeries(int season, String nameId){
        Call<Seasons> call = RestAdapter.createAPI().getLoadSeasonInfo(nameId, season);
        call.enqueue(new Callback<Seasons>() {
            @Override
            public void onFailure(Call<Seasons> call, Throwable t) {
            }

            @Override
            public void onResponse(Call<Seasons> call, Response<Seasons> response) {
                Seasons films = response.body();

                if (response.isSuccessful() && response != null) {

                    // Clearing happens only when the reply has episodes, so a reply without them
                    // leaves the previous season's list in place.
                    if (films.getEpisodes() != null) {
                        episodesLists.clear();
                        episodesLists.addAll(films.getEpisodes().getEpisodesLists());
                    }

                    // A season number of 0 is treated as absent and keeps the previous value.
                    if (films.getSeasonNumber() != 0) {
                        seasonNumber = films.getSeasonNumber();
                    }

                    if (films.getImagesHashMap() != null) {
                        episodesImageMap = films.getImagesHashMap();
                    }
                    adapterSeries.notifyDataSetChanged();
                    if (episodesLists.isEmpty()) return; // a season with no episodes has nothing to play
                    // The first episode's link is loaded here directly instead of relying on the
                    // spinner listener firing for this selection.
                    numberSeries.setSelection(0);
                    mobiLinkId = episodesLists.get(0).getMobilinkEpisode();
                    episodeKey = episodesLists.get(0).getEpisodeKey();
                    loadLinkVideo(mobiLinkId);
                }
            }
        });
    }

    /**
     * Works like loadFilmInfo, but also builds the season spinner and, after display, loads the
     * episodes of the last season.
     */
    private void loadSerialInfo(String nameId){
        Call<Serial> call = RestAdapter.createAPI().getLoadSerialInfo(nameId);
        call.enqueue(new Callback<Serial>() {
            @Override
            public void onFailure(Call<Serial> call, Throwable t) {
            }

            @Override
            public void onResponse(Call<Serial> call, Response<Serial> response) {
                Serial films = response.body();

                 if (response.isSuccessful() && response != null) {

                    if (films.getDescription() != null) {
                        filmDescription = films.getDescription();
                    }

                    if (films.getPersons().getActors() != null) {
                        actors.addAll(films.getPersons().getActors());
                        adapterActors = new AdapterActors(FilmActivity.this, actors);
                        recyclerViewActors.setAdapter(adapterActors);
                    } else {
                        textViewActors.setVisibility(View.GONE);
                    }

                    if (films.getRuntime() != null && films.getRuntime().getConvert() != null) {
                        runtime = films.getRuntime().getConvert();
                    }

                    // A season count of 0 leaves the spinner labels untouched.
                    if (films.getSeasonsCount() != 0) {
                        seasonsList.clear();
                        seasonCount = films.getSeasonsCount();
                        // For seasonCount 3 the labels are "Сезон 1", "Сезон 2", "Сезон 3".
                        // Selecting index 2 points at season 3, which matches the later
                        // loadSeasonsSeries(seasonCount) call.
                        for (int i = 1; i <= seasonCount; i++) {
                            seasonsList.add("Сезон " + i);
                        }
                        seasonNumberAdapter.notifyDataSetChanged();
                        numberSeasons.setSelection(seasonsList.size()-1);
                    }

                     if (films.getRatings().getRating() != null) {
                        rating = response.body().getRatings().getRating();
                    }

                     if (films.getRatings().getRatingKinopoisk() != null) {
                        ratingKinopoisk = films.getRatings().getRatingKinopoisk();
                    }

                     if (films.getRatings().getRatingImdb() != null) {
                        ratingImdb = films.getRatings().getRatingImdb();
                    }

                     if (films.getCountry() != null) {
                        countries = films.getCountry();
                    }

                     if (films.getGenres() != null) {
                        genres = films.getGenres();
                    }

                     if (films.getBackdrops() != null) {
                        screen = films.getBackdrops().getscreen();
                        Constants.image = screen;
                    }

                    display();
                    // Runs after display so the description is shown while the episode list is
                    // still loading.
                    loadSeasonsSeries(seasonCount, nameId);
                }
            }
        });
    }

    /**
     * Shows the progress bar and fetches every comment for the title id. It only appends to
     * commentList, so callers that reload must clear the list first. A zero count shows the
     * no-comment text; an empty list also hides the arrow.
     */
    private void loadTextComments(int id){
        progressBar.setVisibility(View.VISIBLE);
        String BASEURL = Constants.adminUrl;
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(BASEURL)
                .addConverterFactory(GsonConverterFactory.create());
        Retrofit retrofit = builder.build();
        Api client = retrofit.create(Api.class);
        Call<Comments> call = client.getComments(id);

        call.enqueue(new Callback<Comments>() {

            @Override
            public void onFailure(Call<Comments> call, Throwable t) {
                textViewCommentText.setText("Произошла ошибка при загрузке комментариев");
            }

            @Override
            public void onResponse(Call<Comments> call, final Response<Comments> response) {
                final Comments resp = response.body();

                // Only a non-null body whose status equals "ok" updates the list; any other reply
                // leaves the list and text as they were.
                if (resp != null && resp.getStatus().equals("ok")) {
                    // The Handler is created in a Retrofit callback, which Android delivers on the
                    // main thread, so the delayed update runs on the UI thread one second later.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.GONE);
                            if (resp.getComments().size() != 0) {
                                commentsCount = resp.getCount();
                                textViewCountComment.setText("" + commentsCount);
                                if (commentsCount > 0) {
                                    commentList.addAll(resp.getComments());
                                    adapterComment.notifyDataSetChanged();
                                    textViewCommentText.setText(getResources().getString(R.string.txt_read) + " (" + commentsCount + ")");
                                } else {
                                    textViewCommentText.setText(R.string.txt_no_comment);
                                }
                            } else {
                                textViewCommentText.setText(R.string.txt_no_comment);
                                imageViewArrow.setVisibility(View.GONE);
                            }
                        }
                    }, 1000);
                }
            }
        });
    }

    /**
     * Reads the comment text synchronously while building the call. This is why onClick can clear
     * the field right after calling this method. The timestamp is formatted as "yyyy-MM-dd
     * HH:mm:ss" in the device's default time zone.
     */
    private void sendComment() {
        String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        String BASEURL = Constants.adminUrl;
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(BASEURL)
                .addConverterFactory(GsonConverterFactory.create());
        Retrofit retrofit = builder.build();

        Api retrofitAPI = retrofit.create(Api.class);
        Call<Value> call = retrofitAPI.sendComment(id, userId, editComment.getText().toString(), date, nameRus);

        call.enqueue(new Callback<Value>() {

            @Override
            public void onFailure(Call<Value> call, Throwable t) {
                Snackbar.make(parenView, "Ошибка отправки комментария", Snackbar.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<Value> call, Response<Value> response) {
                if (response.body() == null) { onFailure(call, null); return; }
                final String value = response.body().getValue();
                // After a one-second delay, a "1" reply clears the input and the shared list, then
                // reloads every comment from the server.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (value.equals("1")) {
                            Snackbar.make(parenView, "Комментарий отправлен", Snackbar.LENGTH_SHORT).show();
                            editComment.setText(null);
                            commentList.clear();
                            loadTextComments(id);
                        } else {
                            Snackbar.make(parenView, "Комментарий не удалось отправить", Snackbar.LENGTH_SHORT).show();
                        }
                    }
                }, 1000);
            }
        });
    }

    /**
     * Downloads whatever link was last published in Constants.linkVideoUrl. For serials the file
     * name is nameRus, then "-", then episodeKey; for films it is nameRus alone.
     */
    private void startDownload() {
        if (Constants.serial) {
            DownloadVideo.downloadVideo(this, Constants.linkVideoUrl, nameRus + "-" + episodeKey);
        } else {
            DownloadVideo.downloadVideo(this, Constants.linkVideoUrl, nameRus);
        }
    }

    /**
     * Dispatches on Constants.namePlayer: "web" and "exo" open in-app players, and "exo" also
     * receives mobiLinkId and nameRus. The external options check by package name before launching
     * and otherwise offer an install. An unknown value launches nothing.
     */
    private void startPlayerActivity() {

        switch (Constants.namePlayer) {
            case "web":
                startActivity(new Intent(this, WebViewPlayer.class));
                break;

            case "exo":
                Intent intent = new Intent(this, ExoVideoPlayerActivity.class);
                intent.putExtra("mobiLinkId", mobiLinkId);
                intent.putExtra("nameRus", nameRus);
                startActivity(intent);
                break;

            // Tries the first package and then the second, passing false or true to playMxPlayer
            // to say which one was found; if neither is installed, offers to install the first.
            case "mx":
                if (Tools.isExternalPlayerAvailable(this, "com.mxtech.videoplayer.pro")) {
                    Tools.playMxPlayer(this, false);
                    break;
                } else if (Tools.isExternalPlayerAvailable(this, "com.mxtech.videoplayer.ad")) {
                    Tools.playMxPlayer(this, true);
                } else {
                    Tools.appNotInstalledDownload(this, "MX Player Pro", "com.mxtech.videoplayer.pro");
                }
                break;

            case "vlc":
                if (Tools.isExternalPlayerAvailable(this, "org.videolan.vlc")) {
                    startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(Constants.linkVideoUrl), "video/*").setPackage("org.videolan.vlc"));
                } else {
                    Tools.appNotInstalledDownload(this, "VLC Player", "org.videolan.vlc");
                }
                break;

            case "other":
                startActivity(Intent.createChooser(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(Constants.linkVideoUrl), "video/*"), "Смотреть через ..."));
                break;
        }

        // The interstitial check runs after every branch, including when no player was launched.
        if (Constants.INTER_CLICK_VIDEO) {
            AdsBlocks showInter = new AdsBlocks(this);
            showInter.showInter();
        }
    }

    /**
     * Takes content as a parameter because onClick clears the input field right after calling this
     * method. The server receives the comment id, a fresh local timestamp and the new text.
     */
    private void updateComment(String commentId, String content) {
        String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        String BASEURL = Constants.adminUrl;
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(BASEURL)
                .addConverterFactory(GsonConverterFactory.create());
        Retrofit retrofit = builder.build();
        Api client = retrofit.create(Api.class);
        Call<Value> call = client.updateComment(commentId, date, content);

        call.enqueue(new Callback<Value>() {
            @Override
            public void onFailure(Call<Value> call, Throwable t) {
                Snackbar.make(parenView, "Возникла ошибка редактирования комментария", Snackbar.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<Value> call, Response<Value> response) {
                if (response.body() == null) { onFailure(call, null); return; }
                String sValue = response.body().getValue();

                if (sValue.equals("1")) {
                    Snackbar.make(parenView, "Ваш комментарий отредактирован", Snackbar.LENGTH_SHORT).show();
                    commentList.clear();
                    loadTextComments(id);
                } else {
                    Snackbar.make(parenView, "Ваш комментарий не отредактирован", Snackbar.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Shows icon_fav_2 for a favourite and icon_fav_1 otherwise. It is called both from network
     * callbacks and from onCreateOptionsMenu, so whichever happens second sets the final icon.
     */
    private void updateIconFavorite() {
        if (menu == null) return; // the answer came before the menu; onCreateOptionsMenu sets the icon
        if (favorite) {
            menu.findItem(R.id.action_later).setIcon(ContextCompat.getDrawable(getApplicationContext(), R.drawable.icon_fav_2));
        } else {
            menu.findItem(R.id.action_later).setIcon(ContextCompat.getDrawable(getApplicationContext(), R.drawable.icon_fav_1));
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Intent extra key shared by goFilmActivity, which writes the Film, and onCreate, which reads
     * it.
     */
    public static final String EXTRA_OBJC = "key.EXTRA_OBJC";

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.thumbnail_video:
                startPlayerActivity();
                break;

            case R.id.imageDelTextComment:
                editComment.setText(null);
                buttonClearComment.setVisibility(View.GONE);
                break;

            case R.id.imageSendComment:
                // Empty text and text shorter than 6 characters get separate messages. For
                // example, "hello" (5 characters) is rejected and "hello!" is sent.
                if (editComment.getText().toString().equals("")) {
                    Snackbar.make(parenView, "Комментарий не может быть пустым", Snackbar.LENGTH_SHORT).show();

                } else if (editComment.getText().toString().length() < 6) {
                    Snackbar.make(parenView, "Комментарий должен содержать минимум 6 символов", Snackbar.LENGTH_SHORT).show();

                } else {
                    // A null commentId forces a new comment even if the edit flag was left set.
                    if (commentId == null) isUpdateComment = false;

                    // After an update the flag is reset, so the next send posts a new comment;
                    // commentId keeps its old value.
                    if (isUpdateComment) {
                        updateComment(commentId, editComment.getText().toString());
                        isUpdateComment = false;
                    } else {
                        sendComment();
                    }
                    // Both calls come after the request was built, because sendComment and
                    // updateComment take the text at call time.
                    hideKeyboard();
                    editComment.setText(null);
                    Log.d("FilmActivityLog", "commentId = " + commentId + "\nisUpdateComment = " + isUpdateComment);
                }
                break;
        }
    }

    /**
     * Binds views and attaches the adapters to the shared lists before any network call, because
     * the callbacks notify those adapters. It then reads the Film, picks the film or serial path,
     * and sets up comments, playback visibility and the listeners.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_film);
        ButterKnife.bind(this);

        // Attaches a new AppBarLayout.Behavior to the app bar's CoordinatorLayout params.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        AppBarLayout.Behavior behavior = new AppBarLayout.Behavior();
        params.setBehavior(behavior);

        recyclerViewActors.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerViewActors.setHasFixedSize(true);

        // A one-column vertical StaggeredGridLayoutManager lays the comments out as a plain
        // vertical list.
        recyclerViewComments.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        recyclerViewComments.setHasFixedSize(true);

        adapterComment = new AdapterComment(this, commentList);
        recyclerViewComments.setAdapter(adapterComment);

        seasonNumberAdapter = new AdapterSeasons(this, seasonsList);
        numberSeasons.setAdapter(seasonNumberAdapter);

        adapterSeries = new AdapterSeries(this, episodesLists);
        numberSeries.setAdapter(adapterSeries);

        getToolbar();

        film = (Film) getIntent().getSerializableExtra(EXTRA_OBJC);
        filmYear = film.getYear();
        mobiLinkId = film.getMobiLinkId();
        nameRus = film.getNameRus();
        nameId = film.getNameId();
        id = film.getId();
        cover = film.getCover();
        // Stored globally because startDownload and other screens read Constants.serial rather
        // than the Film.
        Constants.serial = film.getSerial();
        myApplication = MyApplication.getInstance();

        // Films have no seasons, so both spinners are hidden and only the film info is loaded.
        if (Constants.serial) {
            loadSerialInfo(nameId);
        } else {
            loadFilmInfo(nameId);
            numberSeasons.setVisibility(View.GONE);
            numberSeries.setVisibility(View.GONE);
        }

        loadTextComments(id);

        // The play icon stays only when the language is not "en" and Constants.sng is set;
        // onCreateOptionsMenu hides the save item under the same conditions.
        if (Constants.language.equals("en")) {
            imageIconVideo.setVisibility(View.GONE);
        } else {
            if (Constants.sng) {
                loadLinkVideo(mobiLinkId);
            } else {
                imageIconVideo.setVisibility(View.GONE);
            }
        }

        PinkiePie.DianePie();
        // Saves the Film to the local history store only when Constants.history is on.
        if (Constants.history) RealmController.with(this).saveHistoryFilms(film);
        imageIconVideo.setOnClickListener(this);
        buttonClearComment.setOnClickListener(this);
        buttonSendComment.setOnClickListener(this);
        adapterComment.setOnItemClickListener(this);
        userId = myApplication.getUserId_2();

        // Logged-in users with a non-empty id get the favourite check and the comment input;
        // everyone else sees the no-comment notice instead.
        if (myApplication.getIsLogin() && userId != null && !userId.equals("")) {
            checkFavoritePost(userId, id);
            textViewNoComment.setVisibility(View.GONE);
            linerBlockComment.setVisibility(View.VISIBLE);
        } else {
            linerBlockComment.setVisibility(View.GONE);
            textViewNoComment.setVisibility(View.VISIBLE);
        }

        // beforeTextChanged sees the old text and onTextChanged the new one, and the latter
        // decides. Deleting "abc" to "" first sets the clear button visible, then hides it.
        editComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (s.toString().length() == 0) {
                    buttonClearComment.setVisibility(View.GONE);
                } else {
                    buttonClearComment.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().length() == 0) {
                    buttonClearComment.setVisibility(View.GONE);
                } else {
                    buttonClearComment.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Position p loads season p + 1. The play icon is hidden until loadLinkVideo publishes a
        // link for the new season's episode.
        numberSeasons.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                loadSeasonsSeries(position + 1, nameId);
                imageIconVideo.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });

        // The position indexes episodesLists directly, so it relies on the adapter and the list
        // holding the same entries.
        numberSeries.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                imageIconVideo.setVisibility(View.INVISIBLE);
                mobiLinkId = episodesLists.get(position).getMobilinkEpisode();
                episodeKey = episodesLists.get(position).getEpisodeKey();
                loadLinkVideo(mobiLinkId);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });
    }

    /**
     * Stores the menu for later icon updates, hides the save item unless downloads apply (not "en"
     * and sng set), and then applies the favourite icon.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_film, menu);
        this.menu = menu;
        menuSave = menu.findItem(R.id.action_save);

        if (Constants.language.equals("en")) {
            menuSave.setVisible(false);
        } else {
            if (Constants.sng == false) {
                menuSave.setVisible(false);
            }
        }

        updateIconFavorite();
        return true;
    }

    /**
     * A logged-in user tapping their own comment (ids equal) gets an edit or delete dialog.
     * Tapping someone else's comment gives a reply dialog. A user who is not logged in gets
     * nothing.
     */
    @Override
    public void onItemClick(View view, final Comment comment, int position, final Context context) {
        if (myApplication.getIsLogin() && myApplication.getUserId_2().equals(comment.getUserId())) {
            View dialogView = LayoutInflater.from(context).inflate(R.layout.custom_dialog_edit, null);
            final MaterialRippleLayout menuEdit = dialogView.findViewById(R.id.menu_edit);
            final MaterialRippleLayout menuDelete = dialogView.findViewById(R.id.menu_delete);
            final AlertDialog alertDialog = new AlertDialog.Builder(FilmActivity.this).setView(dialogView).show();

            menuEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertDialog.dismiss();
                    // Edit only loads the text and id into the input; the update is sent when the
                    // user presses send.
                    isUpdateComment = true;
                    editComment.setFocusableInTouchMode(true);
                    editComment.requestFocus();
                    editComment.setText(comment.getContent());
                    commentId = comment.getCommentId();
                }
            });

            menuDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertDialog.dismiss();
                    deleteComment(comment.getCommentId());
                }
            });

        } else if (myApplication.getIsLogin()) {
            View dialogView = LayoutInflater.from(this).inflate(R.layout.custom_dialog_reply, null);
            final MaterialRippleLayout menuReply = dialogView.findViewById(R.id.menu_reply);
            final AlertDialog alertDialog = new AlertDialog.Builder(FilmActivity.this).setView(dialogView).show();

            menuReply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertDialog.dismiss();
                    // Clears edit mode so the reply posts as a new comment. The text is prefilled
                    // as "@" + name + " " (for example "@user "), with the cursor placed at the
                    // end.
                    isUpdateComment = false;
                    editComment.setFocusableInTouchMode(true);
                    editComment.requestFocus();
                    editComment.setText("@" + comment.getName() + " ");
                    editComment.setSelection(editComment.getText().length());
                }
            });
        }
    }

    /**
     * Handles up navigation, the favourite toggle and download, and returns true for each item it
     * handles.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;

            case R.id.action_later:
                // Uses the same login and non-empty-id check as onCreate, so users who are not
                // logged in only see a message.
                if (myApplication.getIsLogin() && userId != null && !userId.equals("")) {
                    if (favorite) {
                        delFavoritePost(userId, id);
                    } else {
                        addFavoritePost(userId, nameId, cover, filmYear, nameRus, id, mobiLinkId);
                    }
                } else {
                    Snackbar.make(parenView, "Для работы с избранным нужно войти в аккаунт", Snackbar.LENGTH_SHORT).show();
                }
                break;

            case R.id.action_save:
                // Constants.permissionsMemory caches a granted permission. Without it a permission
                // dialog appears, and its result comes back through onRequestPermissionsResult.
                if (Constants.permissionsMemory) {
                    startDownload();
                } else {
                    Tools.showDialogPermission(this);
                }
                break;

            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Unregisters the download receiver that onResume registers, keeping the two calls paired over
     * the activity's visible lifetime.
     */
    @Override
    protected void onPause() {
        super.onPause();
        DownloadVideo.unregReceiver(this);
    }

    /**
     * Request code 1 is handled here: a grant caches the permission and starts the download at
     * once, and a denial shows a long toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permission, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Constants.permissionsMemory = true;
                    startDownload();
                } else {
                    Toast.makeText(FilmActivity.this, "Доступ закрыт, предоставьте разрешение на запись", Toast.LENGTH_LONG).show();
                }
                break;

            default:
                super.onRequestPermissionsResult(requestCode, permission, grantResults);
                break;
        }
    }

    /**
     * Registers the download receiver each time the activity returns to the foreground; onPause
     * removes it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        DownloadVideo.regReceiver(this);
    }
}
