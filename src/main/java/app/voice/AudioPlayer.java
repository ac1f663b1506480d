/*
 * Plays one audio file at a time through a single shared MediaPlayer held in static fields. play
 * creates the player on first use or resets it, then prepares it asynchronously and starts once
 * preparation finishes. pause and resume toggle the paused flag, so resume only restarts playback
 * that pause stopped. release drops the player so the next play builds a new one. formatDuration
 * turns a seconds count into minutes:seconds text.
 */
package app.voice;

import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;

public class AudioPlayer {
    public static MediaPlayer sPlayer;
    public static boolean paused;
    public static String sCurrentPath;

    public static MediaPlayer getPlayer() {
        return sPlayer;
    }

    public static void pause() {
        if (sPlayer != null && sPlayer.isPlaying()) {
            sPlayer.pause();
            paused = true;
        }
    }

    public static void release() {
        if (sPlayer != null) {
            sPlayer.release();
            sPlayer = null;
        }
    }

    public static void resume() {
        if (sPlayer != null && paused) {
            sPlayer.start();
            paused = false;
        }
    }

    public static void play(String path, MediaPlayer.OnCompletionListener listener) {
        if (sPlayer == null) {
            sPlayer = new MediaPlayer();
            sPlayer.setOnErrorListener(new PlayerErrorListener());
        } else {
            sPlayer.reset();
        }
        try {
            sCurrentPath = path;
            sPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            sPlayer.setDataSource(path);
            sPlayer.setOnCompletionListener(listener);
            // prepareAsync returns at once; playback begins only in this callback, once the source
            // is ready.
            sPlayer.setOnPreparedListener(mp -> sPlayer.start());
            sPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * duration is whole seconds as text, and a non-numeric value throws NumberFormatException.
     * Examples: "75" gives "1:15", "65" gives "1:05", "42" gives "0:42", "9" gives "0:09".
     */
    public static String formatDuration(String duration) {
        String format;
        int length = Integer.parseInt(duration);
        int time = length / 60;
        int second;
        if (time > 0) {
            second = length % 60;
            if (second >= 10) {
                format = time + ":" + second;
            } else {
                format = time + ":0" + second;
            }
        } else {
            if (duration.length() >= 2) {
                format = "0:" + duration;
            } else {
                format = "0:0" + duration;
            }
        }
        return format;
    }
}
