/*
 * Keeps a history of up to ten search queries in private shared preferences as one JSON string and
 * shows it as a list, newest first. The stored order is oldest first, so the constructor and
 * refreshItems read it and then reverse it for display. addSearchHistory only writes the
 * preferences, so the shown list changes only after refreshItems is called. A tap on a row passes
 * the query text and its position to the registered listener.
 */
package com.application.zonacinematime.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.application.zonacinematime.R;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AdapterSearch extends RecyclerView.Adapter<AdapterSearch.ViewHolder> {

    private List<String> items = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.title)
        TextView title;

        @BindView(R.id.lyt_parent)
        LinearLayout lyt_parent;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    private SharedPreferences prefs;

    /**
     * Loads the stored search history, newest entry first.
     *
     * @param context The Context used to open the preferences.
     */
    public AdapterSearch(Context context) {

        prefs = context.getSharedPreferences("mysettings", Context.MODE_PRIVATE);
        items = getSearchHistory();
        Collections.reverse(items);

    }

    private List<String> getSearchHistory() {
        String json;

        // An absent key yields the empty default, which the next check turns into an empty list
        // instead of passing it to Gson.
        json = prefs.getString(SEARCH_HISTORY_KEY, "");

        if (json.equals(""))
            return new ArrayList<>();

        Gson gson = new Gson();
        SearchObject list = gson.fromJson(json, SearchObject.class);
        return list.items;
    }

    public void addSearchHistory(String query) {
        SearchObject object = new SearchObject(getSearchHistory());


        // Removing an existing copy before adding moves a repeated query to the newest end instead
        // of storing it twice; a history of [a, b] plus a becomes [b, a].
        if (object.items.contains(query)) {
            object.items.remove(query);
        }
        object.items.add(query);

        // One add can go over the limit by at most one, so dropping index 0, the oldest entry,
        // keeps the list at MAX_HISTORY_ITEMS; an eleventh distinct query evicts the first.
        if (object.items.size() > MAX_HISTORY_ITEMS) {
            object.items.remove(0);
        }

        Gson gson = new Gson();

        String json = gson.toJson(object, SearchObject.class);
        // apply updates the in-memory preferences at once and writes to disk later, so a
        // getSearchHistory call right after already sees the new value.
        prefs.edit().putString(SEARCH_HISTORY_KEY, json).apply();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final String item = items.get(position);

        holder.title.setText(item);
        holder.lyt_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one captured at bind time; it indexes the reversed list,
                // where 0 is the newest query.
                onItemClickListener.onItemClick(v, item, position);
            }
        });

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.lsv_item_suggestion, parent, false);
        return new ViewHolder(v);
    }

    public void refreshItems() {
        this.items = getSearchHistory();
        Collections.reverse(items);
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, String item, int pos);
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.onItemClickListener = mItemClickListener;
    }

    private static final String SEARCH_HISTORY_KEY = "search_key";
    private static final int MAX_HISTORY_ITEMS = 10;

    private class SearchObject implements Serializable {

        public List<String> items = new ArrayList<String>();

        public SearchObject(List<String> items) {
            this.items = items;
        }
    }
}
