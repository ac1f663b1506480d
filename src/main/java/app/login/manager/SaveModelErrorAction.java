/*
 * Error callback for saveUserModel's upload: a thrown failure becomes an NvwaError with code -1.
 */
package app.login.manager;

import android.util.Log;

import com.obronix.common.baselibcomponent.http.NvwaError;
import com.obronix.common.user.api.SaveUserModelListener;

import rx.functions.Action1;

/**
 * Save failures are logged and reported to the caller's listener, when there is one.
 */
public class SaveModelErrorAction implements Action1<Throwable> {

    public final LoginManager manager;
    public final SaveUserModelListener listener;

    public SaveModelErrorAction(LoginManager manager, SaveUserModelListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void call(Throwable throwable) {
        Log.i("save model", "save model fail");
        // String.valueOf turns a null exception message into the text "null" rather than passing
        // null on. Without a listener the failure is only logged.
        if (null != this.listener)
            listener.onError(new NvwaError(-1, String.valueOf(throwable.getMessage())));
    }


}
