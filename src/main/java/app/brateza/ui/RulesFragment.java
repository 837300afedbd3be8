/*
 * Shows the game rules for the chosen language as radio buttons and lets the player move on. Each
 * onResume shows a blocking progress dialog and requests the rules for the LANGUAGE preference;
 * RulesLoadCallback then dismisses the dialog and fills ruleGroup, and RuleCheckedListener saves
 * the picked rule under RULES. The Next button sends the host INTRACTION 2 through
 * NextButtonListener.
 */
package app.brateza.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.drarivex.brateza.R;
import com.drarivex.brateza.models.Rules;

import api.ApiClient;
import api.ApiService;

public class RulesFragment extends androidx.fragment.app.Fragment implements GameEventListener {
    public HostCallbacks host;
    public Rules rules;
    /**
     * Created anew on each onResume(). RulesLoadCallback dismisses it on success and on failure.
     */
    public ProgressDialog progressDialog;
    public TextView ruleDescription;
    public RadioGroup ruleGroup;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host supplies preferences and navigation, so any other context throws a
        // RuntimeException.
        if (!(context instanceof HostCallbacks)) {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentActivityInteractionListener");
        }
        host = (HostCallbacks) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_rule, container, false);
        ruleGroup = v.findViewById(R.id.rdGrpRules);
        ruleDescription = v.findViewById(R.id.tvRuleDescription);
        final Button next = v.findViewById(R.id.btnNext);
        next.setOnClickListener(new NextButtonListener(this));
        return v;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Host is cleared here. RulesLoadCallback checks it before it fills the screen.
        host = null;
    }

    /**
     * Home events need no handling on this screen.
     */
    @Override
    public void onHomeEvent(Bundle params) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // A dialog from an earlier resume whose load has not come yet is closed first.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // Not cancelable by back or an outside touch, so the screen stays blocked until the
        // callback dismisses it.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading....");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        ApiService apiService = ApiClient.getInstance().getService();
        // LANGUAGE must hold an integer string here, or Integer.valueOf throws
        // NumberFormatException.
        int languageId = Integer.valueOf(host.getPreference("LANGUAGE"));
        apiService.getRules(languageId).enqueue(new RulesLoadCallback(this));
    }

    /**
     * Back presses forwarded by the host do nothing on this screen.
     */
    @Override
    public void onBackPressed() {

    }

}
