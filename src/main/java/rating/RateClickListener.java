/*
 * Dialog button handler that starts an ACTION_VIEW intent for the market details URI built from
 * the given package name, then dismisses the dialog.
 */
package rating;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * "Rate now": opens this app's page in the market app.
 */
public final class RateClickListener implements DialogInterface.OnClickListener {
    private final Context context;
    private final String packageName;

    public RateClickListener(Context context, String packageName) {
        this.context = context;
        this.packageName = packageName;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        dialog.dismiss();
    }
}
