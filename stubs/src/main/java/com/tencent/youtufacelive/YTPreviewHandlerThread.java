/*
 * Stand-in for the YouTu face-live library's YTPreviewHandlerThread (com.tencent.youtufacelive), not
 * served: the light-reflection detector's thread. It reads the camera's preview frames (a frame
 * without a face is null, see WeCamera.lens): each one gives the metering feedback (the face's box
 * and its light) or "no face"; at each colour the reflection mask shows while running (state 1, setIndex) it notes whether a
 * face is there to reflect it. At the end state (message 2) it answers the upload data when every
 * colour was reflected by a face, or the error AG_NO_FACE (-1491) when one was not.
 */
package com.tencent.youtufacelive;

import android.graphics.Rect;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.tencent.youtuface.DataPack;

import java.util.Arrays;

public class YTPreviewHandlerThread extends HandlerThread {
    public interface ISetCameraParameterListener {
        void onNoFace();
        void onSetMeteringAreas(Rect rect, float lux, float cct, float maxLum);
    }

    public interface IUploadListener {
        void onError(int code, String msg);
        void onUpload(String result, DataPack deltaPack);
    }

    /** Messages of the thread's handler: a preview frame, the mask's end state. */
    public static final int MSG_FRAME = 1, MSG_END = 2;

    private final ISetCameraParameterListener cameraListener;
    private final IUploadListener uploadListener;
    private Handler handler;
    private volatile byte[] lastFrame;
    private volatile int state;
    private volatile boolean[] reflected = new boolean[0];
    private int width;
    private int height;

    public YTPreviewHandlerThread(ISetCameraParameterListener cameraListener, IUploadListener uploadListener) {
        super("YTPreviewHandlerThread");
        this.cameraListener = cameraListener;
        this.uploadListener = uploadListener;
    }

    /** The thread's handler (after start): MSG_FRAME with the frame, MSG_END. */
    public synchronized Handler getHandler() {
        if (handler == null) {
            handler = new Handler(getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    if (msg.what == MSG_FRAME) {
                        onFrame((byte[]) msg.obj);
                    } else if (msg.what == MSG_END) {
                        onEnd();
                    }
                }
            };
        }
        return handler;
    }

    /** Hands one preview frame (width x height) to the thread. */
    public void onPreviewFrame(byte[] frame, int width, int height) {
        this.width = width;
        this.height = height;
        getHandler().obtainMessage(MSG_FRAME, frame).sendToTarget();
    }

    public void setState(int state) {
        this.state = state;
    }

    /** The mask shows colour index of total (for duration ms): a face in front of the camera reflects it. */
    public void setIndex(int index, int duration, int total) {
        if (index < 0 || state != 1) {
            return;
        }
        if (reflected.length != total) {
            reflected = new boolean[total];
        }
        reflected[index] = lastFrame != null;
    }

    private void onFrame(byte[] frame) {
        lastFrame = frame;
        if (frame == null) {
            cameraListener.onNoFace();
            return;
        }
        int max = 0;
        long sum = 0;
        for (byte b : frame) {
            sum += b & 0xff;
            max = Math.max(max, b & 0xff);
        }
        // The face's box is the middle of the picture, its light the frame's mean brightness.
        cameraListener.onSetMeteringAreas(new Rect(width / 4, height / 4, width * 3 / 4, height * 3 / 4),
                frame.length == 0 ? 0 : (float) sum / frame.length, 5500f, max);
    }

    private void onEnd() {
        boolean[] colours = reflected;
        int count = 0;
        for (boolean r : colours) {
            count += r ? 1 : 0;
        }
        if (colours.length == 0 || count < colours.length) {
            uploadListener.onError(-1491, "no face reflected " + count + " of " + colours.length + " colours " + Arrays.toString(colours));
            return;
        }
        uploadListener.onUpload(count + "/" + colours.length, new DataPack(colours.length, count));
    }
}
