/*
 * Shows all categories in a two-column grid, fetched in one request with no paging, with
 * pull-to-refresh and a retry button. onCreateView sets up the grid, adapter and listeners and
 * calls request. request resets the failure and empty layouts, shows the progress bar and, after a
 * second, starts getListApi if the fragment is still attached. A reply with status ok is added to
 * catList and handed to the adapter. Anything else, or any error other than a cancel, goes through
 * onFailRequest to the failure layout. The call field lets refresh and onDestroy cancel the
 * request in flight.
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
import com.application.zonacinematime.activity.CategoryDetailsActivity;
import com.application.zonacinematime.adapter.AdapterJenres;
import com.application.zonacinematime.api.Api;
import com.application.zonacinematime.callback.CatList;
import com.application.zonacinematime.constants.Constants;
import com.application.zonacinematime.model.Category;
import com.application.zonacinematime.netutils.NetworkCheck;
import com.application.zonacinematime.tools.AdsBlocks;
import com.github.ybq.android.spinkit.style.Wave;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class FragmentJenres extends Fragment {

    @BindView(R.id.swipe_refresh_layout_category)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerViewCategory)
    RecyclerView recyclerView;
    @BindView(R.id.progressfilms)
    ProgressBar progressBar;

    private AdapterJenres adapterJenres;
    private GridLayoutManager gridLayoutManager;

    /**
     * List given to AdapterJenres at construction; each accepted reply is appended here and passed
     * back to the adapter.
     */
    private List<Object> catList = new ArrayList<>();
    /**
     * Latest category request, kept so refresh and onDestroy can cancel it.
     */
    private Call<CatList> call = null;

    private View view;

    public FragmentJenres() {
    }

    /**
     * Swaps the grid for the failure layout or back. The retry listener is re-attached on each
     * call and simply repeats request, since there is no page to remember.
     */
    private void failedView(boolean show, String message) {
        View lyt_failed = view.findViewById(R.id.lyt_failed_category);
        ((TextView) view.findViewById(R.id.failed_message)).setText(message);
        if (show) {
            recyclerView.setVisibility(View.GONE);
            lyt_failed.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            lyt_failed.setVisibility(View.GONE);
        }
        view.findViewById(R.id.failed_retry).setOnClickListener(v -> {
            request();
        });
    }

    private void getListApi() {

        // Builds its own Retrofit client on the admin backend with Gson, not the shared
        // RestAdapter.
        Api api = new Retrofit.Builder()
                .baseUrl(Constants.adminUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(Api.class);
        call = api.getAllCategories();


        call.enqueue(new Callback<CatList>() {
            @Override
            public void onResponse(Call<CatList> call, Response<CatList> response) {
                CatList catListResponse = response.body();
                // Needs both a body and a status of exactly "ok". A null body, as Retrofit returns
                // for an error status, counts as a failure.
                if (catListResponse != null && catListResponse.getStatus().equals("ok")) {
                    catList.addAll(catListResponse.getCategories());
                    adapterJenres.setListData(catList);
                    swipeProgress(false);
                    // The empty layout appears only if the list is still empty after adding, that
                    // is, the reply held no categories.
                    if (catList.size() == 0) {
                        noCat(true);
                    }
                } else {
                    onFailRequest();
                }
            }

            @Override
            public void onFailure(Call<CatList> call, Throwable e) {
                if (!call.isCanceled()) {
                    onFailRequest();
                }
            }
        });
    }

    private void noCat(boolean show) {
        View lyt_no_item = view.findViewById(R.id.lyt_no_item_category);
        ((TextView) view.findViewById(R.id.no_item_message)).setText(R.string.msg_no_category);
        if (show) {
            recyclerView.setVisibility(View.GONE);
            lyt_no_item.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            lyt_no_item.setVisibility(View.GONE);
        }
    }

    /**
     * Stops the spinners, then shows msg_no_network while NetworkCheck reports a connection and
     * msg_offline when it does not.
     */
    private void onFailRequest() {
        swipeProgress(false);
        if (NetworkCheck.isConnect(getActivity())) {
            failedView(true, getString(R.string.msg_no_network));
        } else {
            failedView(true, getString(R.string.msg_offline));
        }
    }

    private void request() {
        failedView(false, "");
        noCat(false);
        swipeProgress(true);
        // The isAdded check drops the request if the fragment was detached during the one-second
        // wait.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isAdded()) getListApi();
            }
        }, 1000);
    }

    /**
     * Hiding stops the swipe spinner and the progress bar, while showing only turns on the
     * progress bar.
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
        view = inflater.inflate(R.layout.fragment_jenres, container, false);
        ButterKnife.bind(this, view);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorOrange, R.color.colorGreen, R.color.colorBlue, R.color.colorRed);
        // Two columns with no span lookup, so every category takes one cell.
        gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setHasFixedSize(true);
        adapterJenres = new AdapterJenres(getActivity(), catList);
        recyclerView.setAdapter(adapterJenres);

        Wave wave = new Wave();
        progressBar.setIndeterminateDrawable(wave);

        adapterJenres.setOnItemClickListener(new AdapterJenres.OnItemClickListener() {
            @Override
            public void onItemClick(Category category, int position) {
                CategoryDetailsActivity.navigate((AppCompatActivity) getActivity(), category);
                // The interstitial after a category click depends on
                // Constants.INTER_CLICK_CATEGORY, unlike the films grid, which shows one on every
                // click.
                if (Constants.INTER_CLICK_CATEGORY) {
                    new AdsBlocks(getActivity()).showInter();
                }
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Cancelling first keeps an older reply from filling the list after resetListData.
                if (call != null && call.isExecuted()) {
                    call.cancel();
                }
                adapterJenres.resetListData();
                request();
            }
        });
        request();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The cancel below reaches onFailure as a cancelled call and is ignored there.
        swipeProgress(false);
        if (call != null && call.isExecuted()) {
            call.cancel();
        }
    }
}
