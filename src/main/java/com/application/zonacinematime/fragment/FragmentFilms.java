/*
 * Shows a paged three-column grid of films or series fetched with Retrofit, with pull-to-refresh,
 * endless loading and a retry button. onCreateView sets up the grid, adapter and listeners and
 * calls request(1). request clears the failure and empty layouts, shows a spinner and later starts
 * getListApi. A success appends items to the adapter and records the page count that onLoadMore
 * checks before asking for the next page. A failure goes through onFailRequest, which remembers
 * the page for retry. The single call field lets refresh and onDestroy cancel whatever request is
 * in flight.
 */
package com.application.zonacinematime.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.application.zonacinematime.R;
import com.application.zonacinematime.activity.FilmActivity;
import com.application.zonacinematime.adapter.AdapterFilms;
import com.application.zonacinematime.api.Api;
import com.application.zonacinematime.api.RestAdapter;
import com.application.zonacinematime.callback.VideoList;
import com.application.zonacinematime.constants.Constants;
import com.application.zonacinematime.model.Film;
import com.application.zonacinematime.netutils.NetworkCheck;
import com.application.zonacinematime.tools.AdsBlocks;
import com.github.ybq.android.spinkit.style.Wave;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentFilms extends Fragment {

    @BindView(R.id.swipe_refresh_layout_home)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.progressfilms)
    ProgressBar progressBar;

    /**
     * Backing list handed to AdapterFilms; getListApi checks its size after an insert to decide
     * whether to show the empty layout.
     */
    private List<Object> listFilms = new ArrayList<>();
    private AdapterFilms adapterFilms;
    private GridLayoutManager gridLayoutManager;
    /**
     * Most recent request, replaced by each getListApi, so refresh and onDestroy can cancel only
     * the latest call.
     */
    private Call<VideoList> call = null;

    private View view;
    /**
     * Last page requested, starting at 1; onLoadMore advances it and a refresh sets it back to 1.
     */
    private int numberPage = 1;
    /**
     * Page count from the last successful response; it stays 0 until one arrives, so onLoadMore
     * requests nothing before then.
     */
    private int totalPage = 0;
    /**
     * Page whose request last failed; the retry button asks for this page again.
     */
    private int failedPage = 0;

    public FragmentFilms() {
    }

    /**
     * Toggles between the grid and the failure layout, and re-attaches the retry listener on every
     * call; the listener reads failedPage when clicked, not when attached.
     */
    private void failedView(boolean show, String message) {
        View lyt_failed = view.findViewById(R.id.lyt_failed_home);
        ((TextView) view.findViewById(R.id.failed_message)).setText(message);
        if (show) {
            recyclerView.setVisibility(View.GONE);
            lyt_failed.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            lyt_failed.setVisibility(View.GONE);
        }
        view.findViewById(R.id.failed_retry).setOnClickListener(v -> request(failedPage));
    }

    private void getListApi(int page) {
        Api api = RestAdapter.createAPI();
        // Constants.serial picks getLoadSerial over getLoadFilms; both get the same page number
        // and the same Constants.dynamicParametr.
        if (Constants.serial) {
            call = api.getLoadSerial(page, Constants.dynamicParametr);
        } else {
            call = api.getLoadFilms(page, Constants.dynamicParametr);
        }
        call.enqueue(new Callback<VideoList>() {
            @Override
            public void onResponse(Call<VideoList> call, Response<VideoList> response) {
                // Only a successful HTTP response feeds the adapter; any other status is handled
                // as a failure of this page.
                if (response.isSuccessful() && response != null) {
                    adapterFilms.insertData(response.body().getItemsVideo());
                    // totalPage is refreshed on every page, so onLoadMore always compares against
                    // the latest count.
                    totalPage = response.body().countPages.getCountPages();
                    swipeProgress(false);
                    // If the backing list is still empty after the insert, the no-items layout
                    // replaces the grid.
                    if (listFilms.size() == 0) {
                        noFilms(true);
                    }
                } else {
                    onFailRequest(page);
                }
            }

            @Override
            public void onFailure(Call<VideoList> call, Throwable e) {
                // A call cancelled by refresh or onDestroy also arrives here; skipping it keeps a
                // deliberate cancel from showing the failure layout.
                if (!call.isCanceled()) {
                    onFailRequest(page);
                }
            }
        });
    }

    private void noFilms(boolean show) {
        View lyt_no_item = view.findViewById(R.id.lyt_no_item_home);
        ((TextView) view.findViewById(R.id.no_item_message)).setText(R.string.msg_no_news);
        if (show) {
            recyclerView.setVisibility(View.GONE);
            lyt_no_item.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            lyt_no_item.setVisibility(View.GONE);
        }
    }

    /**
     * Records the page for retry and ends the adapter's loading state and the spinners. It then
     * picks the message: msg_no_network when NetworkCheck reports a connection, msg_offline
     * otherwise.
     */
    private void onFailRequest(int page) {
        failedPage = page;
        adapterFilms.setLoaded();
        swipeProgress(false);
        if (NetworkCheck.isConnect(getActivity())) {
            failedView(true, getString(R.string.msg_no_network));
        } else {
            failedView(true, getString(R.string.msg_offline));
        }
    }

    private void request(final int page) {
        failedView(false, "");
        noFilms(false);
        // Page 1 uses the full-screen progress bar, while later pages use the adapter's own
        // loading indicator, so the grid stays visible.
        if (page == 1) {
            swipeProgress(true);
        } else {
            adapterFilms.setLoading();
        }
        // The request starts after a 1000 ms delay, unless the fragment has left its screen by
        // then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isAdded()) getListApi(page);
            }
        }, 1000);
    }

    /**
     * Hiding stops both the swipe-refresh spinner and the progress bar, while showing only makes
     * the progress bar visible.
     */
    private void swipeProgress(final boolean show) {
        if (!show) {
            swipeRefreshLayout.setRefreshing(show);
            progressBar.setVisibility(View.GONE);
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_video, container, false);
        ButterKnife.bind(this, view);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorOrange, R.color.colorGreen, R.color.colorBlue, R.color.colorRed);
        // Three columns; the lookup below lets some positions span the whole row.
        gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // With these flags on, every position that is a multiple of Constants.countView
                // spans all three columns. For example, with a countView of 5, positions 0, 5 and
                // 10 each fill a row and every other position takes one cell.
                if (Constants.SHOW_NATIV && (Constants.ADMOB_ADS || Constants.STARTAPP_ADS)) {
                    return position % Constants.countView == 0 ? gridLayoutManager.getSpanCount() : 1;
                } else {
                    return 1;
                }
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setHasFixedSize(true);
        adapterFilms = new AdapterFilms(getActivity(), listFilms, recyclerView);
        recyclerView.setAdapter(adapterFilms);

        Wave wave = new Wave();
        progressBar.setIndeterminateDrawable(wave);

        adapterFilms.setOnItemClickListener(new AdapterFilms.OnItemClickListener() {
            @Override
            public void onItemClick(Film film) {
                // Opens the film screen first, then shows an interstitial through AdsBlocks on
                // every click.
                FilmActivity.goFilmActivity((AppCompatActivity) getActivity(), film);
                new AdsBlocks(getActivity()).showInter();

            }
        });
        adapterFilms.setOnLoadMoreListener(new AdapterFilms.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                adapterFilms.setLoaded();
                // Loads the next page only while pages remain. With totalPage 3 and numberPage 1,
                // scrolling requests page 2, then page 3, then nothing more.
                if (totalPage > numberPage && numberPage != 0) {
                    numberPage = numberPage + 1;
                    request(numberPage);
                } else {
                    adapterFilms.setLoaded();
                }
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Cancels the in-flight call before the reset, so a late page does not land in the
                // cleared list.
                if (call != null && call.isExecuted()) call.cancel();
                adapterFilms.resetListData();
                // Paging restarts at page 1; totalPage keeps its old value until the new first
                // page arrives.
                numberPage = 1;
                request(1);
            }
        });
        request(1);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the spinners before the pending call is cancelled; that cancel reaches onFailure,
        // which ignores it.
        swipeProgress(false);
        if (call != null && call.isExecuted()) call.cancel();
    }
}
