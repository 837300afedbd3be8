/*
 * Shows a non-cancelable dialog with a grid of characters for the language id passed in its
 * arguments under "langId", and hands the picked character to the game screen. Each onResume shows
 * a progress dialog and requests the characters through ApiClient; CharactersCallback then stores
 * them in characters, builds the adapter and makes this fragment its SelectionListener. On a pick,
 * the listener, cast to GameFragment, receives the character id, shows its waiting state and
 * fetches a song, and the dialog closes whether or not a listener is set.
 */
package app.brateza.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarivex.brateza.R;
import com.drarivex.brateza.models.Character;
import com.drarivex.brateza.models.Characters;

import api.ApiClient;

public class CharacterDialogFragment extends DialogFragment implements SelectionListener {
    public RecyclerView recyclerView;
    public CharacterAdapter adapter;

    /**
     * Declares no methods; onSelected casts whatever is stored in listener to GameFragment, so
     * only a GameFragment may be assigned.
     */
    public interface CharacterSelectListener {
        
    }

    public Characters characters;
    public CharacterSelectListener listener;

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
        // The arguments must be set before the dialog is shown; a missing "langId" key reads as 0.
        ApiClient.getInstance().getService().getCharacters(getArguments().getInt("langId")).enqueue(new CharactersCallback(this));
    }

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        Dialog dialog = super.onCreateDialog(bundle);
        // The no-title feature has to be requested before the dialog's content is set.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Back and outside touches cannot close the dialog, so picking a character is the only
        // exit offered, unless the characters fail to load (see CharactersCallback).
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public final void onSelected(int position) {
        if (listener != null) {
            MediaPlayer.create(getActivity(), R.raw.click).start();
            CharacterSelectListener selectListener = listener;
            // The position comes from the adapter built on this same list, so it indexes it
            // directly.
            Character character = this.characters.getCharacters().get(position);
            GameFragment gameFragment = (GameFragment)selectListener;
            gameFragment.characterId = character.getId();
            gameFragment.showWaitingState();
            gameFragment.fetchSong(gameFragment.languageId, gameFragment.characterId, gameFragment.rulesId);
        }
        dismiss();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        characters = new Characters();
        
        View view = inflater.inflate(R.layout.fragment_dialog_character, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.rvCharList);
        // One column fewer than the full-screen list: with a gridsize of 4 the dialog gets 3
        // columns.
        int columns = getResources().getInteger(R.integer.gridsize) - 1;
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), columns));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        return view;
    }

    /**
     * Created anew in each onResume and dismissed by CharactersCallback when the request ends.
     */
    public ProgressDialog progressDialog;
}
