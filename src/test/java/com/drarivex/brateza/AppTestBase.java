/*
 * Shared Robolectric setup for the app tests. When the class loads, a SongServer serving
 * stubs/songserver/songs.json is started with port 0, and its URL becomes brateza.api.url before
 * any ApiClient exists. Tests launch MainActivity and then drive the main looper with the helpers
 * here. The app's network callbacks and timers run only when that looper is idled or its clock is
 * moved.
 */
package com.drarivex.brateza;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.brateza.ui.AudioPlayerHolder;
import songserver.SongServer;

/**
 * Starts the song server's stand-in once and points the app's brateza.api.url at it, then does
 * the host's part: media info for the MediaPlayer shadow and a fresh shared player per test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Reassigned by withServerDown, since each restart builds a new SongServer.
     */
    static SongServer server = startServer(0);

    static SongServer startServer(int port) {
        try {
            SongServer started = new SongServer(Paths.get("stubs/songserver/songs.json"), port);
            System.setProperty("brateza.api.url", started.url());
            return started;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Stops the stand-in for the body, so that every request fails, then starts it again. */
    static void withServerDown(Runnable body) {
        // The old port is reused because the ApiClient singleton read brateza.api.url only once
        // and keeps that base URL.
        int port = Integer.parseInt(server.url().replaceAll("\\D", ""));
        server.stop();
        try {
            body.run();
        } finally {
            // Restarted in finally, so a failing body still leaves a running server for the tests
            // that follow.
            server = startServer(port);
        }
    }

    @Before
    public void setUpHost() {
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(50, 0));
        // Clears the static player, so each test starts with none.
        AudioPlayerHolder.player = null;
    }

    static MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Runs the main looper until the condition holds, while the server's answers come in. */
    static void waitFor(BooleanSupplier condition) {
        // Gives up after ten seconds of wall time. The sleep lets replies that arrive on other
        // threads be posted to the looper in the meantime.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Moves the clock in steps of 100 ms, so that what a task starts runs on time. */
    static void advance(long millis) {
        // Example: advance(250) idles for 100, then 100, then 50 ms.
        for (long step = 0; step < millis; step += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(100, millis - step)));
        }
    }

    static Fragment screen(MainActivity activity) {
        // Idles first, so pending fragment transactions are committed before the lookup.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.mainFrameLayout);
    }

    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void clickItem(RecyclerView list, int position) {
        // A fixed 1080x1920 measure and layout makes the RecyclerView bind view holders. Without
        // it, findViewHolderForAdapterPosition has none to return.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        click(list.findViewHolderForAdapterPosition(position).itemView);
    }
}
