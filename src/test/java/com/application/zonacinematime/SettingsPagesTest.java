/*
 * Tests the settings pages, sharing, the about dialog, the other-apps tab and the new-version
 * offer, each against a fresh TestSupport server. tapSetting opens SettingsActivity, clicks the
 * row with the given title and returns the intent it started, or null if none. The new-version
 * tests set static Constants values or serve app settings, then idle the main looper past
 * MainActivity's five-second delay before the dialog is checked.
 */
package com.application.zonacinematime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.application.zonacinematime.activity.MainActivity;
import com.application.zonacinematime.activity.PravoActivity;
import com.application.zonacinematime.activity.PrivacyPolicy;
import com.application.zonacinematime.activity.SettingsActivity;
import com.application.zonacinematime.activity.SplashActivity;
import com.application.zonacinematime.constants.Constants;

import java.io.InputStream;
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
import org.robolectric.shadows.ShadowToast;

/** Settings pages, other apps, new version. */
@RunWith(RobolectricTestRunner.class)
public class SettingsPagesTest {

    private TestSupport web;

    @Before
    public void setUp() throws Exception {
        web = new TestSupport();
        // The Constants fields are static, so both flags are reset here; each test that needs them
        // switches them on.
        Constants.checkNewVersion = false;
        Constants.shareAppGooglePlay = false;
    }

    @After
    public void tearDown() throws Exception {
        web.shutdown();
    }

