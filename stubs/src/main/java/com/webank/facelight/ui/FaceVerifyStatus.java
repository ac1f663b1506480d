/*
 * Stand-in for the WeBank face-verify SDK's FaceVerifyStatus (com.webank.facelight.ui), not served:
 * the compare modes, and a page's step machine: the current step and when it began, the liveness
 * actions asked in turn (the order's, from the server), whether the actions are under way; every
 * step change is told to the page on the main thread.
 */
package com.webank.facelight.ui;

import android.os.Handler;
import android.os.Looper;

import com.webank.facelight.tools.WbCloudFaceVerifySdk;

public class FaceVerifyStatus {
    /** REFLECTION: liveness by light reflection and actions; ACT: liveness by actions and a recording. */
    public enum Mode { REFLECTION, ACT }

    /** The steps of a liveness page. */
    public enum Status { PREVIEW, FINDFACE, ACTPREPARE, LIVEPREPARE, FACELIVE, ACTIVEDETECT, UPLOAD, ERROR, OUTOFTIME, FINISHED }

    /** The actions that may be asked (the order's come from WbCloudFaceVerifySdk.getLiveActions). */
    public enum LiveAction { BLINKING, OPENMOUTH, SHAKEHEAD }

    /** The page told of each step change. */
    public interface StatusListener {
        void onStatusChanged(Status status);
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final StatusListener listener;
    private volatile Status current = Status.PREVIEW;
    private volatile long stepStart = System.currentTimeMillis();
    private volatile int action;
    private volatile boolean acting;

    public FaceVerifyStatus(StatusListener listener) {
        this.listener = listener;
    }

    public Status getCurrentStep() { return current; }

    /** When the current step began (System.currentTimeMillis). */
    public long getStepStartTime() { return stepStart; }

    public void setCurrentStep(final Status status) {
        current = status;
        stepStart = System.currentTimeMillis();
        main.post(() -> listener.onStatusChanged(status));
    }

    public LiveAction getCurrentAction() { return WbCloudFaceVerifySdk.getInstance().getLiveActions()[action]; }

    /** Whether the current action is the last one (its frames give the best picture). */
    public boolean isLastAction() { return action == WbCloudFaceVerifySdk.getInstance().getLiveActions().length - 1; }

    public boolean isActing() { return acting; }
    public void setActing(boolean acting) { this.acting = acting; }

    /** The next action, or the upload when all were done. */
    public void nextAction() {
        if (isLastAction()) {
            acting = false;
            setCurrentStep(Status.UPLOAD);
        } else {
            action++;
            setCurrentStep(Status.ACTIVEDETECT);
        }
    }

    /** Back to the first action, none under way. */
    public void resetActions() {
        action = 0;
        acting = false;
    }
}
