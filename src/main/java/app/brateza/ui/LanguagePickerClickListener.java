/*
 * Opens a single-choice dialog of language names when clicked, with the saved language
 * preselected, and passes the choice to LanguageSelectListener. The names are taken in list order
 * from what LanguagesLoadCallback stored on the fragment, so a dialog index maps straight back to
 * a list entry.
 */
package app.brateza.ui;

import android.view.View;

import com.drarivex.brateza.models.Language;

import java.util.Iterator;
import java.util.List;

public final class LanguagePickerClickListener implements View.OnClickListener {
    public final LanguageFragment fragment;

    public LanguagePickerClickListener(LanguageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Until the languages have loaded there is nothing to pick from.
        final LanguageFragment languageFragment = this.fragment;
        if (languageFragment.languages == null || languageFragment.languages.getLanguages() == null) {
            return;
        }
        final androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(languageFragment.getActivity());
        builder.setTitle("Choose a Language");

        final List<Language> langs = languageFragment.languages.getLanguages();
        String[] items = new String[langs.size()];
        for (int i = 0; i < langs.size(); i++) {
            items[i] = langs.get(i).getName();
        }
        // Preselected index is the position of the language whose id equals the saved LANGUAGE
        // value, e.g. "5" with ids [2, 5, 7] gives 1. With no saved value it stays 0; with no
        // match it ends at the list size.
        int dialogClickedIndex = 0;
        if (languageFragment.host.getPreference("LANGUAGE") != null && languageFragment.host.getPreference("LANGUAGE").length() > 0) {
            Iterator<Language> iterator = languageFragment.languages.getLanguages().iterator();
            while (iterator.hasNext()) {
                if (iterator.next().getId() == Integer.valueOf(languageFragment.host.getPreference("LANGUAGE"))) {
                    break;
                }
                ++dialogClickedIndex;
            }
        }
        LanguageSelectListener listener = new LanguageSelectListener(languageFragment);
        builder.setSingleChoiceItems(items, dialogClickedIndex, listener);
        builder.create().show();
    }
}
