package app.brateza.ui;

import android.widget.Toast;

import com.drarivex.brateza.models.Character;
import com.drarivex.brateza.models.Characters;

import java.util.List;

import v2.b0_2;
import v2.b_2;
import v2.d;

/** @noinspection NullableProblems */
public final class CharactersCallbackForList implements d<Characters> {
    private final CharacterListFragment fragment;

    public CharactersCallbackForList(CharacterListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void b(b_2<Characters> call, b0_2<Characters> response) {
        // Same flow as CharactersCallback, but it fills a CharacterListFragment.
        fragment.progressDialog.dismiss();
        fragment.characters = response.b;
        Characters characters = fragment.characters;
        List<Character> list = characters.getCharacters();
        fragment.k();
        fragment.adapter = new CharacterAdapter(list);
        fragment.recyclerView.setAdapter(fragment.adapter);
        // Selection is wired after the adapter is attached. Until then, taps are dropped because
        // the listener is still null.
        fragment.adapter.listener = fragment;
    }

    @Override
    public final void a(b_2<Characters> call, Throwable t) {
        fragment.progressDialog.dismiss();
        Toast.makeText(fragment.k(), "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
    }
}
