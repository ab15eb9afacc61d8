/*
 * Loads the list of other apps from the admin backend into a swipe-to-refresh list; a tap opens
 * the app's link with ACTION_VIEW. request() clears the failure and empty views, shows the
 * progress bar and empties appsList, then calls getListApi. The callback of getListApi either
 * fills the adapter or shows the failure view. The field call keeps the running request so that a
 * pull to refresh or onDestroy can cancel it. onCreateView must run first, because every helper
 * reads view and the widgets it binds.
 */
package com.application.zonacinematime.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.application.zonacinematime.R;
import com.application.zonacinematime.adapter.AdapterAppsPlus;
import com.application.zonacinematime.api.Api;
import com.application.zonacinematime.callback.AppsPlusCall;
import com.application.zonacinematime.constants.Constants;
import com.application.zonacinematime.model.AppsPlus;
import com.application.zonacinematime.netutils.NetworkCheck;
import com.github.ybq.android.spinkit.style.Wave;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The "Интересное" tab: the other apps from the backend's JSON in one list; a tap opens the app's
 * link.
 */
public class FragmentAppsPlus extends Fragment {

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private ProgressBar progressBar;

    private AdapterAppsPlus adapterAppsPlus;
    /**
     * The same list object is handed to the adapter in onCreateView. request() clears it, and
     * onResponse checks its size to choose the empty view.
     */
    private List<AppsPlus> appsList = new ArrayList<>();
    private Call<AppsPlusCall> call = null;

    private View view;

    public FragmentAppsPlus() {
    }

    /**
     * Shows either the failure layout or the list, never both. Each call binds the retry button
     * again, so a retry runs request() anew.
     */
    private void failedView(boolean show, String message) {
        View lyt_failed = view.findViewById(R.id.lyt_failed_apps);
        ((TextView) view.findViewById(R.id.failed_message)).setText(message);
        recyclerView.setVisibility(show ? View.GONE : View.VISIBLE);
        lyt_failed.setVisibility(show ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.failed_retry).setOnClickListener(v -> request());
    }

    private void noApps(boolean show) {
        View lyt_no_item = view.findViewById(R.id.lyt_no_item_apps);
        recyclerView.setVisibility(show ? View.GONE : View.VISIBLE);
        lyt_no_item.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void getListApi() {
        Api api = new Retrofit.Builder()
                .baseUrl(Constants.adminUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(Api.class);
        call = api.getOtherApps();
        call.enqueue(new Callback<AppsPlusCall>() {
            @Override
            public void onResponse(Call<AppsPlusCall> call, Response<AppsPlusCall> response) {
                AppsPlusCall body = response.body();
                // For a non-2xx status Retrofit's body() is null. That case and a body without an
                // apps list are both handled as a failed request.
                if (body != null && body.getApps() != null) {
                    swipeProgress(false);
                    adapterAppsPlus.insertData(body.getApps());
                    // An empty answer shows the no-items layout instead of a blank list.
                    if (appsList.size() == 0) {
                        noApps(true);
                    }
                } else {
                    onFailRequest();
                }
            }

            @Override
            public void onFailure(Call<AppsPlusCall> call, Throwable t) {
                // A cancel from a pull to refresh or from onDestroy also ends here with isCanceled
                // true. It is skipped so that no failure message appears for it.
                if (!call.isCanceled()) {
                    onFailRequest();
                }
            }
        });
    }

    private void onFailRequest() {
        swipeProgress(false);
        // With an active network the msg_no_network text is shown; without one, msg_offline.
        if (NetworkCheck.isConnect(getActivity())) {
            failedView(true, getString(R.string.msg_no_network));
        } else {
            failedView(true, getString(R.string.msg_offline));
        }
    }

    private void request() {
        failedView(false, "");
        noApps(false);
        swipeProgress(true);
        // Starts from an empty list, so a refresh or a retry never shows an app twice.
        appsList.clear();
        adapterAppsPlus.notifyDataSetChanged();
        getListApi();
    }

    /**
     * false stops both the pull-to-refresh spinner and the progress bar. true only shows the bar,
     * since a pull gesture already turns the refresh spinner on.
     */
    private void swipeProgress(boolean show) {
        if (!show) {
            swipeRefreshLayout.setRefreshing(false);
            progressBar.setVisibility(View.GONE);
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_apps_plus, container, false);
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout_apps);
        recyclerView = view.findViewById(R.id.recyclerViewApps);
        progressBar = view.findViewById(R.id.progressapps);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorOrange, R.color.colorGreen, R.color.colorBlue, R.color.colorRed);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapterAppsPlus = new AdapterAppsPlus(getActivity(), appsList);
        recyclerView.setAdapter(adapterAppsPlus);
        progressBar.setIndeterminateDrawable(new Wave());

        adapterAppsPlus.setOnItemClickListener(new AdapterAppsPlus.OnItemClickListener() {
            @Override
            public void onItemClick(View view, AppsPlus appsPlus, int position, String linkApps, String nameApp) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(linkApps)));
                } catch (ActivityNotFoundException | NullPointerException e) {
                    e.printStackTrace();
                }
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The earlier call is cancelled first, so its late response cannot insert into the
                // list that request() has just cleared.
                if (call != null && call.isExecuted()) {
                    call.cancel();
                }
                request();
            }
        });
        request();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling here keeps the callback from touching views after the fragment is gone.
        if (call != null && call.isExecuted()) {
            call.cancel();
        }
    }
}
