/*
 * Dialog button handler that writes dontshowagain=true through the given preferences editor, then
 * dismisses the dialog.
 */
package rating;

import android.content.DialogInterface;
import android.content.SharedPreferences;

/**
 * "No, thanks": stores dontshowagain so later launches skip the rate prompt.
 */
public final class NeverClickListener implements DialogInterface.OnClickListener {
    private final SharedPreferences.Editor editor;

    public NeverClickListener(SharedPreferences.Editor editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // With a null editor nothing is saved but the dialog still closes; commit() writes
        // synchronously.
        if (editor != null) {
            editor.putBoolean("dontshowagain", true);
            editor.commit();
        }
        dialog.dismiss();
    }
}
