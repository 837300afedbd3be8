/*
 * Keeps one rule radio button checked at a time and saves the choice. On any change it unchecks
 * every button in the shared list, checks the one that fired, shows that rule's description and
 * stores its id under RULES.
 */
package app.brateza.ui;

import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.drarivex.brateza.models.Rule;

import java.util.ArrayList;
import java.util.Iterator;

public final class RuleCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final RulesFragment rulesFragment;
    public final ArrayList radioButtons;

    public RuleCheckedListener(RulesFragment rulesFragment, ArrayList radioButtons) {
        this.rulesFragment = rulesFragment;
        this.radioButtons = radioButtons;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        //Fix for onCheckedChanged callback getting loop
        for (Iterator<RadioButton> iterator = radioButtons.iterator(); iterator.hasNext(); ) {
            final RadioButton radioButton = iterator.next();
            radioButton.setOnCheckedChangeListener(null);
            radioButton.setChecked(false);
            radioButton.setOnCheckedChangeListener(this);
        }
        // The loop also unchecked the button that fired, so it is checked again here.
        compoundButton.setChecked(true);
        // The tag is the Rule attached when the button was built; its id is saved as a decimal
        // string.
        Rule rule = (Rule) compoundButton.getTag();
        if (rule != null) {
            rulesFragment.ruleDescription.setText(rule.getRuleDesc());
            rulesFragment.host.putPreference("RULES", "" + rule.getId());
        }
    }
}
