/*
 * Fills the rules screen from the API's Rules reply. It closes the progress dialog, stores the
 * body and, while the fragment still has a host, rebuilds ruleGroup with one radio button per
 * rule, each in its own TableRow and tagged with its Rule. All buttons share one list that
 * RuleCheckedListener uses to keep a single choice, and the button whose id matches the saved
 * RULES preference starts checked. A failed call only closes the dialog and shows a toast if an
 * activity remains.
 */
package app.brateza.ui;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.Toast;

import com.drarivex.brateza.R;
import com.drarivex.brateza.models.Rules;

import java.util.ArrayList;

public final class RulesLoadCallback implements retrofit2.Callback<Rules> {
    public final RulesFragment rulesFragment;

    public RulesLoadCallback(RulesFragment rulesFragment) {
        this.rulesFragment = rulesFragment;
    }

    @Override
    public void onResponse(retrofit2.Call<Rules> call, retrofit2.Response<Rules> response) {
        // Dismissed before the host check so the spinner closes even when the screen was left.
        rulesFragment.progressDialog.dismiss();
        rulesFragment.rules = response.body();
        // The screen was left while the rules were on their way: there is nothing to fill.
        if (rulesFragment.host == null) {
            return;
        }

        final androidx.fragment.app.FragmentActivity activity = rulesFragment.getActivity();
        final TableLayout.LayoutParams layoutParams = new TableLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        final TableRow.LayoutParams params = new TableRow.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        final ArrayList<RadioButton> radioButtons = new ArrayList<RadioButton>();

        String strRuleId = rulesFragment.host.getPreference("RULES");
        // With no saved rule, id 1 is preselected; a saved "3" selects the rule whose id is 3. If
        // no rule has that id, no button starts checked.
        int savedRulesId = 1;
        if (strRuleId != null && !strRuleId.isEmpty()) {
            savedRulesId = Integer.valueOf(strRuleId);
        }
        // A null or empty rule list returns here and leaves any earlier buttons in place.
        if (rulesFragment.rules != null && rulesFragment.rules.getRule() != null && rulesFragment.rules.getRule().size() > 0) {

            //remove the previously added radio buttons
            rulesFragment.ruleGroup.removeAllViews();

            // Each button sits inside a TableRow, not directly in the RadioGroup, so the group
            // does not make them exclusive; the shared radioButtons list and RuleCheckedListener
            // do that.
            for (int i = 0; i < rulesFragment.rules.getRule().size(); i++) {
                // Add a new rule
                final TableRow row = new TableRow(activity);
                row.setLayoutParams(layoutParams);
                row.setGravity(Gravity.START);
                rulesFragment.ruleGroup.addView(row);

                final RadioButton rdoRule = new RadioButton(activity);
                rdoRule.setText(rulesFragment.rules.getRule().get(i).getName());
                rdoRule.setTag(rulesFragment.rules.getRule().get(i));
                rdoRule.setLayoutParams(params);
                rdoRule.setButtonDrawable(R.drawable.selector_radio);
                rdoRule.setTextSize(rulesFragment.getResources().getInteger(R.integer.radio_button_text_size));
                rdoRule.setLines(2);
                rdoRule.setPadding(5, 5, 5, 5);
                row.addView(rdoRule);

                // The listener is set before setChecked(true), so checking the saved rule runs it:
                // the description appears and RULES is written again. At that moment the list
                // holds only the earlier buttons.
                rdoRule.setOnCheckedChangeListener(new RuleCheckedListener(rulesFragment, radioButtons));
                if (savedRulesId == rulesFragment.rules.getRule().get(i).getId()) {
                    rdoRule.setChecked(true);
                }
                // Every listener shares this one list, so once the loop ends each of them sees all
                // the buttons.
                radioButtons.add(rdoRule);
            }
        }
    }

    @Override
    public void onFailure(retrofit2.Call<Rules> call, Throwable t) {
        rulesFragment.progressDialog.dismiss();
        // Once the screen is gone there is nothing to show the toast on.
        if (rulesFragment.getActivity() == null) {
            return;
        }
        Toast.makeText(rulesFragment.getActivity(), "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
    }
}
