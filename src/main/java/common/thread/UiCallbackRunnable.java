/*
 * Hands the stored result to the owning CallableUiTask's callback, if there is one. Exceptions
 * thrown by the callback are printed and do not escape run.
 */
package common.thread;

public class UiCallbackRunnable implements Runnable {

    public final CallableUiTask owner;
    public final Object result;

    public UiCallbackRunnable(CallableUiTask owner, Object result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void run() {
        if (owner.callback != null) {
            try {
                owner.callback.callback(result);
            } catch (Exception error) {
                error.printStackTrace();
            }
        }
    }
}
