/*
 * Supplies the episode rows of a spinner from a list of Seasons.EpisodesList and uses one row
 * layout for both the closed spinner and its drop-down. Each row shows the episode key and, when
 * one is present, the episode title.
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
import com.application.zonacinematime.model.Seasons;

import java.util.List;

public class AdapterSeries extends BaseAdapter implements SpinnerAdapter {

    /**
     * These fields point at the views of the most recently built row, because getCustomView
     * overwrites them on every call.
     */
    public TextView episodeNumber;

    public TextView episodeName;

    private Context context;

    private List<Seasons.EpisodesList> episodesLists;

    public AdapterSeries(Context context, List<Seasons.EpisodesList> episodesLists) {
        this.context = context;
        this.episodesLists = episodesLists;
    }

    @Override
    public int getCount() {
        return episodesLists.size();
    }

    @Override
    public Seasons.EpisodesList getItem(int position) {
        return episodesLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order rather than any episode
        // identity.
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        return getCustomView(i, view, viewGroup);
    }

    @Override
    public View getDropDownView(int position, View convertView,ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    public View getCustomView(int i, View view, ViewGroup viewGroup) {

        Seasons.EpisodesList episode = getItem(i);
        LayoutInflater inflater = LayoutInflater.from(context);
        // The passed view is not reused and a fresh row is inflated on each call, so the GONE set
        // below never carries over to another episode.
        View rowView = inflater.inflate(R.layout.lsv_item_series, viewGroup, false);

        episodeNumber = rowView.findViewById(R.id.episodeNumber);
        episodeName = rowView.findViewById(R.id.episodeName);

        episodeNumber.setText(episode.getEpisodeKey());
        // A null or empty title hides the name view, leaving only the episode number in the row.
        if (episode.getTitleEpisode() != null && !episode.getTitleEpisode().equals("")) {
            episodeName.setText(episode.getTitleEpisode());
        } else {
            episodeName.setVisibility(View.GONE);
        }

        return rowView;
    }
}
