/*
 * Shows the signed-in user's favourite films, which the admin backend returns by user id, in a
 * 3-column grid. onResume picks the path. When the user is signed in, request() hides the message,
 * shows progress, cancels any earlier call and enqueues getFavorites. When signed out, the adapter
 * is cleared and a sign-in prompt replaces the grid. A response replaces the adapter's contents,
 * while a failure or an empty list shows the message layout. onCreateView runs before onResume, so
 * view and the widgets are bound by then.
 */
package com.application.zonacinematime.fragment;

import android.os.Bundle;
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

import com.application.zonacinematime.R;
import com.application.zonacinematime.activity.FilmActivity;
import com.application.zonacinematime.activity.MyApplication;
import com.application.zonacinematime.adapter.AdapterFilms;
import com.application.zonacinematime.api.Api;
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
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The signed-in user's favorites from the admin backend in a 3-column grid, read again on every
 * resume so that a film starred or unstarred on its page shows up on return.
 */
public class FragmentFavorit extends Fragment {

    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private View view;

    /**
     * Handed to AdapterFilms in onCreateView; onResponse reads its size after insertData to decide
     * whether the list is empty.
     */
    private List<Object> listFilms = new ArrayList<>();
    private AdapterFilms adapterFilms;
    private Call<VideoList> call = null;

    public FragmentFavorit() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_favorit, container, false);
        recyclerView = view.findViewById(R.id.recyclerView);
        progressBar = view.findViewById(R.id.progressfilms);
        progressBar.setIndeterminateDrawable(new Wave());

        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        recyclerView.setHasFixedSize(true);
        adapterFilms = new AdapterFilms(getActivity(), listFilms, recyclerView);
        recyclerView.setAdapter(adapterFilms);
        adapterFilms.setOnItemClickListener(new AdapterFilms.OnItemClickListener() {
            @Override
            public void onItemClick(Film film) {
                FilmActivity.goFilmActivity((AppCompatActivity) getActivity(), film);
                // An interstitial is requested along with opening the film page. AdsBlocks does
                // nothing when neither ad flag is on.
                new AdsBlocks(getActivity()).showInter();
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        MyApplication myApplication = MyApplication.getInstance();
        if (myApplication.getIsLogin()) {
            request(myApplication.getUserId_2());
        } else {
            adapterFilms.resetListData();
            showMessage("Войдите в аккаунт, чтобы видеть избранное");
        }
    }

    private void request(String userId) {
        showMessage(null);
        progressBar.setVisibility(View.VISIBLE);
        // Each resume issues a new request, so the previous one is cancelled to keep two answers
        // from both being inserted.
        if (call != null && call.isExecuted()) call.cancel();
        call = new Retrofit.Builder()
                .baseUrl(Constants.adminUrl)
                .addConverterFactory(GsonConverterFactory.create()).build()
                .create(Api.class)
                .getFavorites(userId);
        call.enqueue(new Callback<VideoList>() {
            @Override
            public void onResponse(Call<VideoList> call, Response<VideoList> response) {
                progressBar.setVisibility(View.GONE);
                VideoList resp = response.body();
                if (resp != null && resp.getItemsVideo() != null) {
                    // Reset before insert, so that every resume replaces the grid instead of
                    // appending the same films again.
                    adapterFilms.resetListData();
                    adapterFilms.insertData(resp.getItemsVideo());
                    if (listFilms.size() == 0) {
                        showMessage(getString(R.string.msg_no_news));
                    }
                } else {
                    onFailRequest();
                }
            }

            @Override
            public void onFailure(Call<VideoList> call, Throwable t) {
                // Calls cancelled by a new request or by onDestroy are ignored, so no error
                // message covers the grid.
                if (!call.isCanceled()) onFailRequest();
            }
        });
    }

    private void onFailRequest() {
        progressBar.setVisibility(View.GONE);
        // The message depends on connectivity: msg_no_network when a network is active,
        // msg_offline when none is.
        showMessage(getString(NetworkCheck.isConnect(getActivity()) ? R.string.msg_no_network : R.string.msg_offline));
    }

    /**
     * Shows the text in place of the grid (empty list, failure, signed out); null shows the grid.
     */
    private void showMessage(String message) {
        View lyt_no_item = view.findViewById(R.id.lyt_no_item_favorit);
        if (message != null) {
            ((TextView) view.findViewById(R.id.no_item_message)).setText(message);
            recyclerView.setVisibility(View.GONE);
            lyt_no_item.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            lyt_no_item.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops a pending answer from reaching views after the fragment is destroyed.
        if (call != null && call.isExecuted()) call.cancel();
    }
}
