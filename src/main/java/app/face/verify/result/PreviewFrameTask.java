/*
 * Runnable queued once per preview frame by FramePreviewListener. On the executor thread, it
 * passes the frame's bytes, width and height to the WeMediaManager singleton.
 */
package app.face.verify.result;

import app.brilanix.preview.PreviewFrame;
import com.webank.record.WeMediaManager;

public class PreviewFrameTask implements Runnable {
    public final FramePreviewListener owner;
    public final PreviewFrame frame;

    public PreviewFrameTask(FramePreviewListener owner, PreviewFrame frame) {
        this.owner = owner;
        this.frame = frame;
    }

    @Override
    public void run() {
        WeMediaManager
                .getInstance()
                .onPreviewFrame(frame.getData(), frame.getSize().width, frame.getSize().height);
    }
}
