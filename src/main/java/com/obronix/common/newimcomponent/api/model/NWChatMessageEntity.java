/*
 * Gson-mapped model of one chat message: version, conversation type and target, server and channel
 * ids, owner, content type, sender flag, status, timestamps, a polymorphic body and sender info of
 * the generic type U. fromJson turns a JSON string into this class or a subclass through
 * JsonHelper's subtype-aware parser. It passes "type", the JSON key of contentType, as the key
 * name for that lookup. Any exception is printed and null is returned instead. isLocal has no
 * SerializedName annotation and starts as false.
 */
package com.obronix.common.newimcomponent.api.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.obronix.common.newimcomponent.net.model.BaseMessageContent;

import androidx.annotation.Nullable;

import app.message.JsonHelper;

@Keep
public class NWChatMessageEntity<U> extends NvwaBaseWithUserEntity<Object, U> {
    /**
     * version_id
     * 会话消息版本号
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
     * 如果是私聊，则此ID为 用户ID
     * 如果为群聊，则此ID为 群ID
     */
    @SerializedName("target_id")
    public long targetId;

    /**
     * seq_id
     * 用户信道 ID
     */
    @SerializedName("seq_id")
    public long sequenceId;

    /**
     * msg_id
     * 消息服务器 ID
     */
    @SerializedName("msg_id")
    public long messageId;

    /**
     * 消息发送者 ID
     */
    @SerializedName("owner_id")
    public long ownerId;

    /**
     * 消息类型 base data content 的子类对应的常量
     */
    @SerializedName("type")
    public int contentType;

    /**
     * 是否是当前用户发送的一条消息
     */
    @SerializedName("is_sender")
    public boolean isSender;

    /**
     * 消息发送状态
     */
    @SerializedName("status")
    public int status;

    /**
     * 创建时间
     */
    @SerializedName("create_time")
    public long createTime;

    /**
     * 更新时间
     */
    @SerializedName("update_time")
    public long updateTime;

    /**
     * Declared as the base content type, so a concrete body class can only come from the subtype
     * lookup that fromJson keys on "type".
     */
    @SerializedName("content")
    public BaseMessageContent content;

    /**
     * 发送者信息
     */
    @SerializedName("user_info")
    public U userInfo;

    /**
     * 是否是本地消息
     */
    public boolean isLocal = false;

    /**
     * Generic over the entity class so a caller passing a subclass gets that subclass back without
     * a cast; the result must be null-checked.
     */
    @Nullable
    public static <T extends NWChatMessageEntity<?>> T fromJson(String messageJson, Class<T> messageEntityClass) {
        try {
            // The entity class is given both as the result type and again as the root of the
            // subtype lookup, along with the discriminator key "type".
            return JsonHelper.getInstance().fromJsonWithSubtypes(messageJson, messageEntityClass, messageEntityClass, "type");
        } catch (Exception e) {
            // Malformed JSON or any other parsing failure ends here: the trace is printed and the
            // method falls through to return null.
            e.printStackTrace();
        }
        return null;
    }
}
