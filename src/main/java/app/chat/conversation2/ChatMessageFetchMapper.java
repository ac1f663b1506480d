package app.chat.conversation2;

import com.obronix.common.network.api.RspNvwaDefault;

import com.obronix.common.newimcomponent.api.model.NWChatMessageEntity;
import com.obronix.common.newimcomponent.api.model.request.NWChatMessageRequest;
import com.obronix.common.newimcomponent.db.table.ChatMsgTableEntity;

import app.chat.db.ImRepository;
import app.message.MessageEntityUtils;
import app.model.MessageListResponse;

import java.util.List;

import rx.functions.Func1;

/**
 * ChatManager.pullMessages: stores the messages newer than the read cursor, moves the cursor to
 * the newest version and returns them as entities of the caller's class, oldest first.
 */
public class ChatMessageFetchMapper implements Func1<RspNvwaDefault<MessageListResponse>, List<NWChatMessageEntity>> {
    public final ChatManager manager;
    public final long userId;
    public final NWChatMessageRequest request;
    public final Class messageClass;

    public ChatMessageFetchMapper(ChatManager manager, long userId, NWChatMessageRequest request, Class messageClass) {
        this.manager = manager;
        this.userId = userId;
        this.request = request;
        this.messageClass = messageClass;
    }

    @Override
    public List<NWChatMessageEntity> call(RspNvwaDefault<MessageListResponse> response) {
        List<ChatMsgTableEntity> tables = MessageEntityUtils.chatTablesFromJson(response.getResultEntity().messages);
        if (!tables.isEmpty()) {
            ImRepository.getInstance().getDao().insertChatMessages(tables);
            long maxVersion = ChatManager.getLastReadSequenceId(manager);
            for (ChatMsgTableEntity table : tables) {
                maxVersion = Math.max(maxVersion, table.versionId);
            }
            ChatManager.setLastReadSequenceId(manager, maxVersion);
        }
        MessageEntityUtils.sortTableByTime(tables);
        return MessageEntityUtils.entitiesFromTable(tables, messageClass);
    }
}
