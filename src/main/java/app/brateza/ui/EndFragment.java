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
    public static final int UNSET;
    
    public HostCallbacks listener;
    public TextView descriptionView;
    public AppCompatButton rateButton;
    public AppCompatButton shareButton;
    public int playerPoints;


    static {
        // Assigned once here and never changed.
        UNSET = 0;
    }

    @Override
    public final void A() {
        this.C = true;
    }

    @Override
    public final void D() {
        this.C = true;
    }

    @Override
    public final void onHomeEvent(Bundle params) {
    }

    @Override
    public final void onBackPressed() {
        k().finish();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Attaching fails unless the host context implements HostCallbacks.
        if (context instanceof HostCallbacks) {
            this.listener = (HostCallbacks) context;
            return;
        }
        throw new RuntimeException(context.toString() + " must implement OnFragmentActivityInteractionListener");
    }

    @Override
    public final void x(Bundle savedInstanceState) {
        super.x(savedInstanceState);
        if (this.f != null) {
        	// Only POINTS_PLAYER is kept. If f is null, playerPoints stays 0 and the screen shows
        	// 0.
        	this.f.getInt("POINTS_CPU");
            this.playerPoints = this.f.getInt("POINTS_PLAYER");
            this.f.getInt("GAME_OVER");
        }
    }

    @Override
    public final View y(LayoutInflater inflater, ViewGroup container) {
        View inflate = inflater.inflate(R.layout.fragment_end, container, false);
        descriptionView = (TextView) inflate.findViewById(R.id.tvFinishDescription);
        rateButton = (AppCompatButton) inflate.findViewById(R.id.btnRate);
        shareButton = (AppCompatButton) inflate.findViewById(R.id.btnShare);
        // The game_end_description string must take exactly one argument that accepts an Integer,
        // or String.format throws.
        Object[] objArr = new Object[1];
        objArr[0] = Integer.valueOf(this.playerPoints);
        
        String format = String.format(r().getString(R.string.game_end_description), objArr);
        descriptionView.setText(format);
        // Both listeners hold this fragment and look up the package name on each click.
        rateButton.setOnClickListener(new RateClickListener(this));
        shareButton.setOnClickListener(new ShareClickListener(this));
        return inflate;
    }
    

}
