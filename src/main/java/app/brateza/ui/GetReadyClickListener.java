/*
 * Starts the player's singing turn: stops the think timer, shows the get-ready message and
 * disables both buttons, then after startDelayMillis shows the recording message and starts the
 * sing timer for singTimeMillis.
 */
package app.brateza.ui;

import android.view.View;

import com.drarivex.brateza.R;

/** @noinspection NullableProblems */
public final class GetReadyClickListener implements View.OnClickListener {
    private final GameFragment host;

    public GetReadyClickListener(GameFragment gameFragment) {
        this.host = gameFragment;
    }

    @Override
    public final void onClick(View view) {
        // Stopped first so the think timer cannot run out during the get-ready delay.
        host.cancelThinkTimer();
        GameFragment fragment = host;
        fragment.statusView.setText(fragment.getString(R.string.message_get_ready));
        host.singButton.setEnabled(false);
        host.passButton.setEnabled(false);
        fragment.handler.postDelayed(new Runnable() {
            
            @Override
            public final void run() {
                GameFragment fragment = GetReadyClickListener.this.host;
                fragment.statusView.setText(fragment.getString(R.string.message_recording));
                fragment.startSingTimer(fragment.singTimeMillis);
            }
        }, fragment.startDelayMillis);
    }

}
