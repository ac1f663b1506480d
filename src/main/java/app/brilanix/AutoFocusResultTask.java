/*
 * Runs on the main thread to hand the result of one auto-focus attempt to the task's callback. A
 * success passes along the owning BrilaNix, and a failure passes nothing.
 */
package app.brilanix;

import app.log.Logger;

public class AutoFocusResultTask implements Runnable {

    public final AutoFocusTask owner;

    public final boolean focused;

    public AutoFocusResultTask(AutoFocusTask task, boolean focused) {
        this.owner = task;
        this.focused = focused;
    }

    @Override
    public void run() {
        Logger.debugWithTag("BrilaNix", "autoFocus result:" + focused);
        if (focused) {
            // On success the callback receives the BrilaNix that ran the focus.
            owner.callback.onFocusSuccess(owner.owner);
        } else {
            owner.callback.onFocusFailed();
        }
    }
}
