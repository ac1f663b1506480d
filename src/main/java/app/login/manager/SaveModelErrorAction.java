package app.login.manager;

import android.util.Log;

import rx.functions.Action1;

/**
 * Save failures are only logged; the caller's listener gets no callback on this path.
 */
public class SaveModelErrorAction implements Action1<Throwable> {

    public final LoginManager manager;

    public SaveModelErrorAction(LoginManager manager) {
        this.manager = manager;
    }

    @Override
    public void call(Throwable throwable) {
        Log.i("save model", "save model fail");
    }


}
