/*
 * Error callback for phone login; a thrown failure reaches the listener as an NvwaError with code
 * -1.
 */
package app.login.phone;

import com.obronix.common.baselibcomponent.http.NvwaError;
import com.obronix.common.user.api.login.PhoneLoginListener;

import rx.functions.Action1;

public class PhoneLoginErrorAction implements Action1<Throwable> {

    public final PhoneLoginExec owner;
    public final PhoneLoginListener listener;

    public PhoneLoginErrorAction(PhoneLoginExec owner, PhoneLoginListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void call(Throwable e) {
        // The message is passed on as is and may be null.
        listener.onError(new NvwaError(-1, e.getMessage()));
    }


}
