/*
 * Saves the language picked in the dialog: shows its name, stores its id under LANGUAGE and closes
 * the dialog.
 */
package app.brateza.ui;

import android.content.DialogInterface;

import com.drarivex.brateza.models.Language;

public final class LanguageSelectListener implements android.content.DialogInterface.OnClickListener {
    public final LanguageFragment fragment;

    public LanguageSelectListener(LanguageFragment languageFragment) {
        this.fragment = languageFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int selectedItem) {
        // selectedItem indexes the same list the dialog names were built from.
        fragment.languageView.setText(fragment.languages.getLanguages().get(selectedItem).getName());
        fragment.host.putPreference("LANGUAGE", String.valueOf(fragment.languages.getLanguages().get(selectedItem).getId()));
        dialog.dismiss();
    }
}
