package com.application.zonacinematime.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.application.zonacinematime.R;
import com.application.zonacinematime.activity.FilmActivity;
import com.application.zonacinematime.activity.MainActivity;
import com.application.zonacinematime.adapter.AdapterFilms;
import com.application.zonacinematime.bd.RealmController;
import com.application.zonacinematime.constants.Constants;
import com.application.zonacinematime.model.Film;
import com.application.zonacinematime.tools.AdsBlocks;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 */
public class FragmentHistory extends Fragment {

    /**
     * Shows the viewing history stored in Realm, in the same 3-column grid and adapter as the film
     * lists.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    // Declare all vars
    private View view;
    private GridLayoutManager gridLayoutManager;
    private AdapterFilms adapterFilms;

    private List<Object> list = new ArrayList<>();
    /**
     * Set in onAttach; the cast fails if the host activity is not MainActivity.
     */
    private MainActivity mainActivity;

    public FragmentHistory() {
// required empty constructor
    }

    /**
     * Display all the data on RecyclerView from Realm
     * @param filmsInHistoryList from Realm
     */
    private void displayData(List<Film> filmsInHistoryList) {
        // Reset before insert, or each resume would add the whole history again on top of the old
        // one.
        this.adapterFilms.resetListData();
        this.adapterFilms.insertData(filmsInHistoryList);

        // An empty list here shows the empty view; onResume also checks the size first, so this is
        // a second guard.
        if (filmsInHistoryList.size() == 0) {
            // Show the no_item_view
            showNoItemView(true);
        }
    }

    /**
     * This method is used for changing the visibility of the No item or error layout. If show is
     * true, then the layout will be shown and hidden otherwise.
     * @param show - true if needs to be displayed or vice versa
     */
    private void showNoItemView(boolean show) {
        View lyt_no_item = this.view.findViewById(R.id.lyt_no_item_later);
        ((TextView) this.view.findViewById(R.id.no_item_message)).setText(R.string.no_history_found);
        if(show) {
            this.recyclerView.setVisibility(View.GONE);
            lyt_no_item.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            lyt_no_item.setVisibility(View.GONE);
        }
    }

    /**
     * Sent the savedInstanceState to the super class method.
     * @param savedInstanceState - the latest saved instance state
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * pull the instance of the activity
     * @param context - activity as context
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // pull the instance of mainActivity
        mainActivity = (MainActivity) context;
    }


    /**
     * This component is responsible of creating the layout view for the fragment. As well, this
     * method is responsible of initializing the Recycler View.
     *
     * @param inflater           - inflater LayoutInflater
     * @param container          - ViewGroup for containing the view
     * @param savedInstanceState - the Instance State saved for handling changes
     * @return View- the layout view of the fragment
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // populate the fragment layout
        this.view = inflater.inflate(R.layout.fragment_history, container, false);

        // Bind ButterKnife
        ButterKnife.bind(this, this.view);

        // Initialize the layout manager for Recycler view
        gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if(Constants.SHOW_NATIV && (Constants.ADMOB_ADS || Constants.STARTAPP_ADS)) {
                    // Uses a fixed 3 in place of getSpanCount(); it must match the 3 columns set
                    // above.
                    return  position % Constants.countView == 0 ? 3 : 1;
                } else {
                    return 1;
                }
            }
        });

        // setup the Recycler view with the layout manager and fixed size
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setLayoutManager(gridLayoutManager);

        // Initialize the Recycler View Adapter
        adapterFilms = new AdapterFilms(getActivity(), this.list, recyclerView);
        this.recyclerView.setAdapter(adapterFilms);

        this.adapterFilms.setOnItemClickListener(new AdapterFilms.OnItemClickListener() {
            @Override
            public void onItemClick(Film film) {
                FilmActivity.goFilmActivity((AppCompatActivity) getActivity(), film);
                new AdsBlocks(getActivity()).showInter();

            }
        });

        // return the populated view of layout
        return view;
    }

    /**
     * Reloads the history list from Realm each time the fragment resumes.
     */
    @Override
    public void onResume() {
        // Hide the no item view until we load data from Realm
        showNoItemView(false);
        // Check if list of history exist or not in the database
        if(RealmController.with(this).getHistoryFilmsSize() > 0) {
            // The history films needs to be displayed
            displayData(RealmController.with(this).getHistoryFilmsList());
        } else {
            // Show the no history item view on screen
            showNoItemView(true);
        }
        // super.onResume() runs after loading; the history is read again from Realm on every
        // resume, so entries added elsewhere appear when the user comes back.
        super.onResume();
    }
}
