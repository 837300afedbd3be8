/*
 * On click, asks the language fragment's host to navigate with INTRACTION 0.
 */
package app.brateza.ui;

import android.os.Bundle;
import android.view.View;

public final class NavigateClickListener implements View.OnClickListener {
    public final LanguageFragment fragment;

    public NavigateClickListener(LanguageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Bundle params = new Bundle();
        params.putInt("INTRACTION", 0);
        fragment.host.navigate(params);
    }
}
