/*
 * Robolectric tests of signing in, the profile dialog, signing out and the favorites tab, each run
 * against a fresh local TestSupport server. Each test registers the backend routes it needs before
 * it builds the screen that calls them. Checks read the strings actually rendered, gathered by
 * walking the view tree, rather than poking at ids. Login state lives in the MyApplication
 * singleton: tests that need a signed-in user call saveLogin before building MainActivity. Tests
 * that change the state then read the intent the old screen started and build MainActivity from it
 * to see the result.
 */
package com.application.zonacinematime;

import static com.application.zonacinematime.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.application.zonacinematime.activity.FilmActivity;
import com.application.zonacinematime.activity.MainActivity;
import com.application.zonacinematime.activity.MyApplication;
import com.application.zonacinematime.activity.UserLoginActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Account (sign in, profile, sign out) and the favorites tab. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Replaced for every test; its constructor points Constants.adminUrl and Constants.baseUrlApi
     * at its own server.
     */
    private TestSupport web;

    @Before
    public void setUp() throws Exception {
        // This must run before any activity is built, or the app would call whatever URLs
        // Constants held before.
        web = new TestSupport();
    }

    @After
    public void tearDown() throws Exception {
        // Stops the server so the next test's server starts clean; recorded requests are not
        // carried over.
        web.shutdown();
    }

    /** Every text shown under the view. */
    static List<String> texts(View view) {
        // Depth-first and with no visibility check, so text in GONE or INVISIBLE views is
        // collected too, a parent's text before its children's.
        List<String> found = new ArrayList<>();
        if (view instanceof TextView) {
            found.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }

    /**
     * Matches whole strings only: "Войти" is not found inside a longer label.
     */
    static boolean shows(Activity activity, String text) {
        return texts(activity.getWindow().getDecorView()).contains(text);
    }

    private static MainActivity main(Intent intent) {
        // setup() drives create, start, resume and visible, so menus and first requests are
        // already issued when this returns.
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** Taps the drawer grid entry with that name. */
    private static void tapDrawer(MainActivity activity, String name) {
        // Only children the RecyclerView has laid out are searched, so an entry scrolled off
        // screen is reported as missing.
        RecyclerView list = activity.findViewById(R.id.navigation_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(name)) {
                list.getChildAt(i).performClick();
                return;
            }
        }
        // Failing here names the entry, which is clearer than a later null-pointer failure.
        throw new AssertionError("no drawer entry " + name);
    }

    private UserLoginActivity signIn(String email, String password) {
        UserLoginActivity activity = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edit_email)).setText(email);
        ((EditText) activity.findViewById(R.id.edit_password)).setText(password);
        // The request runs asynchronously, so the caller has to wait for its effect.
        activity.findViewById(R.id.btn_login).performClick();
        return activity;
    }

    @Test
    public void signInKeepsTheLoginAndReopensMainWithTheAccountMenu() {
        // Stubbed before the click, since the request goes out as soon as the button is tapped.
        web.json("/admin/api/user_login", "{\"status\":\"ok\",\"user_id\":\"1\",\"name\":\"Иван\",\"email\":\"ivan@example.com\"}");
        UserLoginActivity activity = signIn("ivan@example.com", "secret 1");
        waitFor(activity::isFinishing);

        // Checks form encoding of the query: '@' becomes %40 and the space in the password becomes
        // '+'.
        assertTrue(web.requested("/admin/api/user_login").get(0).getPath()
                .endsWith("?email=ivan%40example.com&password=secret+1"));
        MyApplication app = MyApplication.getInstance();
        assertTrue(app.getIsLogin());
        assertEquals("1", app.getUserId_2());
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Exact equality, so an added or missing flag fails; NEW_TASK with CLEAR_TASK drops the
        // old main screen.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, intent.getFlags());
        // Built from the started intent, as the real app would, to check the drawer after login.
        MainActivity main = main(intent);
        assertTrue(shows(main, "Профиль") && shows(main, "Выйти"));
        assertFalse(shows(main, "Войти"));
    }

    @Test
    public void wrongPasswordShowsTheBackendsMessage() {
        web.json("/admin/api/user_login", "{\"status\":\"failed\",\"message\":\"Неверный email или пароль\"}");
        UserLoginActivity activity = signIn("ivan@example.com", "wrong");
        // Waits for the server's own message to appear rather than for the activity to finish.
        waitFor(() -> shows(activity, "Неверный email или пароль"));

        assertFalse(activity.isFinishing());
        assertFalse(MyApplication.getInstance().getIsLogin());
    }

    @Test
    public void emptyPasswordIsRefusedWithoutRequest() {
        UserLoginActivity activity = signIn("ivan@example.com", "");
        // A plain idle is enough, because validation runs on the click and no network reply is
        // expected.
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(((EditText) activity.findViewById(R.id.edit_password)).getError());
        // The request list is empty, so no HTTP call was made to any path.
        assertTrue(web.requests.isEmpty());
    }

    @Test
    public void profileShowsNameAndEmail() {
        // Saved before MainActivity is built so the drawer offers Профиль and the profile request
        // carries id=1.
        MyApplication.getInstance().saveLogin("1", "Иван");
        web.json("/admin/api/get_user_profile", "{\"status\":\"ok\",\"user_id\":\"1\",\"name\":\"Иван\",\"email\":\"ivan@example.com\"}");
        MainActivity activity = main(new Intent());
        tapDrawer(activity, "Профиль");
        // The dialog appears only after the profile reply arrives, so it is polled for.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);

        Dialog dialog = ShadowDialog.getLatestDialog();
        List<String> shown = texts(dialog.getWindow().getDecorView());
        // The shown list is the failure message, so a failing run prints every text in the dialog.
        assertTrue(shown.toString(), shown.contains("Профиль") && shown.contains("Имя: Иван\nEmail: ivan@example.com"));
        assertTrue(web.requested("/admin/api/get_user_profile").get(0).getPath().endsWith("?id=1"));
    }

    @Test
    public void signOutClearsTheLoginAndReopensMainSignedOut() {
        MyApplication.getInstance().saveLogin("1", "Иван");
        MainActivity activity = main(new Intent());
        tapDrawer(activity, "Выйти");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming in the sign-out dialog clears the login and finishes the screen; this waits
        // for that.
        waitFor(activity::isFinishing);

        assertFalse(MyApplication.getInstance().getIsLogin());
        // Building the screen the old one started shows the drawer as it looks after sign-out.
        MainActivity reopened = main(shadowOf(activity).getNextStartedActivity());
        assertTrue(shows(reopened, "Войти"));
        assertFalse(shows(reopened, "Профиль"));
    }

    private MainActivity favoritesTab() {
        // MainActivity loads the home list on setup, so an empty page with one total page keeps
        // that request answered.
        web.json("/movie/movies", TestSupport.page(1));
        MainActivity activity = main(new Intent());
        // Switches to the favorites tab; idling lets the fragment transaction run.
        activity.findViewById(R.id.navigation_favorite).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void favoritesTabListsTheUsersFilms() {
        MyApplication.getInstance().saveLogin("1", "Иван");
        // Two films, ids 3 and 4, in the movie API's list form.
        web.json("/admin/api/get_favorites_films", TestSupport.page(1, 3, "Матрица", 4, "Дюна"));
        MainActivity activity = favoritesTab();
        // Waits for the second title, so both rows are bound before the checks.
        waitFor(() -> shows(activity, "Дюна"));

        assertTrue(shows(activity, "Матрица"));
        assertTrue(web.requested("/admin/api/get_favorites_films").get(0).getPath().endsWith("?user_id=1"));
        // Searched inside the fragment container so the favorites grid is found, not another view
        // with the same id.
        RecyclerView grid = activity.findViewById(R.id.fragment_container).findViewById(R.id.recyclerView);
        grid.getChildAt(0).performClick();
        // Tapping a favorite opens FilmActivity.
        assertEquals(FilmActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void favoritesTabAsksToSignInWhenSignedOut() {
        MainActivity activity = favoritesTab();

        assertTrue(shows(activity, "Войдите в аккаунт, чтобы видеть избранное"));
        // Signed out, the tab shows a prompt and never calls the favorites endpoint.
        assertTrue(web.requested("/admin/api/get_favorites_films").isEmpty());
    }
}
