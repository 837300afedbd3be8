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

public class RulesFragment extends androidx.fragment.app.n_2 implements GameEventListener {
    public HostCallbacks host;
    public Rules rules;
    /**
     * Created anew on each D(). RulesLoadCallback dismisses it on success and on failure.
     */
    public ProgressDialog progressDialog;
    public TextView ruleDescription;
    public RadioGroup ruleGroup;


    @Override
    public void w(Context context) {
        super.w(context);
        if (!(context instanceof HostCallbacks)) {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentActivityInteractionListener");
        }
        host = (HostCallbacks) context;
    }

    @Override
    public void x(Bundle savedInstanceState) {
        super.x(savedInstanceState);
    }

    @Override
    public View y(LayoutInflater inflater, ViewGroup container) {
        View v = inflater.inflate(R.layout.fragment_rule, container, false);
        ruleGroup = v.findViewById(R.id.rdGrpRules);
        ruleDescription = v.findViewById(R.id.tvRuleDescription);
        final Button next = v.findViewById(R.id.btnNext);
        next.setOnClickListener(new NextButtonListener(this));
        return v;
    }

    @Override
    public void A() {
        this.C = true;
        // Host is cleared here. Callbacks that still use it afterwards would have no host.
        host = null;
    }

    /**
     * Home and back do nothing on the rules screen.
     */
    @Override
    public void onHomeEvent(Bundle params) {

    }

    @Override
    public void D() {
        this.C = true;
        progressDialog = new ProgressDialog(k());
        progressDialog.setMessage("Loading....");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        ApiService apiService = (ApiService) ApiClient.getInstance().getService();
        int languageId = Integer.valueOf(host.getPreference("LANGUAGE"));
        apiService.getRules(languageId).e(new RulesLoadCallback(this));
    }

    @Override
    public void onBackPressed() {

    }

}
