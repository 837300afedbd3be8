/*
 * Holds one MediaPlayer in a static field so the game screen and the completion listener share it.
 */
package app.brateza.ui;

import android.media.MediaPlayer;

public final class AudioPlayerHolder {
    public static MediaPlayer player = null;
}
