package com.application.zonacinematime.activity;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.application.zonacinematime.R;
import com.application.zonacinematime.adapter.AdapterSearch;
import com.application.zonacinematime.api.Api;
import com.application.zonacinematime.callback.VideoList;

import retrofit2.Call;

/**
 * Search by word: the field sits in the toolbar; while it is empty the stored queries are offered
 * (AdapterSearch), and a search lists the matching films and serials page by page in a 3-column grid.
 */
public class SearchActivity extends SearchByFilterActivity {

    private EditText etSearch;
    private RecyclerView recyclerSuggestion;
    private AdapterSearch adapterSearch;

    private String word = "";

    @Override
    protected int getLayout() {
        return R.layout.activity_search;
    }

    @Override
    protected void start() {
        etSearch = findViewById(R.id.et_search);
        recyclerSuggestion = findViewById(R.id.recyclerSuggestion);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // History: newest query first; a tap runs it again.
        adapterSearch = new AdapterSearch(this);
        recyclerSuggestion.setLayoutManager(new LinearLayoutManager(this));
        recyclerSuggestion.setAdapter(adapterSearch);
        adapterSearch.setOnItemClickListener((view, item, pos) -> {
            etSearch.setText(item);
            etSearch.setSelection(item.length());
            searchAction();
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

    @Override
    protected Call<VideoList> newCall(Api api, int page) {
        return api.getLoadSearchSerials(word, page);
    }

    @Override
    protected String noFilmsMessage() {
        return "По запросу «" + word + "» ничего не найдено";
    }

    private void hideKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
