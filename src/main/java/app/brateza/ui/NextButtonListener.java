/*
 * On click, asks the rules fragment's host to navigate with INTRACTION 2.
 */
package app.brateza.ui;

import android.os.Bundle;
import android.view.View;

public final class NextButtonListener implements View.OnClickListener {
    public final RulesFragment rulesFragment;

    public NextButtonListener(RulesFragment rulesFragment) {
        this.rulesFragment = rulesFragment;
    }

    @Override
    public void onClick(View view) {
        Bundle params = new Bundle();
        params.putInt("INTRACTION", 2);
        rulesFragment.host.navigate(params);
    }
}
