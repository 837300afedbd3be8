/*
 * Shows the language screen. On every resume it shows a modal progress dialog and asks the song
 * server for the language list, handing the answer to a LanguagesLoadCallback that holds this
 * fragment. Taps on the language label and the start button go to listener objects that also hold
 * this fragment. The host activity must implement HostCallbacks; it is told of the attach and
 * dropped on detach.
 */
package app.brateza.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.drarivex.brateza.R;
import com.drarivex.brateza.models.Languages;

import api.ApiClient;
import api.ApiService;

public class LanguageFragment extends androidx.fragment.app.Fragment {
    public HostCallbacks host;
    public Languages languages;
    /**
     * Created anew on each onResume(). LanguagesLoadCallback dismisses it on success and on failure.
     */
    public ProgressDialog progressDialog;
    public TextView languageView;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host without HostCallbacks fails at once with a RuntimeException, rather than later at
        // a call.
        if (!(context instanceof HostCallbacks)) {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentActivityInteractionListener");
        }
        host = (HostCallbacks) context;
        host.onFragmentAttached(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_language, container, false);
        languageView = v.findViewById(R.id.tvLanguage);
        languageView.setOnClickListener(new LanguagePickerClickListener(this));
        final Button start = v.findViewById(R.id.btnStart);
        start.setOnClickListener(new NavigateClickListener(this));
        return v;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach, so code holding this fragment that runs afterwards finds host null.
        host = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A dialog from an earlier resume whose load has not come yet is closed first.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // Neither Back nor an outside touch cancels it, so it stays until the load's callback
        // dismisses it.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading....");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        ApiService apiService = ApiClient.getInstance().getService();
        apiService.getLanguages().enqueue(new LanguagesLoadCallback(this));
    }
}
