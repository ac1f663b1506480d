/*
 * Passes a response downstream only if GroupChatRequester does not mark it failed. Otherwise it
 * notifies the listener with the response's error code and a message, and returns false.
 */
package app.chat.conversation2;

import com.obronix.common.network.api.RspNvwaDefault;
import com.obronix.common.newimcomponent.api.listener.CommonListener;

import rx.functions.Func1;

public class ResponseCheckFunc2 implements Func1<RspNvwaDefault, Boolean> {
    public final GroupChatRequester helper;
    public final CommonListener listener;

    public ResponseCheckFunc2(GroupChatRequester helper, CommonListener listener) {
        this.helper = helper;
        this.listener = listener;
    }

    @Override
    public Boolean call(RspNvwaDefault response) {
        if (GroupChatRequester.isFailed(helper, response)) {
            if (listener != null) {
                // A response marked successful yet judged failed gets a fixed text. An
                // unsuccessful one forwards getErrorMessage() as returned, even if null.
                listener.onFailed(response.getErrorCode(), response.isSuccess ? "数据异常" : response.getErrorMessage());
            }
            return false;
        } else {
            return true;
        }
    }
}
