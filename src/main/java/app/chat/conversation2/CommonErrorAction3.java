/*
 * Error callback passing code -1000 and the throwable's message, possibly null, to the listener.
 * It prints nothing and ignores the error entirely when no listener was given.
 */
package app.chat.conversation2;

import com.obronix.common.newimcomponent.api.listener.CommonListener;

import rx.functions.Action1;

public class CommonErrorAction3 implements Action1<Throwable> {
    public final GroupChatRequester helper;
    public final CommonListener listener;

    public CommonErrorAction3(GroupChatRequester helper, CommonListener listener) {
        this.helper = helper;
        this.listener = listener;
    }

    @Override
    public void call(Throwable throwable) {
        if (listener != null) {
            listener.onFailed(-1000, throwable.getMessage());
        }
    }
}
