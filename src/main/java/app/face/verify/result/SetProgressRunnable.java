/*
 * Holds a progress value fixed at construction and, when run, sets it on the record fragment's
 * preview mask. This lets a value computed elsewhere be shown from the UI thread.
 */
package app.face.verify.result;

import com.webank.facelight.ui.fragment.FaceRecordFragment;

public class SetProgressRunnable implements Runnable {
    public final FaceRecordFragment fragment;
    public final int progress;
    public SetProgressRunnable(FaceRecordFragment fragment, int progress) {
        this.fragment = fragment;
        this.progress = progress;
    }
    @Override
    public void run() {
        FaceRecordFragment.getPreviewMask(fragment).setProgress(progress);
    }
}
