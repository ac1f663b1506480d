/*
 * Converts between raw JSON, database rows and chat message or conversation entities, and builds
 * new outgoing messages for the current user. Every list converter returns a new list, empty for
 * null or empty input. The entity parsers drop elements whose parse gives null, while the table
 * builders keep every result. Text and image messages get their content from createContent, which
 * picks the class from MessageContentRegistry. createChatMessage and createMessageEntity then fill
 * a fresh entity by reflection, taking the owner from ImManager and the version from the
 * repository DAO.
 */
package app.message;

import app.chat.db.ImRepository;
import app.im.ImManager;

import com.google.gson.JsonElement;
import com.obronix.common.newimcomponent.api.model.NWChatMessageEntity;
import com.obronix.common.newimcomponent.api.model.NWConversationEntity;
import com.obronix.common.newimcomponent.db.table.ChatMsgTableEntity;
import com.obronix.common.newimcomponent.db.table.ConversationTableEntity;
import com.obronix.common.newimcomponent.net.model.BaseMessageContent;
import com.obronix.common.newimcomponent.net.model.NWImageContent;

import app.chat.conversation2.MessageContentRegistry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public class MessageEntityUtils {

    /**
     * Parses each row's originDataString into clz, skipping rows whose parse returns null, so the
     * result can be shorter than tables. Every row must be non-null, since its field is read
     * directly.
     */
    public static <T extends NWChatMessageEntity<?>> List<T> entitiesFromTable(List<ChatMsgTableEntity> tables, Class<T> clz) {
        if (tables == null || tables.isEmpty()) {
            return new ArrayList<>();
        }
        List<T> entities = new ArrayList<>(tables.size());
        for (int i = 0; i < tables.size(); i++) {
            String origin = tables.get(i).originDataString;
            T messageEntity = NWChatMessageEntity.fromJson(origin, clz);
            if (messageEntity != null) {
                entities.add(messageEntity);
            }
        }
        return entities;
    }

    /**
     * Same parse-and-skip scheme as entitiesFromTable, applied to JSON strings; input order is
     * kept for the entries that parse.
     */
    public static <T extends NWChatMessageEntity<?>> List<T> messagesFromJson(List<String> data, Class<T> clz) {
        if (data == null || data.isEmpty()) {
            return new ArrayList<>();
        }

        List<T> messages = new ArrayList<>(data.size());

        for (int i = 0; i < data.size(); i++) {
            T entity = NWChatMessageEntity.fromJson(data.get(i), clz);
            if (entity != null) {
                messages.add(entity);
            }
        }
        return messages;
    }

    /**
     * Conversation counterpart of messagesFromJson: each string goes through
     * NWConversationEntity.fromJson and null results are left out.
     */
    public static <T extends NWConversationEntity> List<T> conversationsFromJson(List<String> data, Class<T> clz) {
        if (data == null || data.isEmpty()) {
            return new ArrayList<>();
        }

        final List<T> conversations = new ArrayList<>(data.size());
        for (int i = 0; i < data.size(); i++) {
            T conversationEntity = NWConversationEntity.fromJson(data.get(i), clz);
            if (conversationEntity != null) {
                conversations.add(conversationEntity);
            }
        }

        return conversations;
    }

    /**
     * Unlike the entity parsers, each converted row is added as returned with no null filtering,
     * so the output has exactly one entry per input element.
     */
    public static List<ConversationTableEntity> conversationTablesFromJson(List<JsonElement> data) {
        if (data == null || data.isEmpty()) {
            return new ArrayList<>();
        }

        List<ConversationTableEntity> conversations = new ArrayList<>(data.size());
        for (int i = 0; i < data.size(); i++) {
            conversations.add(ConversationTableEntity.fromJson(data.get(i)));
        }
        return conversations;
    }

    /**
     * Builds one table row per conversation item, again without filtering and in input order.
     */
    public static <T extends NWConversationEntity> List<ConversationTableEntity> conversationTablesFromItems(List<T> data) {
        if (data == null || data.isEmpty()) {
            return new ArrayList<>();
        }

        List<ConversationTableEntity> conversations = new ArrayList<>(data.size());
        for (int i = 0; i < data.size(); i++) {
            conversations.add(ConversationTableEntity.fromConversationItem(data.get(i)));
        }
        return conversations;
    }

    /**
     * Sorts the caller's list in place, oldest createTime first; the list must be non-null and
     * modifiable.
     */
    public static <T extends NWChatMessageEntity<?>> void sortMessagesByTime(List<T> messages) {
        Collections.sort(messages, (lhs, rhs) -> {
            // The long difference is reduced to -1, 0 or 1, because casting it to int could lose
            // its sign for large gaps. E.g. 1000 vs 2500 gives -1500, which returns -1, so lhs
            // sorts first. Equal times return 0, and Collections.sort keeps their order.
            long l = lhs.createTime - rhs.createTime;
            return l > 0 ? 1 : l < 0 ? -1 : 0;
        });
    }

    /**
     * Same ascending createTime ordering as sortMessagesByTime, applied to database rows.
     */
    public static void sortTableByTime(List<ChatMsgTableEntity> messages) {
        Collections.sort(messages, (lhs, rhs) -> {
            long l = lhs.createTime - rhs.createTime;
            return l > 0 ? 1 : l < 0 ? -1 : 0;
        });
    }

    /**
     * Returns a new outgoing entity of class clz. It is marked as sent by the current user and
     * local, with messageId 0, status 2 and the current user data attached. If clz cannot be
     * instantiated, the error is printed and null is returned.
     */
    public static <T extends NWChatMessageEntity<?>, C extends BaseMessageContent> T createChatMessage(Class<T> clz,
                                                                                                       C content,
                                                                                                       int contentType,
                                                                                                       int conversationType,
                                                                                                       long targetId,
                                                                                                       long sequenceId) {
        // This ownerId only keys the version query; the entity's ownerId is read from ImManager
        // again below.
        long ownerId = ImManager.getInstance().getUserId();
        long now = System.currentTimeMillis();
        // versionId starts from the largest stored version the DAO reports for this owner, target
        // and conversation type.
        long versionId = ImRepository.getInstance().getDao().queryMaxMessageVersion(ownerId, targetId, conversationType);
        // A DAO result of 0 falls back to the current time, so the version then equals createTime
        // and updateTime.
        if (versionId == 0) {
            versionId = now;
        }

        NWChatMessageEntity message = null;
        try {
            // clz needs an accessible no-argument constructor; IllegalAccessException or
            // InstantiationException leaves message null.
            message = clz.newInstance();
            message.contentType = contentType;
            message.conversationType = conversationType;
            message.extra = null;
            // createTime and updateTime share one clock reading, so a new message starts with
            // equal values.
            message.createTime = now;
            message.messageId = 0;
            message.versionId = versionId;
            message.isSender = true;
            message.ownerId = ImManager.getInstance().getUserId();
            message.sequenceId = sequenceId;
            message.status = 2;
            message.targetId = targetId;
            message.updateTime = now;
            message.content = content;
            message.isLocal = true;
            message.userInfo = ImManager.getInstance().getUserData();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        // Unchecked cast back to T; the object was created from clz, so whenever it is non-null it
        // has that class.
        return (T) message;
    }

    public static List<ChatMsgTableEntity> chatTablesFromJson(List<JsonElement> messages) {
        if (messages == null || messages.isEmpty()) {
            return new ArrayList<>();
        }

        List<ChatMsgTableEntity> tables = new ArrayList<>(messages.size());
        for (int i = 0; i < messages.size(); i++) {
            tables.add(ChatMsgTableEntity.fromJson(messages.get(i)));
        }

        return tables;
    }

    /**
     * Joins target and type with an underscore, e.g. targetId 42 and conversationType 1 give
     * "42_1".
     */
    public static String conversationKey(long targetId, int conversationType) {
        return targetId + "_" + conversationType;
    }

    /**
     * Compares against the target_id and conversation_type keys; a null json never counts as the
     * same conversation.
     */
    public static boolean isSameConversation(long targetId, int conversationType, JSONObject json) {
        if (json != null) {
            // optLong and optInt yield 0 for absent keys, so a JSON without them matches only
            // targetId 0 with conversationType 0.
            long jtargetId = json.optLong("target_id");
            int jconversationType = json.optInt("conversation_type");
            return targetId == jtargetId && conversationType == jconversationType;
        }
        return false;
    }

    /**
     * Creates content for contentType, sets its content field to text and wraps it with
     * createChatMessage. If the content cannot be created, the message is still built, with null
     * content.
     */
    public static <T extends NWChatMessageEntity<?>> T createTextMessage(Class<T> clz, String text, int contentType, int conversationType, long targetId, long sequenceId) {
        BaseMessageContent content = createContent(contentType);
        if (content != null)
            content.content = text;

        return createChatMessage(clz, content, contentType, conversationType, targetId, sequenceId);
    }

    /**
     * Like createTextMessage, with the URL as content. Width and height are copied only when the
     * created content is an NWImageContent; otherwise they are dropped.
     */
    public static <T extends NWChatMessageEntity<?>> T createImageMessage(Class<T> clz, String url, int width, int height, int contentType, int conversationType, long targetId, long sequenceId) {
        BaseMessageContent content = createContent(contentType);
        if (content != null) {
            content.content = url;
            if (content instanceof NWImageContent) {
                NWImageContent imageContent = (NWImageContent) content;
                imageContent.width = width;
                imageContent.height = height;
            }
        }
        return createChatMessage(clz, content, contentType, conversationType, targetId, sequenceId);
    }

    /**
     * Instantiates the class registered for contentType, or BaseMessageContent when the registry
     * has none. Reflection failures are printed and give null. The result is cast unchecked to
     * whatever T the caller expects.
     */
    public static <T extends BaseMessageContent> T createContent(int contentType) {
        Class<? extends BaseMessageContent> contentClass = MessageContentRegistry.getInstance().getContentClass(contentType);
        if (contentClass == null) {
            contentClass = BaseMessageContent.class;
        }
        T content;
        try {
            content = (T) contentClass.newInstance();
            return content;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same construction as createChatMessage, except that status is 0 and userInfo is null. The
     * caller supplies the content object directly.
     */
    public static <C extends BaseMessageContent, T extends NWChatMessageEntity<?>> T createMessageEntity(Class<T> clz,
                                                                                                           C content,
                                                                                                           int contentType,
                                                                                                           int conversationType,
                                                                                                           long targetId,
                                                                                                           long sequenceId) {
        long ownerId = ImManager.getInstance().getUserId();
        long now = System.currentTimeMillis();
        long versionId = ImRepository.getInstance().getDao().queryMaxMessageVersion(ownerId, targetId, conversationType);
        if (versionId == 0) {
            versionId = now;
        }

        NWChatMessageEntity message = null;
        try {
            message = clz.newInstance();
            message.contentType = contentType;
            message.conversationType = conversationType;
            message.extra = null;
            message.createTime = now;
            message.messageId = 0;
            message.versionId = versionId;
            message.isSender = true;
            message.ownerId = ImManager.getInstance().getUserId();
            message.sequenceId = sequenceId;
            message.status = 0;
            message.targetId = targetId;
            message.updateTime = now;
            message.content = content;
            message.userInfo = null;
            message.isLocal = true;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        return (T) message;
    }
}
