/*
 * Filter step that lets a message list response through only when it is successful and carries a
 * result entity, so later steps can read that entity directly.
 */
package app.chat.conversation2;

import com.obronix.common.network.api.RspNvwaDefault;

import app.model.MessageListResponse;
import rx.functions.Func1;

public class ChatResponseSuccessFunc implements Func1<RspNvwaDefault<MessageListResponse>, Boolean> {
    public final ChatManager cache;

    public ChatResponseSuccessFunc(ChatManager cache) {
        this.cache = cache;
    }

    @Override
    public Boolean call(RspNvwaDefault<MessageListResponse> response) {
        return response.isSuccess && response.getResultEntity() != null;
    }
}
