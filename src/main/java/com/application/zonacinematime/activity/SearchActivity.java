package com.application.zonacinematime.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.application.zonacinematime.R;
import com.application.zonacinematime.adapter.AdapterFilms;
import com.application.zonacinematime.adapter.AdapterSearch;
import com.application.zonacinematime.api.RestAdapter;
import com.application.zonacinematime.callback.VideoList;
import com.application.zonacinematime.netutils.NetworkCheck;
import com.application.zonacinematime.tools.AdsBlocks;
import com.github.ybq.android.spinkit.style.Wave;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Search by word: the field sits in the toolbar; while it is empty the stored queries are offered
 * (AdapterSearch), and a search lists the matching films and serials page by page in a 3-column grid.
 */
public class SearchActivity extends AppCompatActivity {

    private EditText etSearch;
    private RecyclerView recyclerSuggestion;
    private RecyclerView recyclerView;
    private ProgressBar progressBar;

    private AdapterSearch adapterSearch;
    private AdapterFilms adapterFilms;
    private List<Object> listFilms = new ArrayList<>();
    private Call<VideoList> call = null;

    private String word = "";
    private int numberPage = 1;
    private int totalPage = 0;
    private int failedPage = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        etSearch = findViewById(R.id.et_search);
        recyclerSuggestion = findViewById(R.id.recyclerSuggestion);
        recyclerView = findViewById(R.id.recyclerView);
        progressBar = findViewById(R.id.progressfilms);
        progressBar.setIndeterminateDrawable(new Wave());

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        toolbar.setNavigationOnClickListener(v -> finish());

        // History: newest query first; a tap runs it again.
        adapterSearch = new AdapterSearch(this);
        recyclerSuggestion.setLayoutManager(new LinearLayoutManager(this));
        recyclerSuggestion.setAdapter(adapterSearch);
        adapterSearch.setOnItemClickListener((view, item, pos) -> {
            etSearch.setText(item);
            etSearch.setSelection(item.length());
            searchAction();
        });

        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setHasFixedSize(true);
        adapterFilms = new AdapterFilms(this, listFilms, recyclerView);
        recyclerView.setAdapter(adapterFilms);
        adapterFilms.setOnItemClickListener(film -> {
            FilmActivity.goFilmActivity(SearchActivity.this, film);
            new AdsBlocks(SearchActivity.this).showInter();
        });
        adapterFilms.setOnLoadMoreListener(() -> {
            adapterFilms.setLoaded();
            if (totalPage > numberPage && numberPage != 0) {
                numberPage = numberPage + 1;
                request(numberPage);
            }
        });

        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchAction();
                return true;
            }
            return false;
        });
        // Clearing the field brings the history back.
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().trim().length() == 0) {
                    showHistory();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void showHistory() {
        if (call != null && call.isExecuted()) call.cancel();
        swipeProgress(false);
        failedView(false, "");
        noFilms(false);
        recyclerView.setVisibility(View.GONE);
        adapterSearch.refreshItems();
        recyclerSuggestion.setVisibility(View.VISIBLE);
    }

    /** Starts a new search for the text of the field; an empty field does nothing. */
    private void searchAction() {
        String query = etSearch.getText().toString().trim();
        if (query.isEmpty()) {
            return;
        }
        hideKeyboard();
        adapterSearch.addSearchHistory(query);
        recyclerSuggestion.setVisibility(View.GONE);
        // A running call of the previous query must not add its items to the new list.
        if (call != null && call.isExecuted()) call.cancel();
        word = query;
        adapterFilms.resetListData();
        numberPage = 1;
        totalPage = 0;
        request(1);
    }

    private void request(final int page) {
        failedView(false, "");
        noFilms(false);
        if (page == 1) {
            swipeProgress(true);
        } else {
            adapterFilms.setLoading();
        }
        getListApi(page);
    }

    private void getListApi(final int page) {
        call = RestAdapter.createAPI().getLoadSearchSerials(word, page);
        call.enqueue(new Callback<VideoList>() {
            @Override
            public void onResponse(Call<VideoList> call, Response<VideoList> response) {
                if (response.isSuccessful() && response.body() != null) {
                    adapterFilms.insertData(response.body().getItemsVideo());
                    totalPage = response.body().countPages.getCountPages();
                    swipeProgress(false);
                    if (listFilms.size() == 0) {
                        noFilms(true);
                    }
                } else {
                    onFailRequest(page);
                }
            }

            @Override
            public void onFailure(Call<VideoList> call, Throwable t) {
                if (!call.isCanceled()) {
                    onFailRequest(page);
                }
            }
        });
    }

    private void onFailRequest(int page) {
        failedPage = page;
        adapterFilms.setLoaded();
        swipeProgress(false);
        if (NetworkCheck.isConnect(this)) {
            failedView(true, getString(R.string.msg_no_network));
        } else {
            failedView(true, getString(R.string.msg_offline));
        }
    }

    private void failedView(boolean show, String message) {
        View lytFailed = findViewById(R.id.lyt_failed_home);
        ((TextView) findViewById(R.id.failed_message)).setText(message);
        lytFailed.setVisibility(show ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(show ? View.GONE : View.VISIBLE);
        findViewById(R.id.failed_retry).setOnClickListener(v -> request(failedPage));
    }

    private void noFilms(boolean show) {
        View lytNoItem = findViewById(R.id.lyt_no_item_home);
        ((TextView) findViewById(R.id.no_item_message)).setText("По запросу «" + word + "» ничего не найдено");
        lytNoItem.setVisibility(show ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    private void swipeProgress(boolean show) {
        progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void hideKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (call != null && call.isExecuted()) call.cancel();
    }
}
