/*
 * Runs the app from SplashActivity, follows the intent it starts into MainActivity, waits for the
 * film grid, prints the shown titles and draws the window into target/screenshot.png. The backend
 * is started once for the class and is reached through the adminUrl system property. NATIVE
 * graphics mode lets the decor view draw real pixels into the bitmap.
 */
package com.application.zonacinematime;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.application.zonacinematime.activity.MainActivity;
import com.application.zonacinematime.activity.SplashActivity;
import com.application.zonacinematime.backend.StandInBackend;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: runs the app from its launcher under Robolectric against the stand-in backend, prints
 * the film titles shown and saves a screenshot to target/screenshot.png. The plain test command
 * does not run it: `mvn test -Dtest=AppStart`.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "ru-rRU")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    private static StandInBackend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = StandInBackend.start(0);
        // Set before any activity is built, since the app reads the admin URL as it starts.
        System.setProperty("adminUrl", backend.adminUrl());
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Test
    public void start() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // peek does not consume the intent, so the get on the next line still returns it.
        TestSupport.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent intent = shadowOf(splash).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        RecyclerView grid = main.findViewById(R.id.recyclerView);
        // Two separate waits: the first for the adapter to hold items, the second for rows to be
        // attached as views.
        TestSupport.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0);
        TestSupport.waitFor(() -> grid.getChildCount() > 0);
        // A fixed one-second wait, with the looper kept running, gives further asynchronous work
        // time to land before the capture.
        long covers = System.currentTimeMillis() + 1000;
        TestSupport.waitFor(() -> System.currentTimeMillis() > covers);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            // Rows without a title view are skipped rather than failing the run.
            TextView title = grid.getChildAt(i).findViewById(R.id.title);
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        System.out.println("Films shown: " + titles);

        View screen = main.getWindow().getDecorView();
        // Sized to the decor view as laid out by setup; ARGB_8888 keeps full colour and alpha.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File file = new File("target/screenshot.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }
}
