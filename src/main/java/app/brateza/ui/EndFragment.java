/*
 * Final game screen: shows the player's points in a formatted description and offers buttons to
 * rate and to share the app. The points come from the "POINTS_PLAYER" argument read in onCreate,
 * before onCreateView formats them. The host activity must implement HostCallbacks, and Back
 * finishes that activity.
 */
package app.brateza.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;

import com.drarivex.brateza.R;

public class EndFragment extends Fragment implements GameEventListener {
    /**
     * Set in the static block instead of inline, so it is not a compile-time constant and other
     * classes read it at run time.
     */
    public static final int UNSET;
    
    public HostCallbacks listener;
    public TextView descriptionView;
    public AppCompatButton rateButton;
    public AppCompatButton shareButton;
    public int playerPoints;


    static {
        UNSET = 0;
    }

    @Override
    public final void onDetach() {
        super.onDetach();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onHomeEvent(Bundle params) {
    }

    @Override
    public final void onBackPressed() {
        // Back ends the whole activity instead of returning to an earlier screen.
        getActivity().finish();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof HostCallbacks) {
            this.listener = (HostCallbacks) context;
            return;
        }
        // Fails at attach time when the activity does not implement HostCallbacks.
        throw new RuntimeException(context.toString() + " must implement OnFragmentActivityInteractionListener");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        	// Only POINTS_PLAYER is kept. Without arguments, playerPoints stays 0 and the screen shows
        	// 0.
        	getArguments().getInt("POINTS_CPU");
            this.playerPoints = getArguments().getInt("POINTS_PLAYER");
            getArguments().getInt("GAME_OVER");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_end, container, false);
        descriptionView = (TextView) inflate.findViewById(R.id.tvFinishDescription);
        rateButton = (AppCompatButton) inflate.findViewById(R.id.btnRate);
        shareButton = (AppCompatButton) inflate.findViewById(R.id.btnShare);
        // The game_end_description string needs one placeholder for an int, such as %d: with 12
        // points, 12 appears in that place.
        String format = String.format(getResources().getString(R.string.game_end_description), playerPoints);
        descriptionView.setText(format);
        // Both listeners keep this fragment to reach its activity when tapped.
        rateButton.setOnClickListener(new RateClickListener(this));
        shareButton.setOnClickListener(new ShareClickListener(this));
        return inflate;
    }
    

}
