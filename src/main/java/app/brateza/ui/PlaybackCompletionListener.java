/*
 * When a song ends, resets and releases the shared player in AudioPlayerHolder and nulls the
 * field, so GameFragment builds a new player for the next song.
 */
package app.brateza.ui;

import android.media.MediaPlayer;

public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    @Override
    public void onCompletion(MediaPlayer mp) {
        MediaPlayer player = AudioPlayerHolder.player;
        if (player != null) {
            try {
                AudioPlayerHolder.player.reset();
                AudioPlayerHolder.player.release();
                AudioPlayerHolder.player = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
