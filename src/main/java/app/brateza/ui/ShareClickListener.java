/*
 * Shares a plain-text line naming the game, followed by a store link built from this app's package
 * name, through the system chooser titled "Share via".
 */
package app.brateza.ui;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

/** @noinspection NullableProblems */
public final class ShareClickListener implements View.OnClickListener {
    private final EndFragment host;

    public ShareClickListener(EndFragment endFragment) {
        this.host = endFragment;
    }

    @Override
    public final void onClick(View view) {
        Fragment fragment = this.host;
        String packageName = fragment.getActivity().getApplicationInfo().packageName;
        Intent shareIntent = new Intent("android.intent.action.SEND");
        shareIntent.setType("text/plain");
        StringBuilder sb = new StringBuilder();
        sb.append("Antakshari - Musical Game \n https://play.google.com/store/apps/details?id=");
        sb.append(packageName);
        shareIntent.putExtra("android.intent.extra.TEXT", sb.toString());
        // The chooser is shown on every share, even when a default app for text is set.
        fragment.startActivity(Intent.createChooser(shareIntent, "Share via"));
    }
}
