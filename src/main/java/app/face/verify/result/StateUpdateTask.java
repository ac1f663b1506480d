/*
 * Shows its stored message on the face comparison fragment when run, so the text can be handed to
 * any executor as a Runnable.
 */
package app.face.verify.result;

import com.webank.facelight.ui.fragment.FaceCompareFragment;

public class StateUpdateTask implements Runnable {
    public final FaceCompareFragment fragment;
    public final String message;

    public StateUpdateTask(FaceCompareFragment fragment, String message) {
        this.fragment = fragment;
        this.message = message;
    }

    @Override
    public void run() {
        FaceCompareFragment.showMessage(fragment, message);
    }
}
