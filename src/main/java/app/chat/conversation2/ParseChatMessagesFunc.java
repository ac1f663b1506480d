/*
 * Maps a message list response to table rows. It stores the response's hasMore flag on ChatManager
 * through setSending, then converts the response's messages into chat table entities.
 */
package app.chat.conversation2;

import com.obronix.common.network.api.RspNvwaDefault;
import com.obronix.common.newimcomponent.db.table.ChatMsgTableEntity;

import app.model.MessageListResponse;
import app.message.MessageEntityUtils;

import java.util.List;

import rx.functions.Func1;

public class ParseChatMessagesFunc implements Func1<RspNvwaDefault<MessageListResponse>, List<ChatMsgTableEntity>> {
    public final ChatManager cache;

    public ParseChatMessagesFunc(ChatManager cache) {
        this.cache = cache;
    }

    @Override
    public List<ChatMsgTableEntity> call(RspNvwaDefault<MessageListResponse> response) {
        // The result entity is read twice without a null check, so it must be non-null when this
        // runs or the call throws.
        ChatManager.setSending(cache, response.getResultEntity().hasMore);
        return MessageEntityUtils.chatTablesFromJson(response.getResultEntity().messages);
    }
}
