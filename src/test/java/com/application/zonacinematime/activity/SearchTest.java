/*
 * Exercises the two search paths under Robolectric against TestSupport's mock server. In the
 * first, MainActivity's search menu item opens SearchActivity, where a typed or remembered word
 * loads paged results. In the second, the spinner choices in FilterSearchActivity become a filter
 * path that SearchByFilterActivity requests. Each test registers JSON replies first and then
 * drives the views, using waitFor to poll until adapters or visibility change. Only then does it
 * check items, layouts and the URLs the server recorded, and tearDown shuts the server down.
 */
package com.application.zonacinematime.activity;

import static com.application.zonacinematime.TestSupport.page;
import static com.application.zonacinematime.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.application.zonacinematime.R;
import com.application.zonacinematime.TestSupport;
import com.application.zonacinematime.constants.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    private TestSupport backend;

    @Before
    public void setUp() throws Exception {
        backend = new TestSupport();
        // Clears "mysettings" so the search history list starts empty, as the first test asserts.
        RuntimeEnvironment.getApplication().getSharedPreferences("mysettings", Context.MODE_PRIVATE).edit().clear().commit();
    }

    @After
    public void tearDown() throws Exception {
        backend.shutdown();
    }

    private static RecyclerView grid(Activity activity) {
        return activity.findViewById(R.id.recyclerView);
    }

    /**
     * Builds a fresh MainActivity on each call and fires its search menu item; the intent it
     * recorded must target SearchActivity and is then used to start it.
     */
    private static SearchActivity openSearch() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onOptionsItemSelected(new RoboMenuItem(R.id.search));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
    }

    private static void search(SearchActivity activity, String word) {
        EditText field = activity.findViewById(R.id.et_search);
        field.setText(word);
        // The editor action with IME_ACTION_SEARCH stands for pressing the keyboard's search key.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void wordSearchPagesOpensFilmAndIsOfferedAgainFromHistory() {
        // Two pages: page 1 lists two titles and page 2 one, so a grid of 3 means both were
        // loaded.
        backend.json("/movie/search/harbour?page=1", page(2, 1, "Тихая гавань", 2, "Гавань"))
                .json("/movie/search/harbour?page=2", page(2, 3, "Гавань 2"));
        SearchActivity first = openSearch();
        RecyclerView history = first.findViewById(R.id.recyclerSuggestion);
        assertEquals(0, history.getAdapter().getItemCount());

        search(first, "harbour");
        // Page 1, then page 2 once the last cell shows.
        waitFor(() -> grid(first).getAdapter().getItemCount() == 3);
        assertEquals(View.GONE, history.getVisibility());
        // Page 2 is requested exactly once, so reaching the end did not fetch it twice.
        assertEquals(1, backend.requested("/movie/search/harbour?page=2").size());
        // An adapter count of 3 does not mean a holder is laid out yet, so the holder for position
        // 0 is awaited before it is read.
        waitFor(() -> grid(first).findViewHolderForAdapterPosition(0) != null);
        assertEquals("Тихая гавань", ((TextView) grid(first).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.title)).getText().toString());
        grid(first).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent film = shadowOf(first).getNextStartedActivity();
        assertEquals(FilmActivity.class.getName(), film.getComponent().getClassName());

        // The next search screen offers the query; a tap runs it again.
        SearchActivity second = openSearch();
        RecyclerView offered = second.findViewById(R.id.recyclerSuggestion);
        waitFor(() -> offered.findViewHolderForAdapterPosition(0) != null);
        TextView row = offered.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.title);
        assertEquals("harbour", row.getText().toString());
        offered.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitFor(() -> grid(second).getAdapter().getItemCount() == 3);
        // Page 1 has now been asked for twice, once by the typed search and once by the tap on the
        // history row.
        assertEquals(2, backend.requested("/movie/search/harbour?page=1").size());
    }

    @Test
    public void failedSearchRetriesThenShowsEmptyView() {
        SearchActivity activity = openSearch();
        // No reply is registered for "nothing" yet, and the test expects this search to end in the
        // failed layout.
        search(activity, "nothing");
        View failed = activity.findViewById(R.id.lyt_failed_home);
        waitFor(() -> failed.getVisibility() == View.VISIBLE);

        // Registered without the page query; the retry's request is expected to match it, just as
        // the empty filter test registers a shorter path than the one it checks was requested.
        backend.json("/movie/search/nothing", page(0));
        activity.findViewById(R.id.failed_retry).performClick();
        View empty = activity.findViewById(R.id.lyt_no_item_home);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, failed.getVisibility());
        // The empty view replaces both the failed layout and the grid.
        assertEquals(View.GONE, grid(activity).getVisibility());
    }

    @Test
    public void filterSearchListsFilmsOrSerialsWithChosenKeys() {
        // The path the choices below must produce: драма becomes genre-drama, 2015 year-2015, США
        // country-ssha, от 7 rating-7 and По рейтингу sort-rating, in that order.
        String keys = "/filter/genre-drama/year-2015/country-ssha/rating-7/sort-rating?page=";
        backend.json("/movie/movies" + keys + "1", page(2, 1, "Тихая гавань"))
                .json("/movie/movies" + keys + "2", page(2, 5, "Дом на холме"))
                .json("/movie/tvseries" + keys + "1", page(1, 101, "Северный ветер"));
        // Runs once for films and once for serials; Constants.showFilmsSearch decides whether the
        // same keys are requested under /movie/movies or /movie/tvseries.
        for (boolean films : new boolean[]{true, false}) {
            Constants.showFilmsSearch = films;
            FilterSearchActivity filter = Robolectric.buildActivity(FilterSearchActivity.class).setup().get();
            choose(filter, R.id.spinnerGenre, "драма");
            choose(filter, R.id.spinnerYear, "2015");
            choose(filter, R.id.spinnerGeo, "США");
            choose(filter, R.id.spinnerRate, "от 7");
            choose(filter, R.id.spinnerSort, "По рейтингу");
            filter.findViewById(R.id.buttonSearch).performClick();
            Intent intent = shadowOf(filter).getNextStartedActivity();
            SearchByFilterActivity list = Robolectric.buildActivity(SearchByFilterActivity.class, intent).setup().get();
            // Films have two titles over two pages, so 2 items means page 2 loaded too; serials
            // have one title on one page.
            waitFor(() -> grid(list).getAdapter().getItemCount() == (films ? 2 : 1));
            assertEquals(1, backend.requested((films ? "/movie/movies" : "/movie/tvseries") + keys + "1").size());
            waitFor(() -> grid(list).findViewHolderForAdapterPosition(0) != null);
            grid(list).findViewHolderForAdapterPosition(0).itemView.performClick();
            assertEquals(FilmActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        }
        // Resets the static flag, which the last pass left false, for later tests.
        Constants.showFilmsSearch = true;
    }

    @Test
    public void filterSearchWithoutMatchesShowsEmptyView() {
        backend.json("/movie/movies/filter/", page(0));
        Constants.showFilmsSearch = true;
        FilterSearchActivity filter = Robolectric.buildActivity(FilterSearchActivity.class).setup().get();
        // No spinner is touched, so each of the five keys is expected as 0, in the order genre,
        // year, country, rating and sort.
        filter.findViewById(R.id.buttonSearch).performClick();
        SearchByFilterActivity list = Robolectric.buildActivity(SearchByFilterActivity.class,
                shadowOf(filter).getNextStartedActivity()).setup().get();
        View empty = list.findViewById(R.id.lyt_no_item_home);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertTrue(backend.requested("/movie/movies/filter/0/0/0/0/0?page=1").size() == 1);
    }

    /**
     * Selects the first entry whose text equals the label, and fails the test with "no <label>"
     * when no entry matches, for example if a spinner's labels change.
     */
    private static void choose(Activity activity, int spinnerId, String label) {
        Spinner spinner = activity.findViewById(spinnerId);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).toString().equals(label)) {
                spinner.setSelection(i);
                return;
            }
        }
        throw new AssertionError("no " + label);
    }
}
