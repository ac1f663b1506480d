/*
 * Receives media player events from the native layer through static entry points and routes each
 * one to the Java handlers registered for the player whose index matches. Every method locks
 * ZegoMediaPlayerInternalImpl.class and scans mediaplayerToIdxAndEventhandler, the map it shares
 * with that class, comparing each entry's kMediaPlayerIdx against the incoming index. Event, load
 * and seek results are queued through mUIHandler.post. Raw audio and video frames are handed to
 * their handlers on the calling thread while the lock is still held. Integer codes for channels,
 * states and formats are turned into enum constants by ordinal before the scan.
 */
package im.zego.zegoexpress.internal;

import im.zego.zegoexpress.ZegoMediaPlayer;
import im.zego.zegoexpress.callback.IZegoMediaPlayerAudioHandler;
import im.zego.zegoexpress.callback.IZegoMediaPlayerEventHandler;
import im.zego.zegoexpress.callback.IZegoMediaPlayerLoadResourceCallback;
import im.zego.zegoexpress.callback.IZegoMediaPlayerSeekToCallback;
import im.zego.zegoexpress.constants.ZegoAudioChannel;
import im.zego.zegoexpress.constants.ZegoAudioSampleRate;
import im.zego.zegoexpress.constants.ZegoMediaPlayerNetworkEvent;
import im.zego.zegoexpress.constants.ZegoMediaPlayerState;
import im.zego.zegoexpress.constants.ZegoVideoFrameFormat;
import im.zego.zegoexpress.entity.ZegoAudioFrameParam;
import im.zego.zegoexpress.entity.ZegoVideoFrameParam;
import im.zego.zegoexpress.utils.ZegoCallbackHelpers;

import java.nio.ByteBuffer;
import java.util.Map;

/**
 * jni 回调 C++ 层和java层进行数据交换
 *
 */
public class ZegoMediaPlayerJniCallback {

