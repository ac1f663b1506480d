/*
 * Passes one camera preview frame to the media recorder as its bytes plus the frame's own width
 * and height, packaged as a Runnable.
 */
package app.face.verify.result;

import app.brilanix.preview.PreviewFrame;

import com.webank.record.WeMediaManager;

public class PreviewFrameTask2 implements Runnable {
    public final ResultListener handler;
    public final PreviewFrame frame;

    public PreviewFrameTask2(ResultListener handler, PreviewFrame frame) {
        this.handler = handler;
        this.frame = frame;
    }

    @Override
    public void run() {
        WeMediaManager.getInstance().onPreviewFrame(frame.getData(), frame.getSize().width, frame.getSize().height);
    }
}
