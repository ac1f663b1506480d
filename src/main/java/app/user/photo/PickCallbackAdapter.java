/*
 * Adapts an RxJava Action1 to PhotoPickCallback. Each pick result, including null, goes to the
 * action, while result codes and dialog dismissal are ignored.
 */
package app.user.photo;

import app.user.photo.callback.PhotoPickCallback;

import rx.functions.Action1;

public final class PickCallbackAdapter implements PhotoPickCallback {
    public final Action1 callback;

    public PickCallbackAdapter(Action1 callback) {
        this.callback = callback;
    }

    @Override public void onPickResult(String path, int resultCode) {
        callback.call(path);
    }

    @Override public void onDialogDismiss(int resultCode) {

    }
}
