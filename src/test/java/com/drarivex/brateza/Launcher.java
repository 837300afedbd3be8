/*
 * Launches the app once under Robolectric and prints its first screen to standard output. The
 * permission is granted on the application's shadow, then the activity is launched and handed to
 * LanguageScreenTest.loaded. Its title and every visible text under the main frame are then
 * printed in tree order.
 */
package com.drarivex.brateza;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start command: launches MainActivity under Robolectric, its host, against the song
 * server's stand-in, answers the audio permission as a user would, and prints the texts that the
 * first screen shows. Not a test: surefire runs it only when asked by name.
 */
public class Launcher extends AppTestBase {

    @Test
    public void start() {
        // Granted before launch so the permission is already held when the activity starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.RECORD_AUDIO");
        MainActivity activity = launch();
        LanguageScreenTest.loaded(activity);
        System.out.println("== " + activity.getTitle());
        print(activity.findViewById(R.id.mainFrameLayout));
    }

    /**
     * Walks the tree depth-first in child order. isShown also needs every ancestor to be visible,
     * so a text inside a hidden group is skipped.
     */
    private static void print(View view) {
        if (view instanceof TextView && view.isShown()) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
