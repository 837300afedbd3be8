/*
 * Receives the character list for CharacterListFragment: a response with a body dismisses the
 * progress dialog, stores the body in the fragment, builds a CharacterAdapter over its list and
 * makes the fragment the click listener. Any failure, a response without a body included,
 * dismisses the dialog and shows a toast if the fragment still has an activity, leaving the screen
 * open.
 */
package app.brateza.ui;

import android.widget.Toast;

import com.drarivex.brateza.models.Character;
import com.drarivex.brateza.models.Characters;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/** @noinspection NullableProblems */
public final class CharactersCallbackForList implements Callback<Characters> {
    private final CharacterListFragment fragment;

    public CharactersCallbackForList(CharacterListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(Call<Characters> call, Response<Characters> response) {
        // An error status has no body: it is shown as the failure it is.
        if (response.body() == null) {
            // HttpException carries the response's status code and message on to onFailure.
            onFailure(call, new HttpException(response));
            return;
        }
        fragment.progressDialog.dismiss();
        fragment.characters = response.body();
        Characters characters = fragment.characters;
        List<Character> list = characters.getCharacters();
        fragment.adapter = new CharacterAdapter(list);
        fragment.recyclerView.setAdapter(fragment.adapter);
        // From here taps on the grid reach the fragment's onSelected with positions into
        // fragment.characters.
        fragment.adapter.listener = fragment;
    }

    @Override
    public final void onFailure(Call<Characters> call, Throwable t) {
        fragment.progressDialog.dismiss();
        // Once the screen is gone there is nothing to show the toast on.
        if (fragment.getActivity() == null) {
            return;
        }
        Toast.makeText(fragment.getActivity(), "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
    }
}
