/*
 * Reports why a message list response is unusable. A server failure passes its error code and
 * message, and a success without a result entity reports code -1000 with a fixed text.
 */
package app.chat.conversation2;

import com.obronix.common.network.api.RspNvwaDefault;
import com.obronix.common.newimcomponent.api.listener.ChatMessageListener;

import app.model.MessageListResponse;
import rx.functions.Action1;

public class ChatResponseFailureAction implements Action1<RspNvwaDefault<MessageListResponse>> {
    public final ChatManager cache;
    public final ChatMessageListener listener;

    public ChatResponseFailureAction(ChatManager cache, ChatMessageListener listener) {
        this.cache = cache;
        this.listener = listener;
    }

    @Override
    public void call(RspNvwaDefault<MessageListResponse> response) {
        // A null error message becomes an empty string. A failed response with no listener falls
        // to the next branch, which calls nothing either way.
        if (!response.isSuccess && listener != null) {
            String msg = response.getErrorMessage();
            listener.onFailed(response.getErrorCode(), msg == null ? "" : msg);
        } else if (response.getResultEntity() == null) {
            if (listener != null) {
                listener.onFailed(-1000, "内部错误");
            }
        }
    }
}
