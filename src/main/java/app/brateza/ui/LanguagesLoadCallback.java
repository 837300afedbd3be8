/*
 * Handles the reply to the languages request for LanguageFragment. A reply without a body is
 * passed to onFailure as an HttpException. Otherwise the progress dialog closes, the list is
 * stored on the fragment, and the language view is filled from the saved LANGUAGE preference, or
 * from the first language, which also becomes the saved default.
 */
package app.brateza.ui;

import android.widget.Toast;

import com.drarivex.brateza.models.Language;
import com.drarivex.brateza.models.Languages;

public final class LanguagesLoadCallback implements retrofit2.Callback<Languages> {
    public final LanguageFragment fragment;

    public LanguagesLoadCallback(LanguageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(retrofit2.Call<Languages> call, retrofit2.Response<Languages> response) {
        // An error status has no body: it is shown as the failure it is.
        if (response.body() == null) {
            onFailure(call, new retrofit2.HttpException(response));
            return;
        }
        fragment.progressDialog.dismiss();
        fragment.languages = response.body();

        // No host or no LANGUAGE preference at all: the list stays stored for the picker, but
        // nothing is shown.
        if (fragment.host == null || fragment.host.getPreference("LANGUAGE") == null) {
            return;
        } else if (fragment.host.getPreference("LANGUAGE").length() > 0) {
            if (fragment.languages.getLanguages() == null) {
                return;
            }
            for (Language lang : fragment.languages.getLanguages()) {
                if (lang.getId() == Integer.valueOf(fragment.host.getPreference("LANGUAGE"))) {
                    fragment.languageView.setText(lang.getName());
                }
            }
        } else if (fragment.languages.getLanguages() != null && fragment.languages.getLanguages().size() > 0) {
            fragment.languageView.setText(fragment.languages.getLanguages().get(0).getName());
            fragment.host.putPreference("LANGUAGE", String.valueOf(fragment.languages.getLanguages().get(0).getId()));
        }
    }

    @Override
    public void onFailure(retrofit2.Call<Languages> call, Throwable t) {
        // The dialog closes on every failure, before the activity check, so it never stays up.
        fragment.progressDialog.dismiss();
        // Once the screen is gone there is nothing to show the toast on.
        if (fragment.getActivity() == null) {
            return;
        }
        Toast.makeText(fragment.getActivity(), "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
    }
}
