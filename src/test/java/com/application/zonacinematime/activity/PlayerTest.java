/*
 * Drives ExoVideoPlayerActivity under Robolectric against TestSupport's mock server, with ru-rRU
 * resources so the dialog texts compared below are the Russian ones. Each test writes a string of
 * id;milliseconds; pairs into the "mysettings" preferences under "hashmap" and launches the player
 * for link id m1. It then answers or leaves the resume dialog, pauses the activity and reads m1's
 * position back out of the same string. setUp sets the static Constants link and cache flag before
 * any activity is built, and tearDown shuts the server down.
 */
package com.application.zonacinematime.activity;

import static com.application.zonacinematime.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.application.zonacinematime.R;
import com.application.zonacinematime.TestSupport;
import com.application.zonacinematime.activity.players.ExoVideoPlayerActivity;
import com.application.zonacinematime.constants.Constants;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The exo player screen: resuming from the saved position, saving it on pause, the cache icon and a failing link.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "ru-rRU")
public class PlayerTest {

    private TestSupport backend;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        backend = new TestSupport();
        backend.routes.put("/video/", new MockResponse().setBody("0123456789"));
        Constants.cacheVideo = true;
        // The query carries mobi_link_id=m1, the same id the intent passes as mobiLinkId and the
        // key the saved-positions strings use.
        Constants.linkVideoUrl = backend.server.url("/video/m1.mp4?mobi_link_id=m1").toString();
    }

    @After
    public void tearDown() throws Exception {
        backend.shutdown();
    }

    private ActivityController<ExoVideoPlayerActivity> play(String savedPositions) {
        return play(savedPositions, "Тихая гавань");
    }

    /**
     * commit() writes synchronously, so the positions are stored before setup() takes the activity
     * through create, start and resume, where the tests expect the resume dialog to appear.
     */
    private ActivityController<ExoVideoPlayerActivity> play(String savedPositions, String nameRus) {
        app.getSharedPreferences("mysettings", Context.MODE_PRIVATE).edit().putString("hashmap", savedPositions).commit();
        Intent intent = new Intent(app, ExoVideoPlayerActivity.class).putExtra("mobiLinkId", "m1").putExtra("nameRus", nameRus);
        return Robolectric.buildActivity(ExoVideoPlayerActivity.class, intent).setup();
    }

    /** The dialog hands a button's click to its listener through the main looper. */
    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Takes the digits of the last "m1;" entry. For "m2;9000;m1;125000;" the greedy regex matches
     * the whole string and $1 leaves "125000", while \b stops an id that merely ends in m1 from
     * matching. With no m1 entry, or no string at all (the default ""), no number is left to
     * parse, so parseLong throws and the test fails.
     */
    private long saved() {
        String map = app.getSharedPreferences("mysettings", Context.MODE_PRIVATE).getString("hashmap", "");
        return Long.parseLong(map.replaceAll(".*\\bm1;(\\d+);.*", "$1"));
    }

    @Test
    public void resumesFromTheSavedPositionAndSavesItAgainOnPause() {
        // The m2 entry before m1 checks that the player picks its own id; 125000 ms is 2 min 5 s,
        // which the message renders as 0:02:05.
        ActivityController<ExoVideoPlayerActivity> controller = play("m2;9000;m1;125000;");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Продолжить просмотр Тихая гавань с 0:02:05?",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // In these tests the neutral button is the choice followed by playback, while the positive
        // one finishes the activity.
        click(dialog, DialogInterface.BUTTON_NEUTRAL);

        ExoVideoPlayerActivity player = controller.get();
        ImageView cache = player.findViewById(R.id.cacheStatusImageView);
        // Waits until both hold at once: the progress view is gone and the cache icon's drawable
        // was created from icon_cloud_done, as recorded by Robolectric's drawable shadow.
        waitFor(() -> player.findViewById(R.id.progressExo).getVisibility() == View.GONE
                && shadowOf(cache.getDrawable()).getCreatedFromResId() == R.drawable.icon_cloud_done);
        controller.pause();
        // At or above 125000 rather than equal, since the position may have moved on from 125000
        // by the time pause stores it.
        assertTrue(saved() >= 125000);
    }

    @Test
    public void aPositionUpTo4sPlaysWithoutAsking() {
        play("m1;4000;");
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void closingFromTheResumeDialogKeepsTheSavedPosition() {
        ActivityController<ExoVideoPlayerActivity> controller = play("m1;125000;");
        click((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(controller.get().isFinishing());
        controller.pause();
        assertEquals(125000, saved());
    }

    @Test
    public void leavingWhileTheResumeDialogIsOpenKeepsTheSavedPosition() {
        // The dialog is never answered before pause(); the title holds a "%" sign, and setup()
        // must still get through showing the dialog with it.
        play("m1;125000;", "На 100% любовь").pause();
        assertEquals(125000, saved());
    }

    @Test
    public void aLinkThatDoesNotAnswerOffersARetryAndKeepsTheResumePoint() {
        backend.routes.put("/missing.mp4", new MockResponse().setResponseCode(404).setHeadersDelay(500, TimeUnit.MILLISECONDS));
        Constants.linkVideoUrl = backend.server.url("/missing.mp4").toString();
        ActivityController<ExoVideoPlayerActivity> controller = play("m1;125000;");
        click((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_NEUTRAL);
        // Polls for a dialog whose positive button reads "Повтор", the Russian retry label under
        // ru-rRU.
        waitFor(() -> ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).getText().equals("Повтор"));
        controller.pause();
        assertEquals(125000, saved());
    }
}
