/*
 * Full-screen list of characters for the language stored in the host's "LANGUAGE" preference. The
 * host activity must implement HostCallbacks, which serves as listener from onAttach until
 * onDetach; each onResume shows a progress dialog and requests the characters, and
 * CharactersCallbackForList fills characters, adapter and the grid. Picking an item stores the
 * character's id as the "CHAR" preference and asks the host to navigate with "INTRACTION" set to
 * 1.
 */
package app.brateza.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarivex.brateza.R;
import com.drarivex.brateza.models.Characters;

import api.ApiClient;

public class CharacterListFragment extends Fragment implements GameEventListener, SelectionListener {
    public Characters characters;
    public HostCallbacks listener;
    public ProgressDialog progressDialog;
    public RecyclerView recyclerView;
    public CharacterAdapter adapter;

    @Override
    public final void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public final void onResume() {
        super.onResume();
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading....");
        progressDialog.show();
        // The preference must hold an integer as text; Integer.valueOf throws
        // NumberFormatException on anything else, null included.
        Integer languageId = Integer.valueOf(listener.getPreference("LANGUAGE"));
        ApiClient.getInstance().getService().getCharacters(languageId).enqueue(new CharactersCallbackForList(this));
    }

    @Override
    public final void onSelected(int position) {
        // The position indexes the list the adapter was built from, which is the list held by
        // characters.
        listener.putPreference("CHAR", String.valueOf(characters.getCharacters().get(position).getId()));
        Bundle bundle = new Bundle();
        bundle.putInt("INTRACTION", 1);
        listener.navigate(bundle);
    }

    /**
     * Home and Back events are ignored on this screen.
     */
    @Override
    public final void onHomeEvent(Bundle params) {
    }

    @Override
    public final void onBackPressed() {
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof HostCallbacks) {
            this.listener = (HostCallbacks) context;
            return;
        }
        // Fails at attach time, so a host without HostCallbacks never reaches the listener calls
        // in onResume and onSelected.
        throw new RuntimeException(context.toString() + " must implement OnFragmentActivityInteractionListener");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.characters = new Characters();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_character, container, false);
        this.recyclerView = (RecyclerView) inflate.findViewById(R.id.rvCharList);
        // Uses the full gridsize as column count, one more than the character dialog.
        int columns = getResources().getInteger(R.integer.gridsize);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), columns));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        return inflate;
    }
}
