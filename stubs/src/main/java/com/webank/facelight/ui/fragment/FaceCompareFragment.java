/*
 * Stand-in for the WeBank face-verify SDK's FaceCompareFragment (com.webank.facelight.ui.fragment), not
 * served: here the base of the light-reflection page (FaceLiveFragment), on the SDK's camera page
 * (FaceDetectFragment), with the members the first
 * commit's no-face reset (NoFaceListener2, NoFaceResetTask), back key (BackKeyListener3) and message
 * task (StateUpdateTask) reach: the page's step machine and order, the reflection's state (0 prepare,
 * 1 colours running, 2 end) and colour index, the reflection mask (the preview view) and detector
 * thread, the recording's file and the tip line.
 */
package com.webank.facelight.ui.fragment;

import android.widget.TextView;

import com.tencent.youtufacelive.YTPreviewHandlerThread;
import com.tencent.youtufacelive.YTReflectMask;
import com.webank.facelight.tools.WbCloudFaceVerifySdk;
import com.webank.facelight.ui.FaceVerifyStatus;


public abstract class FaceCompareFragment extends FaceDetectFragment {
    private static final String TAG = "FaceLiveFragment";

    protected WbCloudFaceVerifySdk verifySdk;
    protected FaceVerifyStatus verifyStatus;
    protected YTReflectMask reflectMask;
    protected YTPreviewHandlerThread previewThread;
    protected TextView tipText;
    protected volatile int state;
    protected int currentIndex = -1;
    protected String videoPath;

    /** The reflection's state changed (the mask's, or a reset's). */
    protected abstract void onLiveState(int state);

    public static String logTag() { return TAG; }
    public static int getState(FaceCompareFragment f) { return f.state; }
    public static YTReflectMask getPreviewView(FaceCompareFragment f) { return f.reflectMask; }
    public static YTPreviewHandlerThread getStateView(FaceCompareFragment f) { return f.previewThread; }
    public static void setCurrentIndex(FaceCompareFragment f, int index) { f.currentIndex = index; }
    public static void changeState(FaceCompareFragment f, int state) { f.onLiveState(state); }
    public static String getVideoPath(FaceCompareFragment f) { return f.videoPath; }
    public static FaceVerifyStatus getFaceVerifyStatus(FaceCompareFragment f) { return f.verifyStatus; }
    public static WbCloudFaceVerifySdk getVerifySdk(FaceCompareFragment f) { return f.verifySdk; }

    /** Shows a message in the tip line. */
    public static void showMessage(FaceCompareFragment f, String message) {
        if (f.isAdded()) {
            f.tipText.setText(message);
        }
    }
}
