/*
 * Checks what a launch does: ad SDK setup, the first screen, launch counting and the rating
 * prompt. The rater state lives in the "apprater" preferences file. Tests seed launch_count there
 * before launching to reach the prompt, and reset Robolectric's dialog list between launches.
 */
package com.drarivex.brateza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.appcompat.app.AlertDialog;
import org.robolectric.RuntimeEnvironment;

import com.startapp.sdk.adsbase.StartAppSDK;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import app.brateza.ui.LanguageFragment;

public class StartAndRateTest extends AppTestBase {

    /**
     * Mode 0 is MODE_PRIVATE; this is the same file whose launch_count and dontshowagain keys the
     * app's rating logic updates on each launch.
     */
    private static SharedPreferences rater() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("apprater", 0);
    }

    /**
     * Robolectric keeps dismissed dialogs in its list, so only one still showing counts; null
     * means no prompt appeared.
     */
    private static AlertDialog ratePrompt() {
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && dialog.isShowing()) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }

    @Test
    public void startInitsAdsShowsLanguageScreenAndCountsTheLaunch() {
        MainActivity activity = launch();
        assertEquals("YOUR_STARTAPP_APP_ID", StartAppSDK.appId);
        assertTrue(screen(activity) instanceof LanguageFragment);
        assertEquals(1, rater().getLong("launch_count", 0));
        assertEquals(null, ratePrompt());
    }

    @Test
    public void fourthLaunchPromptsAndNeverStopsLaterPrompts() {
        // Seeded at 2, the first launch brings the count to 3 with no prompt, and the second
        // brings it to 4 and prompts.
        rater().edit().putLong("launch_count", 2).commit();
        launch();
        assertEquals(null, ratePrompt());

        launch();
        AlertDialog prompt = ratePrompt();
        assertEquals(4, rater().getLong("launch_count", 0));
        click(prompt.getButton(DialogInterface.BUTTON_POSITIVE));
        assertFalse(prompt.isShowing());
        assertTrue(rater().getBoolean("dontshowagain", false));

        // Without this reset, ratePrompt could still find a dialog from an earlier launch.
        ShadowDialog.reset();
        launch();
        assertEquals(null, ratePrompt());
        // The count stays at 4, so once dontshowagain is set, launches are no longer counted.
        assertEquals(4, rater().getLong("launch_count", 0));
    }

    @Test
    public void laterClosesThePromptAndRateOpensTheMarket() {
        // Seeded at 5, the next launch is past the prompt point. The negative button closes the
        // prompt without setting dontshowagain, so the following launch prompts again.
        rater().edit().putLong("launch_count", 5).commit();
        MainActivity activity = launch();
        AlertDialog prompt = ratePrompt();
        click(prompt.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertFalse(prompt.isShowing());
        assertFalse(rater().getBoolean("dontshowagain", false));

        ShadowDialog.reset();
        activity = launch();
        click(ratePrompt().getButton(DialogInterface.BUTTON_NEUTRAL));
        // The neutral button's intent is recorded on the activity's shadow instead of being
        // started.
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.drarivex.brateza", market.getDataString());
    }

    @Test
    public void preferencesLiveInTheirOwnFileAndAMissingKeyReadsEmpty() {
        MainActivity activity = launch();
        // A missing key reads as an empty string, not null.
        assertEquals("", activity.getPreference("CHAR"));
        activity.putPreference("CHAR", "3");
        assertEquals("3", activity.getSharedPreferences("ANTH_SHARED_PREF", Context.MODE_PRIVATE).getString("CHAR", null));
        assertEquals("3", activity.getPreference("CHAR"));
    }
}