    /**
     * Looks up the load callback stored on the matching entry and posts it with the raw error
     * code; this method does not clear the callback from the entry.
     */
    public static void onLoadResourceCallback(int mediaPlayerIdx, int errorcode) {
        // The class lock stops the map from changing during iteration only if every other user of
        // the map synchronizes on the same monitor.
        synchronized (ZegoMediaPlayerInternalImpl.class){
            for (Map.Entry<ZegoMediaPlayer, ZegoMediaPlayerInternalImpl.IdxAndHandler> entry :
                    ZegoMediaPlayerInternalImpl.mediaplayerToIdxAndEventhandler.entrySet()) {
                if (entry.getValue().kMediaPlayerIdx == mediaPlayerIdx) {
                    IZegoMediaPlayerLoadResourceCallback _cb = entry.getValue().loadResourceCallback;
                    if (_cb == null) {
                        // This returns from the whole method, not just from this entry, so once a
                        // matching entry has no callback, no later entries are examined.
                        return;
                    }

                    // The callback runs later on the handler's thread, after the lock is released;
                    // _cb and errorcode are captured as effectively final values.
                    ZegoMediaPlayerInternalImpl.mUIHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            _cb.onLoadResourceCallback(errorcode);
                        }
                    });
                }
            }
        }
    }

    public static void onMediaPlayerAudioHandlerCallback(int mediaPlayerIdx, ByteBuffer data, int datalen, int channelIndex, int sampleRateValue) {
        ZegoAudioFrameParam param = new ZegoAudioFrameParam();

        // Lookup is by ordinal: channelIndex 0 gives the first ZegoAudioChannel constant and 1
        // gives the second. An index outside values() throws ArrayIndexOutOfBoundsException before
        // any handler is reached.
        param.channel = ZegoAudioChannel.values()[channelIndex];
        // The sample rate arrives as a numeric value and is converted through a lookup by value,
        // not by ordinal.
        param.sampleRate = ZegoAudioSampleRate.getZegoAudioSampleRate(sampleRateValue);

        synchronized (ZegoMediaPlayerInternalImpl.class) {
            for (Map.Entry<ZegoMediaPlayer, ZegoMediaPlayerInternalImpl.IdxAndHandler> entry :
                    ZegoMediaPlayerInternalImpl.mediaplayerToIdxAndEventhandler.entrySet()) {
                if (entry.getValue().kMediaPlayerIdx == mediaPlayerIdx) {
                    IZegoMediaPlayerAudioHandler _audiohander = entry.getValue().audioHandler;
                    if (_audiohander == null) {
                        return;
                    }

                    // This call is synchronous and inside the lock, so the handler runs on the
                    // native caller's thread and holds the monitor until it returns; the buffer is
                    // passed as received, with datalen alongside.
                    _audiohander.onAudioFrame(
                            entry.getKey(),
                            data,
                            datalen,
                            param
                    );

                }
            }
        }
    }

    public static void onMediaPlayerNetWorkEventCallback(int event, int mediaPlayerIdx) {
        // The enum is converted before the lock is taken, so a bad ordinal fails without touching
        // the map.
        ZegoMediaPlayerNetworkEvent zegoMediaPlayerNetworkEvent = ZegoMediaPlayerNetworkEvent.values()[event];
        synchronized (ZegoMediaPlayerInternalImpl.class) {
            for (final Map.Entry<ZegoMediaPlayer, ZegoMediaPlayerInternalImpl.IdxAndHandler> item:
                 ZegoMediaPlayerInternalImpl.mediaplayerToIdxAndEventhandler.entrySet()) {
                if (item.getValue().kMediaPlayerIdx == mediaPlayerIdx) {
                    final IZegoMediaPlayerEventHandler iZegoEventHandler = item.getValue().eventHandler;
                    if (iZegoEventHandler == null) {
                        return;
                    }

                    ZegoMediaPlayerInternalImpl.mUIHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The runnable captures item, so item.getKey() is read when the
                            // runnable runs, not during the scan.
                            iZegoEventHandler.onMediaPlayerNetworkEvent(item.getKey(),zegoMediaPlayerNetworkEvent);
                        }
                    });
                }
            }
        }
    }

    public static void onMediaPlayerPlayingProgressCallback(int mediaPlayerIdx, long millisecond) {
        synchronized (ZegoMediaPlayerInternalImpl.class) {
            for (final Map.Entry<ZegoMediaPlayer, ZegoMediaPlayerInternalImpl.IdxAndHandler> item:
                    ZegoMediaPlayerInternalImpl.mediaplayerToIdxAndEventhandler.entrySet()) {
                if (item.getValue().kMediaPlayerIdx == mediaPlayerIdx) {
                    final IZegoMediaPlayerEventHandler iZegoEventHandler = item.getValue().eventHandler;
                    if (iZegoEventHandler == null) {
                        return;
                    }

                    ZegoMediaPlayerInternalImpl.mUIHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Unlike the other posted events, progress delivery takes the class
                            // lock again on the handler's thread, so it waits for any scan that is
                            // still in progress.
                            synchronized (ZegoMediaPlayerInternalImpl.class) {
                                iZegoEventHandler.onMediaPlayerPlayingProgress(item.getKey(),millisecond);
                            }
                        }
                    });
                }
            }
        }
    }

    public static void onMediaPlayerStateUpdateCallback(int state, int errorcode, int mediaPlayerIdx) {
        // The state ordinal maps straight to a ZegoMediaPlayerState constant, and errorcode is
        // forwarded unchanged with it.
        ZegoMediaPlayerState zegoMediaPlayerState = ZegoMediaPlayerState.values()[state];

        synchronized (ZegoMediaPlayerInternalImpl.class) {
            for (final Map.Entry<ZegoMediaPlayer, ZegoMediaPlayerInternalImpl.IdxAndHandler> item:
                    ZegoMediaPlayerInternalImpl.mediaplayerToIdxAndEventhandler.entrySet()) {
                if (item.getValue().kMediaPlayerIdx == mediaPlayerIdx) {
                    final IZegoMediaPlayerEventHandler iZegoEventHandler = item.getValue().eventHandler;
                    if (iZegoEventHandler == null) {
                        return;
                    }

                    ZegoMediaPlayerInternalImpl.mUIHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            iZegoEventHandler.onMediaPlayerStateUpdate(item.getKey(),zegoMediaPlayerState,errorcode);
                        }
                    });
                }
            }
        }
    }

    public static void onMediaPlayerVideoHandlerCallback(int mediaPlayerIdx, ByteBuffer[] data, int[] datalen, int[]strides, int format, int width, int height) {
        ZegoVideoFrameParam param = new ZegoVideoFrameParam();
        param.height = height;
        // Each stride is copied into the param's own array, which must have at least
        // strides.length slots or an index exception is thrown.
        for (int i = 0; i < strides.length; i++) {
            param.strides[i] = strides[i];
        }
        param.width = width;
        // The format is an ordinal into ZegoVideoFrameFormat and is resolved before the lock, like
        // the other enums.
        param.format = ZegoVideoFrameFormat.values()[format];

        synchronized (ZegoMediaPlayerInternalImpl.class) {
            for (Map.Entry<ZegoMediaPlayer, ZegoMediaPlayerInternalImpl.IdxAndHandler> entry :
                    ZegoMediaPlayerInternalImpl.mediaplayerToIdxAndEventhandler.entrySet()) {
                if (entry.getValue().kMediaPlayerIdx == mediaPlayerIdx) {
                    // The handler is held as Object and invoked by reflection through
                    // ZegoCallbackHelpers; if that helper never resolved the handler method, the
                    // frame is dropped with no signal.
                    Object _videohander = entry.getValue().videoHandler;
                    if (_videohander == null) {
                        return;
                    }

                    ZegoCallbackHelpers.callMediaVideoFrameMethod(_videohander, entry.getKey(), data, datalen, param);
                }
            }
        }
    }

    public static void onSeekToTimeCallback(int seq, int mediaPlayerIdx, int errorcode) {
        synchronized (ZegoMediaPlayerInternalImpl.class) {
            for (final Map.Entry<ZegoMediaPlayer, ZegoMediaPlayerInternalImpl.IdxAndHandler> item:
                    ZegoMediaPlayerInternalImpl.mediaplayerToIdxAndEventhandler.entrySet()) {
                if (item.getValue().kMediaPlayerIdx == mediaPlayerIdx) {
                    // Seek callbacks are keyed by the seq number passed with the completion, so
                    // only the callback registered under that seq is invoked.
                    IZegoMediaPlayerSeekToCallback _cb = item.getValue().seekToTimeCallbackHashMap.get(seq);
                    if (_cb == null) {
                        return;
                    }

                    final IZegoMediaPlayerSeekToCallback cb  = _cb;

                    ZegoMediaPlayerInternalImpl.mUIHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            cb.onSeekToTimeCallback(errorcode);
                            // Removal happens inside the runnable after the callback returns, so
                            // the entry stays in the map until the handler's thread processes it.
                            item.getValue().seekToTimeCallbackHashMap.remove(seq);
                        }
                    });
                }
            }
        }
    }

}
