/*
 * Robolectric tests for the launch screen, the film and serial lists and their paging, genres,
 * history, the playback settings screen and the double back-to-exit. The `Constants` statics are
 * shared by every activity and survive between tests, so `setUp` fixes the films section, the
 * search flag and the version check. The list answers are built by `TestSupport.page`. Each test
 * waits with `waitFor` for background answers, then checks adapters, visible rows, started intents
 * and the requests the mock backend recorded.
 */
package com.application.zonacinematime.activity;

import static com.application.zonacinematime.TestSupport.page;
import static com.application.zonacinematime.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.application.zonacinematime.R;
import com.application.zonacinematime.TestSupport;
import com.application.zonacinematime.bd.RealmController;
import com.application.zonacinematime.constants.Constants;
import com.application.zonacinematime.model.Film;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import okhttp3.mockwebserver.MockResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Start, the film and serial lists, genres, history, the playback settings, and exit.
 */
@RunWith(RobolectricTestRunner.class)
public class MainFlowTest {

    private TestSupport backend;

    @Before
    public void setUp() throws Exception {
        backend = new TestSupport();
        // The films section, with search results shown and no new-version check.
        Constants.serial = false;
        Constants.showFilmsSearch = true;
        Constants.checkNewVersion = false;
    }

    @After
    public void tearDown() throws Exception {
        backend.shutdown();
    }

    private static RecyclerView grid(MainActivity main) {
        return main.findViewById(R.id.recyclerView);
    }

    /**
     * Returns 0 while no adapter is set, so `waitFor` can poll before the first answer arrives.
     */
    private static int films(RecyclerView grid) {
        return grid.getAdapter() == null ? 0 : grid.getAdapter().getItemCount();
    }

    /**
     * Only rows currently attached are checked, so a title counts only once its row is laid out.
     */
    private static boolean shows(RecyclerView grid, String title) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView text = grid.getChildAt(i).findViewById(R.id.title);
            if (text != null && text.getText().toString().equals(title)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Clicks the drawer row whose title matches `name`, and fails the test if no row matches.
     */
    private static void clickDrawer(MainActivity main, String name) {
        RecyclerView drawer = main.findViewById(R.id.navigation_list);
        for (int i = 0; i < drawer.getChildCount(); i++) {
            TextView title = drawer.getChildAt(i).findViewById(R.id.text_nav_title);
            if (title.getText().toString().equals(name)) {
                drawer.getChildAt(i).findViewById(R.id.linearLayout_main_adapter).performClick();
                return;
            }
        }
        throw new AssertionError("no drawer item " + name);
    }

    @Test
    public void startReadsRemoteSettingsThenShowsFilmsAndSwitchesSections() {
        // The remote settings point the list API at this mock server's `/films-api/`. Later list
        // requests therefore land there, with `dynamic_parametr_api` appended as `v`, as in
        // `/films-api/movies?page=1&v=x1`.
        String movies = backend.server.url("/films-api/").toString();
        backend.json("/admin/api/get_settings_app", "{\"status\":\"ok\",\"settings\":{\"base_url_api\":\"" + movies
                + "\",\"two_url_api\":\"" + movies + "\",\"dynamic_parametr_api\":\"x1\",\"marketurl\":\"market://z\","
                + "\"version_code\":5,\"change_new_version\":\"Новое\"}}")
                .json("/films-api/movies", page(1, 1, "Тихая гавань", 2, "Немое танго"))
                .json("/films-api/tvseries", page(1, 3, "Северный ветер"));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // `peekNextStartedActivity` does not consume the intent, so `getNextStartedActivity` can
        // still return it afterwards.
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(movies, Constants.baseUrlApi);
        assertEquals(5, Constants.newVersionCode);
        assertEquals("market://z", Constants.marketUrl);

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        waitFor(() -> films(grid(main)) == 2);
        assertEquals("/films-api/movies?page=1&v=x1", backend.requested("/films-api/movies").get(0).getPath());

        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_serials);
        // The serials tab sets `Constants.serial` and the bar title, and choosing the films item
        // in the drawer switches back.
        waitFor(() -> films(grid(main)) == 1);
        assertTrue(Constants.serial);
        assertEquals("Сериалы", main.getSupportActionBar().getTitle());
        clickDrawer(main, "Фильмы");
        waitFor(() -> films(grid(main)) == 2);
        assertFalse(Constants.serial);
    }

