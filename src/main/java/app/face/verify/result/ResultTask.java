/*
 * Runnable queued by ResultListener on the result executor; it passes its one preview frame to the
 * detect fragment's handleFrame on that executor's thread.
 */
package app.face.verify.result;

import com.webank.facelight.ui.fragment.FaceDetectFragment;

import app.brilanix.preview.PreviewFrame;

public class ResultTask implements Runnable {

    public final ResultListener holder;
    public final PreviewFrame frameResult;

    public ResultTask(ResultListener holder, PreviewFrame frame) {
        this.holder = holder;
        this.frameResult = frame;
    }

    @Override
    public void run() {
        FaceDetectFragment.handleFrame(this.holder.controller, frameResult);
    }
}
