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
import com.drarivex.brateza.models.Character;
import com.drarivex.brateza.models.Characters;

import api.ApiClient;
import api.ApiService;

public class CharacterListFragment extends Fragment implements GameEventListener, SelectionListener {
    public Characters characters;
    public HostCallbacks listener;
    public ProgressDialog progressDialog;
    public RecyclerView recyclerView;
    public CharacterAdapter adapter;

    @Override
    public final void A() {
        this.C = true;
        listener = null;
    }

    @Override
    public final void D() {
        this.C = true;
        progressDialog = new ProgressDialog(k());
        progressDialog.setMessage("Loading....");
        progressDialog.show();
        // Requires listener, which onAttach sets. The LANGUAGE preference must hold an integer
        // string or valueOf throws NumberFormatException.
        Integer valueOf = Integer.valueOf(listener.getPreference("LANGUAGE"));
        ((ApiService) ApiClient.getInstance().getService()).getCharacters(valueOf).e(new CharactersCallbackForList(this));
    }

    @Override
    public final void onSelected(int position) {
        // The chosen character id is saved as a string under "CHAR" before navigating.
        // "INTRACTION" = 1 is sent to the host.
        listener.putPreference("CHAR", String.valueOf(((Character) characters.getCharacters().get(position)).getId()));
        Bundle bundle = new Bundle();
        bundle.putInt("INTRACTION", 1);
        listener.navigate(bundle);
    }

    @Override
    public final void onHomeEvent(Bundle params) {
    }

    @Override
    public final void onBackPressed() {
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The host context must implement HostCallbacks, otherwise attaching fails.
        if (context instanceof HostCallbacks) {
            this.listener = (HostCallbacks) context;
            return;
        }
        throw new RuntimeException(context.toString() + " must implement OnFragmentActivityInteractionListener");
    }

    @Override
    public final void x(Bundle savedInstanceState) {
        super.x(savedInstanceState);
        // Empty until the fetch completes and the callback replaces it.
        this.characters = new Characters();
    }

    @Override
    public final View y(LayoutInflater inflater, ViewGroup container) {
        View inflate = inflater.inflate(R.layout.fragment_character, container, false);
        this.recyclerView = (RecyclerView) inflate.findViewById(R.id.rvCharList);
        k();
        // Uses the full gridsize column count, unlike the dialog version.
        int integer = r().getInteger(R.integer.gridsize);
        recyclerView.setLayoutManager(new GridLayoutManager(integer));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        return inflate;
    }
}
