package app.brateza.ui;

import android.widget.Toast;

import com.drarivex.brateza.models.Character;
import com.drarivex.brateza.models.Characters;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public final class CharactersCallback implements Callback<Characters> {
    private final CharacterDialogFragment fragment;

    public CharactersCallback(CharacterDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(Call<Characters> call, Response<Characters> response) {
        // An error status has no body: it is shown as the failure it is.
        if (response.body() == null) {
            onFailure(call, new HttpException(response));
            return;
        }
        // The progress dialog is dismissed first, whatever happens next.
        fragment.progressDialog.dismiss();
        fragment.characters = response.body();
        Characters characters = fragment.characters;
        List<Character> list = characters.getCharacters();
        fragment.adapter = new CharacterAdapter(list);
        fragment.recyclerView.setAdapter(fragment.adapter);
        // The listener is set after setAdapter, and the adapter ignores clicks while its listener
        // is null.
        fragment.adapter.listener = fragment;
    }

    @Override
    public final void onFailure(Call<Characters> call, Throwable t) {
        // The progress dialog is closed before the toast so the screen does not stay blocked.
        fragment.progressDialog.dismiss();
        // Once the screen is gone there is nothing to show the toast on.
        if (fragment.getActivity() == null) {
            return;
        }
        Toast.makeText(fragment.getActivity(), "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
        // The dialog cannot be cancelled, so it is closed here, and Back can then end the game.
        fragment.dismiss();
    }
}
