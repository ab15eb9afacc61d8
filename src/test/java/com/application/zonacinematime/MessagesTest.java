/*
 * Tests the signed-in message thread with the administration. setUp stubs the avatar and thread
 * endpoints, signs in, opens MessagesActivity and waits until both rows are bound. Each test then
 * stubs the endpoint it triggers and reads the form-encoded body that the app posted. The user's
 * own message is always the first row, because the stubbed thread lists it first.
 */
package com.application.zonacinematime;

import static com.application.zonacinematime.AccountTest.shows;
import static com.application.zonacinematime.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.application.zonacinematime.activity.MessagesActivity;
import com.application.zonacinematime.activity.MyApplication;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Messages to the administration, signed in. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    /**
     * One success reply shared by the post, update and delete endpoints.
     */
    private static final String OK = "{\"value\":\"1\",\"message\":\"ok\"}";
    private TestSupport web;
    private MessagesActivity activity;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        web = new TestSupport();
        // Any path under the avatar prefix gets this body, so the avatar load does not 404.
        web.json("/admin/upload/avatar/", "PNG");
        // Saved before the activity is built, since the first thread request carries user_id=1.
        MyApplication.getInstance().saveLogin("1", "Иван");
        web.json("/admin/api/get_messages_new", "{\"status\":\"ok\",\"count\":2,\"messages\":["
                + "{\"message_id\":\"5\",\"name\":\"Иван\",\"user_id\":\"1\",\"date_time\":\"2020-01-01 10:00:00\",\"message_text\":\"Когда новые серии?\",\"role\":\"user\",\"image\":\"ivan.png\"},"
                + "{\"message_id\":\"6\",\"name\":\"admin\",\"user_id\":\"1\",\"date_time\":\"2020-01-01 11:00:00\",\"message_text\":\"Скоро\",\"role\":\"admin\"}]}");
        activity = Robolectric.buildActivity(MessagesActivity.class).setup().get();
        list = activity.findViewById(R.id.recyclerViewMessage);
        // Waiting for exactly two rows ensures the thread reply has been bound before any test
        // runs.
        waitFor(() -> list.getChildCount() == 2);
    }

    @After
    public void tearDown() throws Exception {
        web.shutdown();
    }

    private void type(String text) {
        ((EditText) activity.findViewById(R.id.editMessageText)).setText(text);
        // Tapping send validates the text and, if it passes, posts it.
        activity.findViewById(R.id.imageSendMessage).performClick();
    }

    /** Taps the user's own message and picks the dialog's entry (the ripple passes its listener to its child). */
    private void chooseOnOwnMessage(int menuId) {
        // Row 0 is the user's own message. Clicking its lyt_parent opens the dialog whose menu
        // rows hold clickable children.
        list.getChildAt(0).findViewById(R.id.lyt_parent).performClick();
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(menuId)).getChildAt(0).performClick();
    }

    private RecordedRequest posted(String path) {
        // The post runs asynchronously, so this waits until it is recorded and then returns the
        // first match.
        waitFor(() -> !web.requested(path).isEmpty());
        return web.requested(path).get(0);
    }

    @Test
    public void listShowsTheThreadFromTheBackend() {
        // The admin row shows "Administrator" in place of the name it carries.
        assertTrue(shows(activity, "Когда новые серии?") && shows(activity, "Скоро") && shows(activity, "Administrator"));
        assertTrue(web.requested("/admin/api/get_messages_new").get(0).getPath().endsWith("?user_id=1"));
    }

    @Test
    public void shortTextIsRefusedAndALongerOneIsPosted() {
        web.json("/admin/api/post_message_new", OK);
        // Two characters is below the three-character minimum, so only the warning appears.
        type("hi");
        waitFor(() -> shows(activity, "Сообщение должно быть не менее 3 символов"));
        // No post request was made for the refused text.
        assertTrue(web.requested("/admin/api/post_message_new").isEmpty());

        ImageView avatar = list.getChildAt(0).findViewById(R.id.user_image);
        // Waits until the avatar is no longer the placeholder, so the later check that every row
        // shows ic_people proves the list was rebuilt.
        waitFor(() -> shadowOf(avatar.getDrawable()).getCreatedFromResId() != R.drawable.ic_people);
        // Replaces the thread route with rows that have no image field, so the reload after
        // posting shows placeholders.
        web.json("/admin/api/get_messages_new", "{\"status\":\"ok\",\"count\":2,\"messages\":["
                + "{\"message_id\":\"7\",\"name\":\"Иван\",\"date_time\":\"2020-01-02 10:00:00\",\"message_text\":\"Добавьте фильм\",\"role\":\"user\"},"
                + "{\"message_id\":\"8\",\"name\":\"Иван\",\"date_time\":\"2020-01-02 10:01:00\",\"message_text\":\"Спасибо\",\"role\":\"user\"}]}");
        type("Добавьте фильм");
        String body = posted("/admin/api/post_message_new").getBody().readUtf8();
        // Fields come in the order user_id, message, date_time; the message is percent-encoded
        // with spaces as %20.
        assertTrue(body, body.startsWith("user_id=1&message=%D0%94%D0%BE%D0%B1%D0%B0%D0%B2%D1%8C%D1%82%D0%B5%20%D1%84%D0%B8%D0%BB%D1%8C%D0%BC&date_time="));
        waitFor(() -> shows(activity, "Сообщение отправлено"));
        // Two thread requests: the first load and the reload after the post succeeds.
        assertEquals(2, web.requested("/admin/api/get_messages_new").size());
        waitFor(() -> shows(activity, "Спасибо"));
        for (int i = 0; i < list.getChildCount(); i++) {
            ImageView shown = list.getChildAt(i).findViewById(R.id.user_image);
            // Every row of the reloaded thread shows the placeholder, since none has an image.
            assertEquals(R.drawable.ic_people, shadowOf(shown.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void editSendsTheNewTextForTheOwnMessage() {
        web.json("/admin/api/update_message_new", OK);
        chooseOnOwnMessage(R.id.menu_edit);
        EditText field = activity.findViewById(R.id.editMessageText);
        // Choosing edit copies the message's current text into the input field.
        assertEquals("Когда новые серии?", field.getText().toString());

        type("Когда выйдет сезон?");
        String body = posted("/admin/api/update_message_new").getBody().readUtf8();
        // The update sends message_id first, then date_time, then the new text.
        assertTrue(body, body.startsWith("message_id=5&date_time=") && body.contains("&message=%D0%9A"));
        waitFor(() -> shows(activity, "Ваше сообщение отредактировано"));
    }

    @Test
    public void deleteRemovesTheOwnMessage() {
        web.json("/admin/api/delete_message_new", OK);
        chooseOnOwnMessage(R.id.menu_delete);

        // The body is exactly the id, with no other field.
        assertEquals("message_id=5", posted("/admin/api/delete_message_new").getBody().readUtf8());
        waitFor(() -> shows(activity, "Ваше сообщение удалено"));
    }
}
