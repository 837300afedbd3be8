package app.brateza.ui;

import android.widget.Toast;

import com.drarivex.brateza.models.Character;
import com.drarivex.brateza.models.Characters;

import java.util.List;

import v2.b0_2;
import v2.b_2;
import v2.d;

public final class CharactersCallback implements d<Characters> {
    private final CharacterDialogFragment fragment;

    public CharactersCallback(CharacterDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void b(b_2<Characters> call, b0_2<Characters> response) {
        // The progress dialog is dismissed first, whatever happens next.
        fragment.progressDialog.dismiss();
        fragment.characters = response.b;
        Characters characters = fragment.characters;
        List<Character> list = characters.getCharacters();
        fragment.k();
        fragment.adapter = new CharacterAdapter(list);
        fragment.recyclerView.setAdapter(fragment.adapter);
        // The listener is set after setAdapter, and the adapter ignores clicks while its listener
        // is null.
        fragment.adapter.listener = fragment;
    }

    @Override
    public final void a(b_2<Characters> call, Throwable t) {
        // The progress dialog is closed before the toast so the screen does not stay blocked.
        fragment.progressDialog.dismiss();
        Toast.makeText(fragment.k(), "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
    }
}
