package app.brilanix;

import app.brilanix.focus.AutoFocusCallback;
import app.brilanix.log.Logger;
import app.brilanix.thread.MainThread;

/**
 * Focuses on the camera thread and hands the outcome to the main thread.
 */
public class AutoFocusTask implements Runnable {

    public final BrilaNix owner;

    public final AutoFocusCallback callback;

    public AutoFocusTask(BrilaNix operator, AutoFocusCallback callback) {
        this.owner = operator;
        this.callback = callback;
    }

    @Override
    public void run() {
        Logger.info("BrilaNix", "execute auto focus task.");
        // This blocks the camera thread until focusing ends, so queued tasks wait behind it.
        boolean focused = BrilaNix.getCamera(owner).autoFocus();
        MainThread.post(new AutoFocusResultTask(this, focused));
    }

}
