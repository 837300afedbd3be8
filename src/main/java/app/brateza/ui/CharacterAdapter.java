/*
 * Shows each Character of a list as one item in a RecyclerView, putting the character's text into
 * the item's TextView, and turns a tap on an item into a position handed to a SelectionListener.
 * The list is kept by reference, not copied, so a reported position indexes the same list its
 * owner holds. A tap does nothing while no listener is set or while the holder has no valid
 * position.
 */
package app.brateza.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drarivex.brateza.R;
import com.drarivex.brateza.models.Character;

import java.util.List;

public final class CharacterAdapter extends RecyclerView.Adapter<CharacterAdapter.CharacterViewHolder> {

    /**
     * May be null, in which case getItemCount reports 0 and no item is ever bound.
     */
    public List<Character> characters;

    public int layoutRes;

    /**
     * Set after construction by the code that builds the adapter; each tap reads it again, so a
     * listener set later still takes effect.
     */
    public SelectionListener listener;

    public CharacterAdapter(List<Character> characters) {
        this.characters = characters;
        this.layoutRes = R.layout.layout_item_char;
    }

    @Override
    public CharacterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the item view itself.
        return new CharacterViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
    }

    @Override
    public void onBindViewHolder(CharacterViewHolder holder, int position) {
        holder.textView.setText(characters.get(position).getChar());
    }

    @Override
    public int getItemCount() {
        return (characters == null) ? 0 : characters.size();
    }

    /**
     * An inner class, so onClick sees the adapter's current listener, not one captured when the
     * holder was made.
     */
    public final class CharacterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView textView;

        public CharacterViewHolder(View itemView) {
            super(itemView);
            this.textView = (TextView) itemView.findViewById(R.id.tvCharacter);
            itemView.setTag(itemView);
            // The holder is its own click handler, so a tap anywhere on the item counts.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            SelectionListener listener = CharacterAdapter.this.listener;
            if (listener != null) {
                // Position of this holder within its bound adapter, or -1 if it has none
                RecyclerView.Adapter bindingAdapter = getBindingAdapter();
                // Any failed check below leaves -1, and the click is then ignored.
                int position = -1;
                if (bindingAdapter != null) {
                    RecyclerView owner = (RecyclerView) itemView.getParent();
                    if (owner != null) {
                        RecyclerView.Adapter adapter = owner.getAdapter();
                        if (adapter != null) {
                            int globalPosition = getAbsoluteAdapterPosition();
                            // -1 is RecyclerView.NO_POSITION, returned while the holder is unbound
                            // or an update is pending; requiring the binding adapter to be the
                            // RecyclerView's own adapter makes the absolute position a position in
                            // this list.
                            if (globalPosition != -1 && getBindingAdapter() == adapter) {
                                position = globalPosition;
                            }
                        }
                    }
                }
                if (position != -1) {
                    listener.onSelected(position);
                }
            }
        }
    }
}
