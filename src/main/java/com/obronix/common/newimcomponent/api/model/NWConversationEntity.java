/*
 * Gson-mapped model of one conversation-list entry: version, conversation type and target, display
 * name and portrait, a summary of the last message (body, type, sender id and nick), unread count,
 * deletion status and update time. Both generic parameters of the base entity are Object here.
 * fromJson parses a JSON string into this class or a subclass through JsonHelper's subtype-aware
 * parser. It keys the lookup on "last_msg_type", the JSON name of lastMsgContentType, rather than
 * on "type". Any parsing exception is printed and null is returned.
 */
package com.obronix.common.newimcomponent.api.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.obronix.common.newimcomponent.net.model.BaseMessageContent;

import androidx.annotation.Nullable;

import app.message.JsonHelper;

@Keep
public class NWConversationEntity extends NvwaBaseWithUserEntity<Object, Object> {
    /**
     * version_id
     * 会话列表版本号
     */
    @SerializedName("version_id")
    public long versionId;

    /**
     * 会话类型
     * 私聊 or 群聊
     */
    @SerializedName("conversation_type")
    public int conversationType;

    /**
     * 如果是私聊，则此ID为：用户ID
     * 如果为群聊，则此ID为：群ID
     */
    @SerializedName("target_id")
    public long targetId;

    /**
     * 最近一条消息 msg_id
     */
    @SerializedName("last_msgid")
    public long lastMsgId;

    /**
     * 会话名
     */
    @SerializedName("conversation_name")
    public String conversationName;

    /**
     * 会话头像
     */
    @SerializedName("conversation_portrait")
    public String conversationPortrait;

    /**
     * 消息体
     */
    @SerializedName("last_msg_content")
    public BaseMessageContent lasMsgContent;

    /**
     * 最后一条消息的消息类型
     */
    @SerializedName("last_msg_type")
    public int lastMsgContentType;

    /**
     * 最后一条消息发送者 Id
     */
    @SerializedName("last_msg_sender")
    public long lastMsgSenderId;

    /**
     * 最后一条消息发送者昵称
     */
    @SerializedName("last_msg_sender_nick")
    public String lastMsgNickName;

    /**
     * 未读消息数
     */
    @SerializedName("unread_count")
    public int unreadCount;

    /**
     * 删除状态
     */
    @SerializedName("del_status")
    public int delStatus;

    /**
     * 更新时间
     */
    @SerializedName("update_time")
    public long updateTime;

    /**
     * Pass a subclass to get that subclass back; a null result means parsing threw, so callers
     * must check for it before using any field.
     */
    @Nullable
    public static <T extends NWConversationEntity> T fromJson(String conversationJson, Class<T> conversationEntityClass) {
        try {
            // The last message content's class is looked up by the last message type.
            return JsonHelper.getInstance().fromJsonWithSubtypes(conversationJson, conversationEntityClass, conversationEntityClass, "last_msg_type");
        } catch (Exception e) {
            // The exception is swallowed after printing, so a caller sees only the null returned
            // below and never the cause.
            e.printStackTrace();
        }
        return null;
    }
}