    /** Opens the settings menu and taps the entry with that title; returns the screen it started. */
    private static Intent tapSetting(String title) {
        // Only laid-out rows are searched, as with any RecyclerView child walk.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        RecyclerView list = settings.findViewById(R.id.recyclerView);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.title)).getText().toString().equals(title)) {
                row.findViewById(R.id.lyt_parent).performClick();
                // Returns null when the tap started no activity, which aboutDialogShowsVersion
                // relies on.
                return shadowOf(settings).getNextStartedActivity();
            }
        }
        // Fails with the missing title rather than a null check later.
        throw new AssertionError("no entry " + title);
    }

    private static String text(Activity activity, int id) {
        // Throws ClassCastException if the id is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void privacyPolicyShowsServerHtml() {
        // HTML from the server; the page is expected to render it as text without the tags.
        web.json("/admin/api/get_privacy_policy", "{\"privacy_policy\":\"<p>Мы <b>не собираем</b> данные</p>\"}");
        PrivacyPolicy page = Robolectric.buildActivity(PrivacyPolicy.class, tapSetting("Политика и правила")).setup().get();
        // The tags are gone and the words run together, which shows the HTML was parsed rather
        // than shown raw.
        TestSupport.waitFor(() -> text(page, R.id.privacy_text).contains("Мы не собираем данные"));
        // The toolbar's home item is handled, returning true, and it finishes the page.
        assertTrue(page.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(page.isFinishing());
    }

    @Test
    public void rightsPageShowsNotice() {
        PravoActivity page = Robolectric.buildActivity(PravoActivity.class, tapSetting("Правообладателям")).setup().get();
        assertTrue(text(page, R.id.pravo_text).contains("правообладатель"));
    }

    @Test
    public void shareSendsStoreLinkOnlyWhenTheStoreFlagIsSet() {
        Constants.marketUrl = "https://market.example/app";
        Constants.shareAppGooglePlay = true;
        Intent share = tapSetting("Поделиться");
        assertEquals(Intent.ACTION_SEND, share.getAction());
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        // With the store flag on, the share text ends with ": " followed by marketUrl.
        assertTrue(text, text.startsWith("Смотри") && text.endsWith(": https://market.example/app"));
        Constants.shareAppGooglePlay = false;
        // With the flag off, the text is the plain sentence with no link.
        assertEquals("Смотри фильмы и сериалы в приложении Зона Кино", tapSetting("Поделиться").getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aboutDialogShowsVersion() {
        // About opens a dialog instead of an activity, so no intent was started.
        assertEquals(null, tapSetting("О приложении"));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The version text in the about dialog is checked exactly.
        assertEquals("Версия 1.0", ((TextView) dialog.findViewById(R.id.appVersion)).getText().toString());
    }

    private MainActivity openAppsTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.navigation_apps).performClick();
        // Idling lets the apps fragment attach and issue its first request.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    @Config(qualifiers = "ru-rRU")
    public void otherAppsListAndTap() throws Exception {
        // The first reply has two entries, one with show false and one with only show true; two
        // rows are still expected.
        web.json("/json/apps_zona_new.json", "{\"apps\":[{\"nameapp\":\"Старое\",\"show\":false},{\"show\":true}]}");
        MainActivity main = openAppsTab();
        RecyclerView list = main.findViewById(R.id.recyclerViewApps);
        TestSupport.waitFor(() -> list.getChildCount() == 2);

        web.json("/json/apps_zona_new.json", "{\"apps\":[{\"nameapp\":\"Радио\",\"description\":\"Станции\","
                + "\"linkapp\":\"https://market.example/radio\",\"show\":true},{\"nameapp\":\"Книги\","
                + "\"linkapp\":\"https://market.example/books\",\"show\":true}]}");
        // Calls the refresh listener directly, because the test cannot drag the layout.
        TestSupport.pullToRefresh(main.findViewById(R.id.swipe_refresh_layout_apps));
        // The row count is two both before and after, so the wait also checks the second title to
        // see the new reply bound.
        TestSupport.waitFor(() -> list.getChildCount() == 2
                && "Книги".equals(((TextView) list.getChildAt(1).findViewById(R.id.title)).getText().toString()));
        for (int i = 0; i < 2; i++) {
            View row = list.getChildAt(i);
            // Both refreshed rows must actually be visible, not merely present.
            assertTrue(row.findViewById(R.id.lyt_parent).isShown() && row.findViewById(R.id.title).isShown());
        }
        // Tapping a row opens its linkapp with ACTION_VIEW.
        list.getChildAt(1).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://market.example/books", open.getDataString());
    }

    @Test
    public void otherAppsFailedRetryThenEmpty() {
        // No route is registered for the apps file yet, so the 404 shows the failed layout.
        MainActivity main = openAppsTab();
        View failed = main.findViewById(R.id.lyt_failed_apps);
        TestSupport.waitFor(() -> failed.getVisibility() == View.VISIBLE);
        web.json("/json/apps_zona_new.json", "{\"apps\":[]}");
        failed.findViewById(R.id.failed_retry).performClick();
        // After the retry gets an empty list, the no-items layout shows and the failed one is
        // hidden.
        TestSupport.waitFor(() -> main.findViewById(R.id.lyt_no_item_apps).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, failed.getVisibility());
    }

    /** Waits the 5 s MainActivity waits, then taps "Обновить" in the new-version dialog. */
    private static AlertDialog tapUpdate() {
        // Six seconds passes MainActivity's five-second delay before the new-version dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs whatever the positive button posted, such as the permission request.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void newVersionAfterSettingsAsksPermissionThenReportsFailedDownload() {
        // version_code 99 is above the current code, and the link points at a path with no route,
        // so the download fails with a 404.
        web.json("/admin/api/get_settings_app", "{\"status\":\"ok\",\"settings\":{\"base_url_api\":\""
                + Constants.baseUrlApi + "\",\"two_url_api\":\"" + Constants.baseUrlApi + "\",\"version_code\":99,"
                + "\"check_new_version\":true,\"change_new_version\":\"Новые жанры\",\"link_new_version\":\""
                + web.server.url("/files/missing.apk") + "\"}}");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestSupport.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        // MainActivity is built from the splash intent so it runs after the settings reply has
        // been applied.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        AlertDialog dialog = tapUpdate();
        assertEquals("Новые жанры", ((TextView) dialog.findViewById(R.id.changeLog)).getText().toString());
        // Updating first asks for storage permission, with request code 1.
        assertEquals(1, shadowOf(main).getLastRequestedPermission().requestCode);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Robolectric does not call back on its own, so the granted result is delivered by hand.
        main.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // The download hits the 404 and the screen reports the failure in a toast.
        TestSupport.waitFor(() -> "Не удалось скачать новую версию".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void newVersionIsNotOfferedOnAScreenAlreadyClosed() {
        Constants.checkNewVersion = true;
        Constants.newVersionCode = Constants.currentVersionCode + 1;
        // The screen is destroyed before its five-second delay ends.
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // No dialog shows after the delay, so the pending offer was dropped with the closed
        // screen.
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void newVersionDownloadsAndOpensPackage() throws Exception {
        // Added straight to routes, so the reply has no JSON content type and carries the package
        // bytes as they are.
        web.routes.put("/files/update.apk", new MockResponse().setBody("APK-BYTES"));
        Constants.checkNewVersion = true;
        Constants.newVersionCode = Constants.currentVersionCode + 1;
        Constants.linkNewVersion = web.server.url("/files/update.apk").toString();
        // Permission is granted in advance, so the update goes directly to the download.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tapUpdate();
        TestSupport.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue((install.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // The package is handed over as a content URI from the app's FileProvider, not as a file
        // path.
        assertEquals("content", install.getData().getScheme());
        assertEquals("com.application.zonacinematime.fileprovider", install.getData().getAuthority());
        try (InputStream in = main.getContentResolver().openInputStream(install.getData())) {
            // Reading through the URI returns the served bytes, so the file was saved whole.
            assertEquals("APK-BYTES", new String(in.readAllBytes()));
        }
    }
}
