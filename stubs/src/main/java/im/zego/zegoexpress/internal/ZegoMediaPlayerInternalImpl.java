/*
 * Stand-in for ZEGO Express (im.zego.zegoexpress, the RTC engine, which no registry serves here): the
 * table of media players and their handlers, which the player callbacks look up by the player's
 * index, and the main-thread handler they post to. The app makes no media player, so the table
 * stays empty.
 */
package im.zego.zegoexpress.internal;

import android.os.Handler;
import android.os.Looper;

import im.zego.zegoexpress.ZegoMediaPlayer;
import im.zego.zegoexpress.callback.IZegoMediaPlayerAudioHandler;
import im.zego.zegoexpress.callback.IZegoMediaPlayerEventHandler;
import im.zego.zegoexpress.callback.IZegoMediaPlayerLoadResourceCallback;
import im.zego.zegoexpress.callback.IZegoMediaPlayerSeekToCallback;

import java.util.HashMap;

public class ZegoMediaPlayerInternalImpl {

    public static final Handler mUIHandler = new Handler(Looper.getMainLooper());

    public static final HashMap<ZegoMediaPlayer, IdxAndHandler> mediaplayerToIdxAndEventhandler = new HashMap<>();

    /** One player's index and the handlers set on it. */
    public static class IdxAndHandler {
        public int kMediaPlayerIdx;
        public IZegoMediaPlayerEventHandler eventHandler;
        public Object videoHandler;
        public IZegoMediaPlayerAudioHandler audioHandler;
        public IZegoMediaPlayerLoadResourceCallback loadResourceCallback;
        public final HashMap<Integer, IZegoMediaPlayerSeekToCallback> seekToTimeCallbackHashMap = new HashMap<>();
    }
}
