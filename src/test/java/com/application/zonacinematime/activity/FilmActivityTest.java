/*
 * Robolectric tests that open the film page against a mock backend and check what it shows, starts
 * and sends. The `ru-rRU` qualifier makes the page's Russian strings the expected text. `setUp`
 * registers canned answers for the film details, the video link, the comments, the avatar and the
 * favorite check, fixes the static `Constants` the page reads, and logs in user "1". Each test
 * opens the page with `open` or `openLoaded`, waits for the background answers with `waitFor` or
 * `waitForSnackbar`, then asserts on views, started intents and the requests the backend recorded.
 */
package com.application.zonacinematime.activity;

import static com.application.zonacinematime.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.application.zonacinematime.R;
import com.application.zonacinematime.TestSupport;
import com.application.zonacinematime.activity.players.ExoVideoPlayerActivity;
import com.application.zonacinematime.activity.players.WebViewPlayer;
import com.application.zonacinematime.bd.RealmController;
import com.application.zonacinematime.constants.Constants;
import com.application.zonacinematime.model.Film;
import com.application.zonacinematime.netutils.DownloadVideo;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import okhttp3.mockwebserver.MockResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

/**
 * The film page: details, a serial's seasons, the players, download, comments and favorites.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "ru-rRU")
public class FilmActivityTest {

    /**
     * Film details shared by the movie and serial routes. The two genres and the two actors are
     * counted by the tests, and `seasons_count` 2 gives a serial two seasons. The tests expect
     * `rating` 7.34 to appear as "7,3", while the Kinopoisk and IMDb values appear as given.
     */
    private static final String DETAILS = "{\"description\":\"Тихая история\",\"ratings\":{\"rating\":7.34,"
            + "\"rating_kinopoisk\":7.1,\"rating_imdb\":6.9},\"countries\":[{\"name\":\"Россия\"},{\"name\":\"Франция\"}],"
            + "\"genres\":[{\"name\":\"драма\"},{\"name\":\"комедия\"}],\"runtime\":{\"convert\":\"1 ч 50 мин\"},"
            + "\"persons\":{\"actors\":[{\"name\":\"Иван Петров\"},{\"name\":\"Мария Сидорова\"}]},"
            + "\"seasons_count\":2}";
    /**
     * Two comments. The first is by user "1", the user logged in by `setUp`, and has an avatar
     * image. The second is by another user and has no image. Row 0 is therefore the one the page
     * treats as the reader's own, which the edit and delete test uses, and row 1 is the one
     * replied to.
     */
    private static final String COMMENTS = "{\"status\":\"ok\",\"count\":2,\"comments\":["
            + "{\"comment_id\":\"11\",\"user_id\":\"1\",\"name\":\"Анна\",\"image\":\"anna.png\",\"content\":\"Смотрела дважды\"},"
            + "{\"comment_id\":\"12\",\"user_id\":\"2\",\"name\":\"Борис\",\"content\":\"Так себе кино\"}]}";

    /**
     * Success answer for the post, update, delete and favorite routes. Given to `check_favorite`,
     * it marks the film as a favorite, where `setUp`'s "0" marks it as not one.
     */
    private static final String OK = "{\"value\":\"1\"}";

    /**
     * A new server per test, created in `setUp` and shut down in `tearDown`. It records every
     * request so tests can read paths and bodies back.
     */
    private TestSupport backend;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        backend = new TestSupport();
        // `DETAILS.substring(1)` drops the details' opening brace so that the backdrop entry and
        // the details join into one JSON object, pointing the backdrop at this mock server. The
        // `/movie/video/` key answers every video id without its own route, as the
        // `/movie/video/m1` request shows.
        backend.json("/movie/movies/film-1", "{\"backdrops\":{\"image_1280\":\""
                + backend.server.url("/img/b.jpg") + "\"}," + DETAILS.substring(1)).json("/movie/tvseries/film-5", DETAILS)
                .json("/movie/video/", "{\"url\":\"http://v/hd.mp4\",\"lqUrl\":\"http://v/lq.mp4\"}")
                .json("/admin/api/get_comments", COMMENTS).json("/admin/upload/avatar/", "PNG").json("/admin/api/check_favorite", "{\"value\":\"0\"}");
        // These statics outlive a test, so each is set here: the built-in player, low quality (so
        // the expected link is `lqUrl`), history on, and no storage permission remembered.
        Constants.namePlayer = "exo";
        Constants.qualityVIdeo = false;
        Constants.history = true;
        Constants.permissionsMemory = false;
        // A logged-in user makes the comment block visible, and the id "1" matches the first
        // comment's author.
        MyApplication.getInstance().saveLogin("1", "Анна");
    }

    @After
    public void tearDown() throws Exception {
        DownloadVideo.unregReceiver(app); // the pages a test leaves open don't pause
        backend.shutdown();
    }

    /**
     * `nameId` and `mobiLinkId` are derived from the id to match the routes above. For example,
     * `film(1, …)` reads `/movie/movies/film-1` and plays `/movie/video/m1`. A serial with id 5
     * reads `/movie/tvseries/film-5`.
     */
    private static Film film(int id, String name, boolean serial) {
        Film film = new Film();
        film.id = id;
        film.nameRus = name;
        film.nameId = "film-" + id;
        film.mobiLinkId = "m" + id;
        film.year = "2015";
        film.serial = serial;
        return film;
    }

    private FilmActivity open(Film film) {
        // `setup()` runs create, start and resume and returns before any background answer has
        // arrived.
        return Robolectric.buildActivity(FilmActivity.class,
                new Intent(app, FilmActivity.class).putExtra(FilmActivity.EXTRA_OBJC, film)).setup().get();
    }

    /** The film page with its link and comments loaded. */
    private FilmActivity openLoaded() {
        FilmActivity activity = open(film(1, "Тихая гавань", false));
        // Both conditions are needed: the play icon appears once the video link has answered, and
        // the two rows appear once the comments have answered.
        waitFor(() -> activity.imageIconVideo.getVisibility() == View.VISIBLE && comments(activity).getChildCount() == 2);
        return activity;
    }

    private static RecyclerView comments(FilmActivity activity) {
        return activity.findViewById(R.id.recyclerViewComments);
    }

    /**
     * Searches the view tree depth-first for a `TextView` whose text equals `text` exactly, and
     * stops descending once one is found.
     */
    private static boolean shows(View view, String text) {
        boolean found = view instanceof TextView && ((TextView) view).getText().toString().equals(text);
        for (int i = 0; view instanceof ViewGroup && !found && i < ((ViewGroup) view).getChildCount(); i++) {
            found = shows(((ViewGroup) view).getChildAt(i), text);
        }
        return found;
    }

    /** Snackbars queue behind the one shown (1.5 s each): runs the clock in bigger steps than waitFor. */
    private static void waitForSnackbar(FilmActivity activity, String text) {
        // A 30-second wall-clock limit. Each pass advances the main looper by 250 ms of fake time,
        // so earlier snackbars can expire and the awaited one can appear.
        long end = System.currentTimeMillis() + 30000;
        while (!shows(activity.getWindow().getDecorView(), text)) {
            assertTrue(text, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
    }

    private void tapComment(FilmActivity activity, int position, int menuId) {
        // Tapping the row opens a dialog of comment actions, and `menuId` picks the action from
        // that dialog.
        comments(activity).getChildAt(position).findViewById(R.id.lyt_parent).performClick();
        // MaterialRippleLayout hands its click listener to its child
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(menuId)).getChildAt(0).performClick();
    }

    /** The first request's form body, decoded. */
    private String body(String path) {
        // Only the first request to `path` is read. Its form encoding is undone so the tests can
        // compare Russian text directly.
        return URLDecoder.decode(backend.requested(path).get(0).getBody().readUtf8(), StandardCharsets.UTF_8);
    }

    private static void post(FilmActivity activity, String text) {
        activity.editComment.setText(text);
        activity.buttonSendComment.performClick();
    }

    @Test
    public void filmPageIsFilledFromTheServerAndWrittenToHistory() {
        // History is stored in Realm, so it is emptied first to make this film entry 0.
        RealmController.with(app).cleanHistory();
        FilmActivity activity = openLoaded();
        // The description HTML is loaded into the web view only after the details answer, which
        // comes separately from the link and comments `openLoaded` waits for.
        waitFor(() -> shadowOf(activity.webView).getLastLoadDataWithBaseURL() != null);
        assertEquals("Тихая гавань", activity.textViewtitle.getText().toString());
        assertEquals("драма, комедия", activity.textViewCat.getText().toString());
        String html = shadowOf(activity.webView).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("Страна: Россия, Франция") && html.contains("Год: 2015")
                && html.contains("Длительность: 1 ч 50 мин") && html.contains("Рейтинг: 7,3")
                && html.contains("Рейтинг кинопоиска: 7.1") && html.contains("Рейтинг imdb: 6.9") && html.contains("Тихая история"));
        // The backdrop from the film-1 answer must be fetched exactly once.
        waitFor(() -> backend.requested("/img/b.jpg").size() == 1);
        assertEquals(2, activity.recyclerViewActors.getAdapter().getItemCount());
        // With low quality chosen, the link is the `lqUrl` with the film's `mobiLinkId` appended
        // as a query parameter.
        assertEquals("http://v/lq.mp4?mobi_link_id=m1", Constants.linkVideoUrl);
        assertEquals("/movie/video/m1", backend.requested("/movie/video/").get(0).getPath());
        assertEquals("Тихая гавань", RealmController.with(app).getHistoryFilmsList().get(0).getNameRus());

        // With history off, opening a second film must leave the single entry from the first.
        Constants.history = false;
        open(film(2, "Немое танго", false));
        assertEquals(1, RealmController.with(app).getHistoryFilmsSize());
    }

    @Test
    public void failedAnswersLeaveThePageOpen() {
        // Only the details, favorite and post routes fail. The link and comments still answer, so
        // `openLoaded` still returns. The title stays empty, and the failed post surfaces as a
        // snackbar.
        backend.routes.put("/movie/movies/film-1", new MockResponse().setResponseCode(500));
        backend.routes.put("/admin/api/check_favorite", new MockResponse().setResponseCode(500));
        backend.routes.put("/admin/api/post_comment", new MockResponse().setResponseCode(500));
        FilmActivity activity = openLoaded();
        assertEquals("", activity.textViewtitle.getText().toString());
        post(activity, "Хороший фильм");
        waitForSnackbar(activity, "Ошибка отправки комментария");
    }

    @Test
    public void outsideTheCisThePlayIconAndDownloadAreHidden() {
        // With `sng` false, the page must hide the download action and the play icon and never ask
        // for a video link.
        Constants.sng = false;
        FilmActivity activity = open(film(1, "Тихая гавань", false));
        // The toolbar menu is not present right after `setup()`, so the test waits for it before
        // reading the item.
        waitFor(() -> activity.toolbar.getMenu().findItem(R.id.action_save) != null);
        assertFalse(activity.toolbar.getMenu().findItem(R.id.action_save).isVisible());
        assertEquals(View.GONE, activity.imageIconVideo.getVisibility());
        assertTrue(backend.requested("/movie/video/").isEmpty());
    }

    @Test
    public void serialPageFillsSeasonsThenLoadsTheLastSeasonsEpisodes() {
        // Season 2 has two episodes, and only `e21` has its own video route. `e22` falls back to
        // the generic `/movie/video/` answer, which is why its expected link ends in `lq.mp4`.
        backend.json("/movie/tvseries/film-5/season/2", "{\"season_number\":2,\"episodes\":{\"items\":["
                + "{\"mobi_link_id\":\"e21\",\"episode_key\":\"s02e01\"},{\"mobi_link_id\":\"e22\",\"episode_key\":\"s02e02\"}]}}")
                .json("/movie/video/e21", "{\"url\":\"http://v/e21hd.mp4\",\"lqUrl\":\"http://v/e21.mp4\"}");
        FilmActivity activity = open(film(5, "Северный ветер", true));
        Spinner seasons = activity.numberSeasons;
        // The page loads the last season first (season 2 of `seasons_count` 2) and takes its first
        // episode, `e21`.
        waitFor(() -> Constants.linkVideoUrl.equals("http://v/e21.mp4?mobi_link_id=e21")
                && activity.imageIconVideo.getVisibility() == View.VISIBLE);
        assertEquals(2, seasons.getCount());
        assertEquals("Сезон 1", seasons.getAdapter().getItem(0));
        // Position 1 is the second season, the one loaded first.
        assertEquals(1, seasons.getSelectedItemPosition());
        assertEquals(2, activity.numberSeries.getCount());
        activity.numberSeries.setSelection(1);
        waitFor(() -> Constants.linkVideoUrl.equals("http://v/lq.mp4?mobi_link_id=e22"));

        // Switching to season 1, which has no episodes, must empty the episode spinner.
        backend.json("/movie/tvseries/film-5/season/1", "{\"season_number\":1,\"episodes\":{\"items\":[]}}");
        seasons.setSelection(0);
        waitFor(() -> activity.numberSeries.getCount() == 0);
    }

    @Test
    public void scrolledActorsShowTheirOwnPhotoAndName() {
        // Twelve actors: actor 0 has a cover on the mock server, actors 1–10 have only a name, and
        // actor 11 is an empty object.
        StringBuilder actors = new StringBuilder("{\"cover\":\"" + backend.server.url("/img/a0.png") + "\",\"name\":\"Актёр 0\"}");
        for (int i = 1; i < 12; i++) {
            actors.append(i < 11 ? ",{\"name\":\"Актёр " + i + "\"}" : ",{}");
        }
        backend.routes.put("/img/", new MockResponse().setBody("PNG"));
        backend.json("/movie/movies/film-1", "{\"persons\":{\"actors\":[" + actors + "]},\"ratings\":{}}");
        FilmActivity activity = open(film(1, "Тихая гавань", false));
        RecyclerView list = activity.recyclerViewActors;
        // First waits until row 0 shows its loaded cover rather than the `no_foto` placeholder.
        waitFor(() -> list.getChildCount() > 0 && shadowOf(((ImageView) list.getChildAt(0).findViewById(R.id.image)).getDrawable()).getCreatedFromResId() != R.drawable.no_foto);
        // Scrolls in 100-pixel steps until position 11 is bound, so the rows now on screen come
        // from recycled views.
        while (list.findViewHolderForAdapterPosition(11) == null) {
            list.scrollBy(100, 0);
        }
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            int position = list.getChildAdapterPosition(row);
            // Every row bound after scrolling has no cover, so each must show its own name (empty
            // for actor 11) and the placeholder, not actor 0's photo.
            assertEquals(position == 11 ? "" : "Актёр " + position, ((TextView) row.findViewById(R.id.title)).getText().toString());
            assertEquals(R.drawable.no_foto, shadowOf(((ImageView) row.findViewById(R.id.image)).getDrawable()).getCreatedFromResId());
        }
    }

    /**
     * Returns the next started activity's intent, or null when the tap started nothing.
     */
    private Intent play(FilmActivity activity, String player) {
        Constants.namePlayer = player;
        activity.imageIconVideo.performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void eachPlayerChoiceStartsItsScreen() {
        FilmActivity activity = openLoaded();
        Intent exo = play(activity, "exo");
        assertEquals(ExoVideoPlayerActivity.class.getName(), exo.getComponent().getClassName());
        assertEquals("m1", exo.getStringExtra("mobiLinkId"));
        assertEquals("Тихая гавань", exo.getStringExtra("nameRus"));
        assertEquals(WebViewPlayer.class.getName(), play(activity, "web").getComponent().getClassName());
        // The "other" choice starts a chooser whose wrapped intent carries the video link as its
        // data.
        Intent other = play(activity, "other").getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Constants.linkVideoUrl, other.getDataString());
    }

    @Test
    public void externalPlayersOfferTheStoreUntilInstalled() {
        FilmActivity activity = openLoaded();
        // With neither external player installed, nothing is started and a dialog names the
        // missing player.
        assertNull(play(activity, "mx"));
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "MX Player Pro не установлен"));
        assertNull(play(activity, "vlc"));
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "VLC Player не установлен"));

        // Adds the packages to Robolectric's package manager, so the same choices now start
        // `ACTION_VIEW` intents addressed to those packages.
        install("com.mxtech.videoplayer.ad");
        install("org.videolan.vlc");
        Intent mx = play(activity, "mx");
        assertEquals(Intent.ACTION_VIEW, mx.getAction());
        assertEquals("com.mxtech.videoplayer.ad", mx.getPackage());
        assertEquals(Constants.linkVideoUrl, mx.getDataString());
        Intent vlc = play(activity, "vlc");
        assertEquals(Intent.ACTION_VIEW, vlc.getAction());
        assertEquals("org.videolan.vlc", vlc.getPackage());
        assertEquals(Constants.linkVideoUrl, vlc.getDataString());
        // Once the Pro package is also installed, the mx choice targets it instead of the free
        // package.
        install("com.mxtech.videoplayer.pro");
        assertEquals("com.mxtech.videoplayer.pro", play(activity, "mx").getPackage());
    }

    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    @Test
    public void downloadAsksForStorageThenEnqueuesTheFilm() {
        FilmActivity activity = openLoaded();
        // With no storage permission remembered, the save action only requests
        // `WRITE_EXTERNAL_STORAGE` and enqueues nothing.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(0, shadowOf(manager).getRequestCount());

        // The permission is granted and the remembered flag set, so the same action now enqueues
        // one download titled with the film name and pointing at the current link.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Constants.permissionsMemory = true;
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
        assertEquals(1, shadowOf(manager).getRequestCount());
        DownloadManager.Request request = shadowOf(manager).getRequest(0);
        assertEquals("Тихая гавань", shadowOf(request).getTitle().toString());
        assertEquals(Constants.linkVideoUrl, shadowOf(request).getUri().toString());
    }

    @Test
    public void commentsAreListedAndPostedWhenLongEnough() {
        FilmActivity activity = openLoaded();
        // The count comes from the answer's `count` field.
        assertEquals("2", activity.textViewCountComment.getText().toString());
        assertEquals("Смотрела дважды", ((TextView) comments(activity).getChildAt(0).findViewById(R.id.edt_comment_message)).getText().toString());

        ImageView avatar = comments(activity).getChildAt(0).findViewById(R.id.user_image);
        // The first author's avatar is fetched from the mock `/admin/upload/avatar/` route and
        // replaces the `ic_people` placeholder.
        waitFor(() -> shadowOf(avatar.getDrawable()).getCreatedFromResId() != R.drawable.ic_people);

        backend.json("/admin/api/post_comment", OK);
        // An empty text and a five-character text are both rejected on the device, so no post
        // request is sent. Six characters is the shortest text accepted.
        post(activity, "");
        waitForSnackbar(activity, "Комментарий не может быть пустым");
        post(activity, "Хорош");
        waitForSnackbar(activity, "Комментарий должен содержать минимум 6 символов");
        assertTrue(backend.requested("/admin/api/post_comment").isEmpty());

        // The reload after the post returns the comments with no image, so both rows must fall
        // back to `ic_people` rather than keep the earlier avatar.
        backend.json("/admin/api/get_comments", COMMENTS.replace("\"image\":\"anna.png\",", ""));
        post(activity, "Хорошо");
        waitForSnackbar(activity, "Комментарий отправлен");
        String body = body("/admin/api/post_comment");
        // The post carries the film id, the user id, the text, a timestamp and the film's Russian
        // name, in that order.
        assertTrue(body, body.startsWith("nid=1&user_id=1&content=Хорошо&date_time=") && body.endsWith("&name_rus=Тихая гавань"));
        waitFor(() -> backend.requested("/admin/api/get_comments").size() == 2 && comments(activity).getChildCount() == 2);
        for (int i = 0; i < 2; i++) {
            ImageView shown = comments(activity).getChildAt(i).findViewById(R.id.user_image);
            assertEquals(R.drawable.ic_people, shadowOf(shown.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void ownCommentIsEditedThenANewOneIsPostedAndTheLastDeleted() {
        FilmActivity activity = openLoaded();
        backend.json("/admin/api/update_comment", OK).json("/admin/api/delete_comment", OK).json("/admin/api/post_comment", OK);
        // Choosing edit on the reader's own comment copies its text into the input. The next send
        // then goes to `update_comment` with the comment id instead of posting.
        tapComment(activity, 0, R.id.menu_edit);
        assertEquals("Смотрела дважды", activity.editComment.getText().toString());
        post(activity, "Смотрела трижды");
        waitForSnackbar(activity, "Ваш комментарий отредактирован");
        String update = body("/admin/api/update_comment");
        assertTrue(update, update.startsWith("comment_id=11&date_time=") && update.endsWith("&content=Смотрела трижды"));
        // After an edit, the next send is an ordinary post again. The comments load three times:
        // on open, after the edit and after this post.
        post(activity, "А теперь новый");
        waitFor(() -> backend.requested("/admin/api/get_comments").size() == 3 && comments(activity).getAdapter().getItemCount() == 2);
        assertEquals(1, backend.requested("/admin/api/post_comment").size());

        // The empty answer served after the delete must clear the list. The delete body names only
        // the comment id.
        backend.json("/admin/api/get_comments", "{\"status\":\"ok\",\"count\":0,\"comments\":[]}");
        tapComment(activity, 0, R.id.menu_delete);
        waitFor(() -> comments(activity).getChildCount() == 0);
        assertEquals("comment_id=11", body("/admin/api/delete_comment"));
    }

    @Test
    public void replyToAnothersCommentNamesTheAuthor() {
        FilmActivity activity = openLoaded();
        // A reply prefills the input with "@", the author's name and a space.
        tapComment(activity, 1, R.id.menu_reply);
        assertEquals("@Борис ", activity.editComment.getText().toString());
    }

    @Test
    public void signedOutTheCommentBlockIsHidden() {
        // Signed out, the input block is hidden and the no-comment text is shown.
        MyApplication.getInstance().clearLogin();
        FilmActivity activity = open(film(1, "Тихая гавань", false));
        assertEquals(View.GONE, activity.linerBlockComment.getVisibility());
        assertEquals(View.VISIBLE, activity.textViewNoComment.getVisibility());
    }

    /**
     * Returns 0 while the menu has no favorite item yet, otherwise the resource id of the item's
     * icon.
     */
    private static int star(FilmActivity activity) {
        MenuItem item = activity.toolbar.getMenu().findItem(R.id.action_later);
        return item == null ? 0 : shadowOf(item.getIcon()).getCreatedFromResId();
    }

    @Test
    public void favoriteStateOnOpenThenRemoveAndAdd() {
        // `check_favorite` answering `OK` marks the film as a favorite on open (`icon_fav_2`).
        // Each tap on the star then toggles it: first a delete, then an add.
        backend.json("/admin/api/check_favorite", OK).json("/admin/api/del_favorite", OK).json("/admin/api/add_favorite", OK);
        FilmActivity activity = openLoaded();
        waitFor(() -> star(activity) == R.drawable.icon_fav_2);

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_later));
        waitFor(() -> star(activity) == R.drawable.icon_fav_1);
        assertEquals("user_id=1&id=1", body("/admin/api/del_favorite"));

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_later));
        waitFor(() -> star(activity) == R.drawable.icon_fav_2);
        String body = body("/admin/api/add_favorite");
        assertTrue(body, body.startsWith("user_id=1&name_id=film-1&") && body.endsWith("&id=1&mobi_link_id=m1"));
    }
}
