/*
 * Handles the rate prompt's later button by only dismissing the dialog; no preference is written.
 */
package rating;

import android.content.DialogInterface;

/**
 * "Later": closes the rate prompt; the launch counter keeps it coming back.
 */
public final class LaterClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
