/*
 * Supplies season labels to a spinner. The closed spinner and its drop-down list both go through
 * getCustomView. It inflates an episode row, puts the season text in the episodeNumber field and
 * hides the episodeName field.
 */
package com.application.zonacinematime.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.application.zonacinematime.R;

import java.util.ArrayList;

/**
 * Spinner adapter for a serial's seasons ("Сезон 1", "Сезон 2", ...), on the episodes' row layout.
 */
public class AdapterSeasons extends BaseAdapter implements SpinnerAdapter {

    private Context context;

    private ArrayList<String> seasonsList;

    public AdapterSeasons(Context context, ArrayList<String> seasonsList) {
        this.context = context;
        this.seasonsList = seasonsList;
    }

    @Override
    public int getCount() {
        return seasonsList.size();
    }

    @Override
    public String getItem(int position) {
        return seasonsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids stay unique only while the list is not reordered.
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        return getCustomView(i, viewGroup);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, parent);
    }

    public View getCustomView(int i, ViewGroup viewGroup) {
        // convertView is not passed here, so every call inflates a new row.
        View rowView = LayoutInflater.from(context).inflate(R.layout.lsv_item_series, viewGroup, false);
        ((TextView) rowView.findViewById(R.id.episodeNumber)).setText(getItem(i));
        // A season has only its label, so the episode-name field is hidden.
        rowView.findViewById(R.id.episodeName).setVisibility(View.GONE);
        return rowView;
    }
}
