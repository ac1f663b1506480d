/*
 * Cancellation hook that cancels the Call most recently stored in the given CallOnSubscribe when
 * the Rx subscription is cancelled.
 */
package app.net.http2;

public class CancelAction implements rx.functions.Cancellable {

    public final CallOnSubscribe callOnSubscribe;

    public CancelAction(CallOnSubscribe callOnSubscribe) {
        this.callOnSubscribe = callOnSubscribe;
    }

    @Override
    public void cancel() throws Exception {
        CallOnSubscribe.getCall(callOnSubscribe).cancel();
    }
}
