/*
 * Handles a pass: stops the think timer, shows the pass message, disables both buttons and, after
 * startDelayMillis, calls GameFragment.handleTurnTimeout, so a pass ends the turn the same way a
 * timeout does.
 */
package app.brateza.ui;

import android.view.View;

import com.drarivex.brateza.R;

/** @noinspection NullableProblems */
public final class PassClickListener implements View.OnClickListener {
    private final GameFragment host;

    public PassClickListener(GameFragment gameFragment) {
        this.host = gameFragment;
    }

    @Override
    public final void onClick(View view) {
        // Stopped first so the think timer cannot run out while the pass is pending.
        host.cancelThinkTimer();
        GameFragment fragment = host;
        fragment.statusView.setText(fragment.getString(R.string.message_pass));
        // As with sing, both buttons are disabled so the pass is handled only once.
        fragment.singButton.setEnabled(false);
        fragment.passButton.setEnabled(false);
        fragment.handler.postDelayed(new Runnable() {

            @Override
            public final void run() {
                GameFragment.handleTurnTimeout(PassClickListener.this.host);
            }
        }, fragment.startDelayMillis);
    }
}
