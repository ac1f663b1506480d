/*
 * Maps one chat message to a row of the chat_messages table. A few fields become indexed columns
 * for querying, and the full message is kept as JSON in originDataString. Every factory stamps the
 * row with the current user's id.
 */
package com.obronix.common.newimcomponent.db.table;

import androidx.annotation.Keep;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;
import com.obronix.common.newimcomponent.api.model.NWChatMessageEntity;

import app.im.ImManager;
import app.util5.GsonHolder;

/**
 * The unique index on messageId plus sequenceId makes a second row with the same pair conflict on
 * insert.
 */
@Keep
@Entity(tableName = "chat_messages", indices = {
        @Index({"hostUid", "targetId", "conversationType"}),
        @Index(
                value = {"messageId", "sequenceId"},
                unique = true
        ),
        @Index("sequenceId"),
        @Index("versionId")
})
public class ChatMsgTableEntity {

    @PrimaryKey(autoGenerate = true)
    public long autoId;

    // Scopes rows to the signed-in user; each factory overwrites it with ImManager's user id.
    public long hostUid;

    @SerializedName("msg_id")
    public long messageId;

    @SerializedName("conversation_type")
    public int conversationType;

    @SerializedName("target_id")
    public long targetId;

    @SerializedName("create_time")
    public long createTime;

    @SerializedName("seq_id")
    public long sequenceId;

    @SerializedName("version_id")
    public long versionId;

    public boolean isLocal;

    public String originDataString;

    // Copies the indexed fields from the message and serializes the whole message into
    // originDataString.
    public static ChatMsgTableEntity fromChatMsgEntity(NWChatMessageEntity<?> entity) {
        ChatMsgTableEntity tableEntity = new ChatMsgTableEntity();
        tableEntity.hostUid = ImManager.getInstance().getUserId();
        tableEntity.messageId = entity.messageId;
        tableEntity.conversationType = entity.conversationType;
        tableEntity.targetId = entity.targetId;
        tableEntity.createTime = entity.createTime;
        tableEntity.sequenceId = entity.sequenceId;
        tableEntity.versionId = entity.versionId;
        tableEntity.originDataString = GsonHolder.getGson().toJson(entity);
        tableEntity.isLocal = entity.isLocal;

        return tableEntity;
    }

    public static ChatMsgTableEntity fromJson(JsonElement json) {
        // Gson fills the columns from the keys named by @SerializedName, for example "seq_id" into
        // sequenceId.
        ChatMsgTableEntity tableEntity = GsonHolder.getGson().fromJson(json, ChatMsgTableEntity.class);
        tableEntity.hostUid = ImManager.getInstance().getUserId();
        tableEntity.originDataString = GsonHolder.getGson().toJson(json);
        return tableEntity;
    }

    public static ChatMsgTableEntity fromJson(String jsonString) {
        ChatMsgTableEntity tableEntity = GsonHolder.getGson().fromJson(jsonString, ChatMsgTableEntity.class);
        tableEntity.hostUid = ImManager.getInstance().getUserId();
        // The input string is stored as it is, with no re-serialize round trip.
        tableEntity.originDataString = jsonString;
        return tableEntity;
    }
}
