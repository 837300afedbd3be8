/*
 * Tests the character list and rules screens against the song server: choosing a character, the
 * RECORD_AUDIO request and its answer, and which rule is checked, described and saved. The helpers
 * chain the flow from launch through the language screen, so each test begins where the previous
 * screen leaves off. waitFor holds the test until the field that the network callback sets is
 * non-null.
 */
package com.drarivex.brateza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TableRow;

import androidx.recyclerview.widget.GridLayoutManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.brateza.ui.CharacterListFragment;
import app.brateza.ui.GameFragment;
import app.brateza.ui.LanguageFragment;
import app.brateza.ui.RulesFragment;

public class CharacterAndRulesTest extends AppTestBase {
    /**
     * Passed to onRequestPermissionsResult with request code 1 to answer the request that the tap
     * made.
     */
    static final String[] RECORD_AUDIO = {"android.permission.RECORD_AUDIO"};

    /** From the language screen, taps the character at position and answers the permission request. */
    static MainActivity pickCharacter(int position, int permission) {
        MainActivity activity = launch();
        click(LanguageScreenTest.loaded(activity).getView().findViewById(R.id.btnStart));
        CharacterListFragment list = (CharacterListFragment) screen(activity);
        waitFor(() -> list.adapter != null);
        clickItem(list.recyclerView, position);
        // The tap must have asked for RECORD_AUDIO. The answer is then delivered by calling
        // onRequestPermissionsResult directly.
        assertEquals("android.permission.RECORD_AUDIO", shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        activity.onRequestPermissionsResult(1, RECORD_AUDIO, new int[] {permission});
        return activity;
    }

    static RulesFragment loadedRules(MainActivity activity) {
        RulesFragment rules = (RulesFragment) screen(activity);
        waitFor(() -> rules.rules != null);
        return rules;
    }

    static RadioButton ruleButton(RulesFragment rules, int index) {
        // Each row of ruleGroup is a TableRow whose first child is that rule's RadioButton.
        return (RadioButton) ((TableRow) rules.ruleGroup.getChildAt(index)).getChildAt(0);
    }

    @Test
    public void listShowsTheLanguagesCharactersAndAGrantedTapOpensTheRules() {
        MainActivity activity = launch();
        // Language 2 is saved before Start, so the character list is loaded for that language.
        activity.putPreference("LANGUAGE", "2");
        click(LanguageScreenTest.loaded(activity).getView().findViewById(R.id.btnStart));
        CharacterListFragment list = (CharacterListFragment) screen(activity);
        waitFor(() -> list.adapter != null);
        // The grid has four columns, and this language has three characters in the server's data.
        assertEquals(4, ((GridLayoutManager) list.recyclerView.getLayoutManager()).getSpanCount());
        assertEquals(3, list.adapter.getItemCount());

        clickItem(list.recyclerView, 1);
        assertEquals("ग", ((android.widget.TextView) list.recyclerView.findViewHolderForAdapterPosition(1).itemView).getText().toString());
        assertEquals("12", activity.getPreference("CHAR"));
        // A tap while the rows are laid out anew has no position and picks nothing.
        View first = list.recyclerView.findViewHolderForAdapterPosition(0).itemView;
        list.adapter.notifyDataSetChanged();
        click(first);
        // CHAR still holds the earlier pick, so the tap without a position did not overwrite it.
        assertEquals("12", activity.getPreference("CHAR"));
        activity.onRequestPermissionsResult(1, RECORD_AUDIO, new int[] {PackageManager.PERMISSION_GRANTED});
        assertTrue(screen(activity) instanceof RulesFragment);
    }

    @Test
    public void charactersAnsweredWithAnErrorShowTheToast() {
        MainActivity activity = launch();
        // The characters request for language 9 fails, as the toast checked below shows.
        activity.putPreference("LANGUAGE", "9");
        click(LanguageScreenTest.loaded(activity).getView().findViewById(R.id.btnStart));
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Something went wrong...Please try later!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deniedRecordingShowsTheToastAndFinishes() {
        MainActivity activity = pickCharacter(0, PackageManager.PERMISSION_DENIED);
        assertEquals("Permissions Denied to record audio.So closing the game", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rulesCheckRuleOneUnlessAnotherIsSaved() {
        // With no RULES saved, the first rule is checked and its id 1 is saved.
        RulesFragment rules = loadedRules(pickCharacter(0, PackageManager.PERMISSION_GRANTED));
        assertEquals(3, rules.ruleGroup.getChildCount());
        assertEquals("Same letter", ruleButton(rules, 0).getText().toString());
        assertTrue(ruleButton(rules, 0).isChecked());
        assertEquals("1", rules.host.getPreference("RULES"));

        MainActivity activity = launch();
        // This second launch saves RULES 3 and CHAR 1 first; showGameFragment then opens the rules
        // screen, which checks the third row.
        activity.putPreference("RULES", "3");
        activity.putPreference("CHAR", "1");
        activity.showGameFragment();
        rules = loadedRules(activity);
        assertTrue(ruleButton(rules, 2).isChecked());
        assertEquals(false, ruleButton(rules, 0).isChecked());
    }

    @Test
    public void checkingARuleShowsItsDescriptionSavesItAndNextOpensTheGame() {
        MainActivity activity = pickCharacter(0, PackageManager.PERMISSION_GRANTED);
        RulesFragment rules = loadedRules(activity);
        // Checking a button from code fires the group's listener as a tap would, which updates the
        // description and the saved rule.
        ruleButton(rules, 1).setChecked(true);
        assertTrue(ruleButton(rules, 1).isChecked());
        assertEquals(false, ruleButton(rules, 0).isChecked());
        assertTrue(rules.ruleDescription.getText().toString().startsWith("Sing a song that starts with the last letter"));
        assertEquals("2", activity.getPreference("RULES"));

        click((Button) rules.getView().findViewById(R.id.btnNext));
        assertTrue(screen(activity) instanceof GameFragment);
    }

    /** Opens the rules screen and returns it before its rules have come. */
    static RulesFragment rulesInFlight(MainActivity activity) {
        // A language is saved so that the rules request has one. executePendingTransactions
        // attaches the fragment without idling the looper, so the request's answer has not been
        // delivered yet.
        activity.putPreference("LANGUAGE", "1");
        activity.showGameFragment();
        activity.getSupportFragmentManager().executePendingTransactions();
        return (RulesFragment) activity.getSupportFragmentManager().findFragmentById(R.id.mainFrameLayout);
    }

    @Test
    public void rulesThatComeAfterBackOrASecondResumeLeaveNoDialog() {
        MainActivity activity = launch();
        RulesFragment left = rulesInFlight(activity);
        // Back leaves the rules screen while its request is out. The late answer still sets rules
        // on the old fragment, and the language screen stays shown.
        activity.onBackPressed();
        waitFor(() -> left.rules != null);
        assertTrue(screen(activity) instanceof LanguageFragment);

        // A controller lets this activity be paused and resumed, so onResume runs a second time
        // while the first request is still out.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        RulesFragment rules = rulesInFlight(controller.get());
        // Kept so the test can check that the dialog from the first resume is closed, not only the
        // new one.
        ProgressDialog first = rules.progressDialog;
        controller.pause().resume();
        waitFor(() -> !rules.progressDialog.isShowing());
        assertFalse(first.isShowing());
    }
}
