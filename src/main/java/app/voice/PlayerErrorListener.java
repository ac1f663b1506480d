/*
 * Resets the shared AudioPlayer player on any playback error. Returning false lets the completion
 * listener fire.
 */
package app.voice;

import android.media.MediaPlayer;

public final class PlayerErrorListener implements MediaPlayer.OnErrorListener {
    @Override
    public boolean onError(MediaPlayer mp, int i, int i1) {
        AudioPlayer.getPlayer().reset();
        return false;
    }
}
