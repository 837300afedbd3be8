/*
 * Tests the language screen. The label shows the saved language, or else the first one, which is
 * then saved. The picker checks the saved entry and saves a new pick, Start opens the character
 * list, and a failed load shows a toast. loaded() waits until the languages callback has set the
 * fragment's list.
 */
package com.drarivex.brateza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.brateza.ui.CharacterListFragment;
import app.brateza.ui.LanguageFragment;

public class LanguageScreenTest extends AppTestBase {

    static LanguageFragment loaded(MainActivity activity) {
        LanguageFragment fragment = (LanguageFragment) screen(activity);
        waitFor(() -> fragment.languages != null);
        return fragment;
    }

    @Test
    public void showsAndSavesTheFirstLanguage() {
        LanguageFragment fragment = loaded(launch());
        assertEquals("English", fragment.languageView.getText().toString());
        // With nothing saved, the first language is saved as id 1.
        assertEquals("1", fragment.host.getPreference("LANGUAGE"));
    }

    @Test
    public void showsTheSavedLanguage() {
        MainActivity activity = launch();
        // The second launch finds LANGUAGE 2, saved by the first launch, and shows Hindi.
        activity.putPreference("LANGUAGE", "2");
        activity = launch();
        assertEquals("Hindi", loaded(activity).languageView.getText().toString());
        assertEquals("2", activity.getPreference("LANGUAGE"));
    }

    @Test
    public void pickerChecksTheSavedLanguageAndSavesThePick() {
        LanguageFragment fragment = loaded(launch());
        click(fragment.languageView);
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = picker.getListView();
        assertEquals(2, items.getCount());
        // The picker lists both languages, with the saved one, English at position 0, checked.
        assertEquals(0, items.getCheckedItemPosition());

        // performItemClick needs a row view, so one is made from the adapter for position 1.
        items.performItemClick(items.getAdapter().getView(1, null, items), 1, 1);
        assertEquals("Hindi", fragment.languageView.getText().toString());
        assertEquals("2", fragment.host.getPreference("LANGUAGE"));

        click(fragment.languageView);
        // Reopening the picker checks the newly saved Hindi.
        assertEquals(1, ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getCheckedItemPosition());
    }

    @Test
    public void startOpensTheCharacterListAndBackReturns() {
        MainActivity activity = launch();
        click(loaded(activity).getView().findViewById(R.id.btnStart));
        assertTrue(screen(activity) instanceof CharacterListFragment);
        // Back pops the character list and returns to the language screen.
        activity.onBackPressed();
        assertTrue(screen(activity) instanceof LanguageFragment);
    }

    @Test
    public void failedLoadShowsTheToast() {
        withServerDown(() -> {
            MainActivity activity = launch();
            waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("Something went wrong...Please try later!", ShadowToast.getTextOfLatestToast());
            LanguageFragment fragment = (LanguageFragment) screen(activity);
            assertFalse(fragment.progressDialog.isShowing());
            // With no languages loaded, a tap on the label opens no picker.
            click(fragment.languageView);
            assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        });
    }
}
