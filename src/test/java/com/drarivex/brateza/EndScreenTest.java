/*
 * Tests the end screen, opened through MainActivity.navigate with the bundle the game sends when
 * it ends. It covers the points text, the rate button's market link and its fallbacks, the share
 * chooser, and Back. Started activities are read from the Robolectric shadow instead of being
 * launched.
 */
package com.drarivex.brateza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.brateza.ui.EndFragment;

public class EndScreenTest extends AppTestBase {

    /** Opens the end screen as the game does when it ends. */
    static EndFragment endWith(MainActivity activity, int playerPoints) {
        Bundle over = new Bundle();
        // INTRACTION 3 makes navigate show the end screen, and POINTS_PLAYER carries the score
        // that is shown.
        over.putInt("INTRACTION", 3);
        over.putInt("POINTS_PLAYER", playerPoints);
        activity.navigate(over);
        return (EndFragment) screen(activity);
    }

    @Test
    public void showsThePointsAndRateOpensTheMarketPage() {
        MainActivity activity = launch();
        EndFragment end = endWith(activity, 7);
        assertEquals("Game over! You scored 7 points.", end.descriptionView.getText().toString());
        click(end.rateButton);
        assertEquals("market://details?id=com.drarivex.brateza", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void rateFallsBackToTheWebPageElseShowsTheToast() {
        MainActivity activity = launch();
        EndFragment end = endWith(activity, 0);
        // With checkActivities on, starting an intent that no activity handles throws. With no
        // market app the web fallback runs, and with no browser either, only the toast appears.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(end.rateButton);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Could not open Android market, please install the market app.", ShadowToast.getTextOfLatestToast());

        // Registers a browser-like activity for https VIEW intents, so the second tap's web
        // fallback can resolve.
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addDataScheme("https");
        web.addCategory(Intent.CATEGORY_DEFAULT);
        ComponentName browser = new ComponentName("org.browser", "org.browser.Open");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(browser, web);
        click(end.rateButton);
        assertEquals("https://play.google.com/store/apps/details?id=com.drarivex.brateza",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void shareOpensAChooserWithTheShareText() {
        MainActivity activity = launch();
        click(endWith(activity, 3).shareButton);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual share intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        // Only the end of the text is checked: it must link to the app's details page.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.drarivex.brateza"));
    }

    @Test
    public void backClosesTheApp() {
        MainActivity activity = launch();
        endWith(activity, 0);
        // Back from the end screen finishes the activity instead of returning to the game.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
