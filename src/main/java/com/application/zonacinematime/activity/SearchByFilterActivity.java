/*
 * Lists search results page by page. onCreate sets up the grid, the adapter and its load-more
 * hook, then calls start(). Subclasses override start along with getLayout, newCall and
 * noFilmsMessage; here start reads the filter keys and requests page 1. request picks the page-1
 * spinner or the footer, and getListApi sends the call. The callback either appends the page and
 * records totalPage, or goes to onFailRequest, whose retry button repeats the failed page.
 */
package com.application.zonacinematime.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.application.zonacinematime.R;
import com.application.zonacinematime.adapter.AdapterFilms;
import com.application.zonacinematime.api.Api;
import com.application.zonacinematime.api.RestAdapter;
import com.application.zonacinematime.callback.VideoList;
import com.application.zonacinematime.constants.Constants;
import com.application.zonacinematime.netutils.NetworkCheck;
import com.application.zonacinematime.tools.AdsBlocks;
import com.github.ybq.android.spinkit.style.Wave;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Films or serials (by Constants.showFilmsSearch) matching the five keys that FilterSearchActivity
 * sends ("0" means any), page by page in a 3-column grid. SearchActivity lists its results the same
 * way.
 */
public class SearchByFilterActivity extends AppCompatActivity {

    protected RecyclerView recyclerView;
    private ProgressBar progressBar;
    protected AdapterFilms adapterFilms;
    /**
     * Shared with the adapter, which adds and removes entries in this same list, so its size here
     * is the adapter's item count.
     */
    private List<Object> listFilms = new ArrayList<>();
    /**
     * Latest request. It is cancelled on destroy, and by SearchActivity before a new search.
     */
    protected Call<VideoList> call = null;

    private String genre;
    private String year;
    private String rating;
    private String geo;
    private String sort;
    /**
     * Last page requested. totalPage is the count the server reported, 0 until the first answer.
     */
    protected int numberPage = 1;
    protected int totalPage = 0;
    /**
     * Page of the last failed request, which the retry button repeats.
     */
    private int failedPage = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        recyclerView = findViewById(R.id.recyclerView);
        progressBar = findViewById(R.id.progressfilms);
        progressBar.setIndeterminateDrawable(new Wave());

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(v -> finish());

        // GridLayoutManager extends LinearLayoutManager, the type the adapter's scroll listener
        // casts to.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setHasFixedSize(true);
        adapterFilms = new AdapterFilms(this, listFilms, recyclerView);
        recyclerView.setAdapter(adapterFilms);
        adapterFilms.setOnItemClickListener(film -> {
            FilmActivity.goFilmActivity(SearchByFilterActivity.this, film);
            new AdsBlocks(SearchByFilterActivity.this).showInter();
        });
        adapterFilms.setOnLoadMoreListener(() -> {
            // Clears the adapter's loading flag; if another page is fetched, request sets it again
            // through setLoading.
            adapterFilms.setLoaded();
            // Example: with totalPage 5 and numberPage 2, page 3 is fetched. At numberPage 5
            // nothing more is requested.
            if (totalPage > numberPage && numberPage != 0) {
                numberPage = numberPage + 1;
                request(numberPage);
            }
        });
        // Called last, so overrides can use the views and adapter set up above.
        start();
    }

    protected int getLayout() {
        return R.layout.activity_search_by_filter;
    }

    protected void start() {
        getSupportActionBar().setTitle(Constants.showFilmsSearch ? "Найденные фильмы" : "Найденные сериалы");
        genre = extra("genre");
        year = extra("year");
        rating = extra("rating");
        geo = extra("geo");
        sort = extra("sort");
        request(1);
    }

    /** A key that was not sent counts as "0", no filter on that field. */
    private String extra(String name) {
        String value = getIntent().getStringExtra(name);
        return value != null ? value : "0";
    }

    protected Call<VideoList> newCall(Api api, int page) {
        if (Constants.showFilmsSearch) {
            // geo goes before rating in the call, unlike the order of the fields.
            return api.getLoadSearchFilms(genre, year, geo, rating, sort, page);
        }
        return api.getLoadSearchSerials(genre, year, geo, rating, sort, page);
    }

    protected String noFilmsMessage() {
        return "Ничего не найдено: измените параметры поиска";
    }

    protected void request(final int page) {
        failedView(false, "");
        noFilms(false);
        // Page 1 uses the centred progress bar; later pages use the adapter's footer row.
        if (page == 1) {
            swipeProgress(true);
        } else {
            adapterFilms.setLoading();
        }
        getListApi(page);
    }

    private void getListApi(final int page) {
        call = newCall(RestAdapter.createAPI(), page);
        call.enqueue(new Callback<VideoList>() {
            @Override
            public void onResponse(Call<VideoList> call, Response<VideoList> response) {
                if (response.isSuccessful() && response.body() != null) {
                    adapterFilms.insertData(response.body().getItemsVideo());
                    // Read from every page's answer, so the latest answer decides when loading
                    // stops.
                    totalPage = response.body().countPages.getCountPages();
                    swipeProgress(false);
                    // Only an empty list after the answer counts as no results. An empty page adds
                    // no ad slot either, so it stays empty.
                    if (listFilms.size() == 0) {
                        noFilms(true);
                    }
                } else {
                    onFailRequest(page);
                }
            }

            @Override
            public void onFailure(Call<VideoList> call, Throwable t) {
                // A cancelled call also ends here. It is ignored, so a closed screen or a replaced
                // search shows no error.
                if (!call.isCanceled()) {
                    onFailRequest(page);
                }
            }
        });
    }

    private void onFailRequest(int page) {
        failedPage = page;
        // Drops the footer, so a failed later page leaves no spinner at the end of the grid.
        adapterFilms.setLoaded();
        swipeProgress(false);
        // NetworkCheck.isConnect picks the text: msg_no_network when it reports a connection,
        // msg_offline otherwise.
        if (NetworkCheck.isConnect(this)) {
            failedView(true, getString(R.string.msg_no_network));
        } else {
            failedView(true, getString(R.string.msg_offline));
        }
    }

    protected void failedView(boolean show, String message) {
        View lytFailed = findViewById(R.id.lyt_failed_home);
        ((TextView) findViewById(R.id.failed_message)).setText(message);
        lytFailed.setVisibility(show ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(show ? View.GONE : View.VISIBLE);
        // The listener is set again on each call and always repeats the page saved in failedPage.
        findViewById(R.id.failed_retry).setOnClickListener(v -> request(failedPage));
    }

    protected void noFilms(boolean show) {
        View lytNoItem = findViewById(R.id.lyt_no_item_home);
        ((TextView) findViewById(R.id.no_item_message)).setText(noFilmsMessage());
        lytNoItem.setVisibility(show ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    protected void swipeProgress(boolean show) {
        progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a running request so its callback does not touch the destroyed screen; onFailure
        // then ignores the cancel.
        if (call != null && call.isExecuted()) call.cancel();
    }
}