    @Test
    public void aNewMainOpensOnFilmsAfterTheSerialsTab() {
        backend.json("/movie/movies", page(1, 1, "Тихая гавань")).json("/movie/tvseries", page(1, 3, "Северный ветер"));
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) first.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_serials);
        waitFor(() -> shows(grid(first), "Северный ветер"));

        // The first main activity was left on the serials tab, but a new one must still show
        // films.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> shows(grid(main), "Тихая гавань"));
    }

    @Test
    public void withoutSettingsTheLauncherStillOpensMain() {
        // No settings route is registered, yet the launch screen must still start the next screen
        // and finish.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void listLoadsTheNextPageAndRetriesAFailedRequest() {
        // Page 1 fails first, so the failure view appears. After the retry, page 1 (three films)
        // and page 2 (one film) must give 4 rows, with the failure view gone.
        backend.routes.put("/movie/movies?page=1", new MockResponse().setResponseCode(500));
        backend.json("/movie/movies?page=2", page(2, 5, "Ночной экспресс"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View failed = main.findViewById(R.id.lyt_failed_home);
        waitFor(() -> failed.getVisibility() == View.VISIBLE);

        backend.json("/movie/movies?page=1", page(2, 1, "Тихая гавань", 2, "Немое танго", 3, "Звёздный маяк"));
        main.findViewById(R.id.failed_retry).performClick();
        waitFor(() -> shows(grid(main), "Ночной экспресс"));
        assertEquals(4, films(grid(main)));
        assertEquals(View.GONE, failed.getVisibility());
    }

    @Test
    public void aPullToRefreshStartsThePagingAgain() throws Exception {
        backend.json("/movie/movies?page=1", page(2, 1, "Тихая гавань")).json("/movie/movies?page=2", page(2, 5, "Ночной экспресс"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> shows(grid(main), "Ночной экспресс"));

        TestSupport.pullToRefresh(main.findViewById(R.id.swipe_refresh_layout_home));
        // After the refresh, page 2 is requested a second time, and the count stays at 2 rather
        // than 4, so the list is rebuilt rather than appended to.
        waitFor(() -> backend.requested("/movie/movies?page=2").size() == 2 && shows(grid(main), "Ночной экспресс"));
        assertEquals(2, films(grid(main)));
    }

    @Test
    public void anEmptyListShowsTheEmptyView() {
        // A page with no films must show the empty view and hide the grid.
        backend.json("/movie/movies", page(1));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> main.findViewById(R.id.lyt_no_item_home).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, grid(main).getVisibility());
    }

    @Test
    public void genreTapListsThatGenresFilmsPageByPageAndOpensOne() {
        backend.json("/movie/movies", page(1))
                .json("/admin/api/get_category_index", "{\"status\":\"ok\",\"categories\":[{\"category_name\":\"Комедия\"},"
                        + "{\"category_name\":\"Драма\"}]}")
                .json("/movie/movies/filter/genre-drama?page=1", page(2, 1, "Тихая гавань", 2, "Немое танго"))
                .json("/movie/movies/filter/genre-drama?page=2", page(2, 9, "Последнее лето"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_category);
        waitFor(() -> main.findViewById(R.id.recyclerViewCategory) != null
                && ((RecyclerView) main.findViewById(R.id.recyclerViewCategory)).getChildCount() == 2);
        // Comedy is set to fail before its row is tapped. Its screen must make one request and
        // stay empty, while the drama screen loads its two pages.
        backend.routes.put("/movie/movies/filter/genre-komediia", new MockResponse().setResponseCode(500));
        ((RecyclerView) main.findViewById(R.id.recyclerViewCategory)).getChildAt(0).findViewById(R.id.lyt_parent).performClick();
        CategoryDetailsActivity comedy = Robolectric.buildActivity(CategoryDetailsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ((RecyclerView) main.findViewById(R.id.recyclerViewCategory)).getChildAt(1).findViewById(R.id.lyt_parent).performClick();

        Intent intent = shadowOf(main).getNextStartedActivity();
        CategoryDetailsActivity details = Robolectric.buildActivity(CategoryDetailsActivity.class, intent).setup().get();
        RecyclerView list = details.findViewById(R.id.recyclerView);
        // Drama page 1 has two films and page 2 has one, so three rows means both pages loaded.
        // Row 2 is the film from page 2.
        waitFor(() -> list.getChildCount() == 3);
        assertEquals("Драма", ((TextView) details.findViewById(R.id.txt_title_toolbar)).getText().toString());
        list.getChildAt(2).performClick();
        Intent film = shadowOf(details).getNextStartedActivity();
        assertEquals(FilmActivity.class.getName(), film.getComponent().getClassName());
        assertEquals("Последнее лето", ((Film) film.getSerializableExtra(FilmActivity.EXTRA_OBJC)).getNameRus());
        assertEquals(1, backend.requested("/movie/movies/filter/genre-komediia").size());
        assertEquals(0, ((RecyclerView) comedy.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void leavingWithinASecondStartsNoListRequest() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ((BottomNavigationView) controller.get().findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_category);
        // The category tab is chosen, then the activity is destroyed. Fake time then advances 2 s
        // and real time 500 ms so any delayed or background work can run, and the test expects
        // neither the film list nor the categories to have been requested.
        shadowOf(Looper.getMainLooper()).idle();
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(backend.requested("/movie/movies").isEmpty() && backend.requested("/admin/api/get_category_index").isEmpty());
    }

    @Test
    public void historyListsTheFilmsOpenedBefore() {
        RealmController.with(RuntimeEnvironment.getApplication()).cleanHistory();
        Film film = new Film();
        film.id = 7;
        film.nameRus = "Тихая гавань";
        film.nameId = "tikhaya-gavan";
        // The film page is opened and paused with film 7, so that an entry exists for the history
        // list to read.
        backend.json("/movie/movies?", page(1)).json("/movie/movies/tikhaya-gavan", "{\"persons\":{},\"ratings\":{},\"backdrops\":{\"image_1280\":\"" + backend.server.url("/b.png") + "\"}}");
        Robolectric.buildActivity(FilmActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FilmActivity.class).putExtra(FilmActivity.EXTRA_OBJC, film)).setup().pause();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        clickDrawer(main, "История");
        waitFor(() -> shows(grid(main), "Тихая гавань"));
        assertEquals(1, films(grid(main)));
    }

    @Test
    public void playbackSettingsAreSavedReadBackOnTheNextStartAndCleaned() throws Exception {
        // One cached video file, one history entry and one saved film are set up so the screen's
        // clean buttons have something to remove.
        File cache = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "video-cache");
        cache.mkdirs();
        new FileOutputStream(new File(cache, "a.mp4")).close();
        RealmController.with(RuntimeEnvironment.getApplication()).saveHistoryFilms(new Film());
        RealmController.with(RuntimeEnvironment.getApplication()).saveFilms(new Film());
        SettingsVideo settings = Robolectric.buildActivity(SettingsVideo.class).setup().get();
        settings.findViewById(R.id.switchQuality).performClick();
        settings.findViewById(R.id.switchFilms).performClick();
        settings.findViewById(R.id.radioButton3).performClick();
        settings.findViewById(R.id.cleanHistory).performClick();
        settings.findViewById(R.id.cleanCache).performClick();
        // Cleaning the cache empties the `video-cache` directory, and cleaning the history leaves
        // the saved films untouched.
        assertEquals(0, cache.list().length);
        assertEquals(0, RealmController.with(RuntimeEnvironment.getApplication()).getHistoryFilmsSize());
        assertEquals(1, RealmController.with(RuntimeEnvironment.getApplication()).getFilmsSize());

        // The statics are reset, then `onCreate` is run again to show that the switches and the
        // third player choice (vlc) were saved and are read back. The last lines restore the
        // defaults for later tests.
        Constants.qualityVIdeo = false;
        Constants.showFilmsSearch = true;
        Constants.namePlayer = "exo";
        ((MyApplication) RuntimeEnvironment.getApplication()).onCreate();
        assertTrue(Constants.qualityVIdeo);
        assertFalse(Constants.showFilmsSearch);
        assertEquals("vlc", Constants.namePlayer);
        Constants.qualityVIdeo = false;
        Constants.namePlayer = "exo";
    }

    @Test
    public void backTwiceWithinTwoSecondsCloses() {
        backend.json("/movie/movies", page(1));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first back press only shows the hint toast. A second press within two seconds
        // finishes the activity.
        main.onBackPressed();
        assertEquals(main.getString(R.string.press_again_to_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
