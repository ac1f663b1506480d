/*
 * Runs one auto-focus on the camera thread, then hands the boolean result to
 * MainThread.runOnMainThread through AutoFocusResultTask, so the callback is not run on the camera
 * thread.
 */
package app.brilanix;

import app.brilanix.focus.AutoFocusCallback;
import app.log.Logger;
import app.base.util.MainThread;

public class AutoFocusTask implements Runnable {

    public final BrilaNix owner;

    public final AutoFocusCallback callback;

    public AutoFocusTask(BrilaNix operator, AutoFocusCallback callback) {
        this.owner = operator;
        this.callback = callback;
    }

    @Override
    public void run() {
        Logger.infoWithTag("BrilaNix", "execute auto focus task.");
        boolean focused = BrilaNix.getCamera(owner).autoFocus();
        MainThread.runOnMainThread(new AutoFocusResultTask(this, focused));
    }

}
