/*
 * Opens this app's store page: it first tries a market: link, falls back to the https store page
 * in any app that can view it, and shows a toast if neither can be opened. Any other exception is
 * printed rather than allowed to end the app.
 */
package app.brateza.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

/** @noinspection NullableProblems */
public final class RateClickListener implements View.OnClickListener {
    private final EndFragment host;

    public RateClickListener(EndFragment endFragment) {
        this.host = endFragment;
    }

    @Override
    public final void onClick(View view) {
        Fragment fragment = this.host;
        String str = "market://details?id=";
        String packageName;
        try {
            Intent intent = new Intent("android.intent.action.VIEW");
            // With no activity attached this throws, and the outer catch prints it.
            packageName = fragment.getActivity().getApplicationInfo().packageName;
            intent.setData(Uri.parse(str + packageName));
            boolean started = true;
            try {
                fragment.startActivity(intent);
            } catch (ActivityNotFoundException anfe) {
                started = false;
            }
            if (!started) {
                // The same intent is reused with only its data changed to the web address.
                str = "https://play.google.com/store/apps/details?id=";
                intent.setData(Uri.parse(str + packageName));
                boolean found = true;
                try {
                    fragment.startActivity(intent);
                } catch (ActivityNotFoundException anfe2) {
                    found = false;
                }
                if (!found) {
                    Context context = fragment.getActivity();
                    String str2 = "Could not open Android market, please install the market app.";
                    Toast.makeText(context, str2, Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
