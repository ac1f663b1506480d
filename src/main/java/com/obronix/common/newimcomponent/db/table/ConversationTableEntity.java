/*
 * Maps one conversation to a row of the conversations table. Lookup and sort fields are kept as
 * columns and the full conversation as JSON in originDataString. Both factories stamp the row with
 * the current user's id.
 */
package com.obronix.common.newimcomponent.db.table;

import androidx.annotation.Keep;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;
import com.quavatro.ingkee.base.utils.ProguardKeep;
import com.obronix.common.newimcomponent.api.model.NWConversationEntity;

import app.im.ImManager;
import app.util5.GsonHolder;

/**
 * The unique index allows only one row per user, target and conversation type; inserting a second
 * one conflicts.
 */
@Keep
@Entity(tableName = "conversations", indices = {
        @Index(
                value = {"hostUid", "targetId", "conversationType"},
                unique = true
        ),
        @Index("versionId"),
        @Index("unreadCount")
})
public class ConversationTableEntity implements ProguardKeep {

    // Unlike chat messages, the generated key here is an int.
    @PrimaryKey(autoGenerate = true)
    public int autoId;

    public long hostUid;

    @SerializedName("target_id")
    public long targetId;

    @SerializedName("conversation_type")
    public int conversationType;

    @SerializedName("update_time")
    public long updateTime;

    @SerializedName("unread_count")
    public int unreadCount;

    @SerializedName("version_id")
    public long versionId;

    public String originDataString;

    public static ConversationTableEntity fromConversationItem(NWConversationEntity conversationItem) {
        ConversationTableEntity tableEntity = new ConversationTableEntity();
        tableEntity.hostUid = ImManager.getInstance().getUserId();
        tableEntity.targetId = conversationItem.targetId;
        tableEntity.conversationType = conversationItem.conversationType;
        tableEntity.updateTime = conversationItem.updateTime;
        tableEntity.unreadCount = conversationItem.unreadCount;
        tableEntity.versionId = conversationItem.versionId;
        // The whole conversation is serialized, so fields that have no column survive in the
        // stored JSON.
        tableEntity.originDataString = GsonHolder.getGson().toJson(conversationItem);
        return tableEntity;
    }

    public static ConversationTableEntity fromJson(JsonElement json) {
        // Gson reads target_id, conversation_type, update_time, unread_count and version_id;
        // hostUid is then set from ImManager, not from the JSON.
        ConversationTableEntity conversationItem = GsonHolder.getGson().fromJson(json, ConversationTableEntity.class);
        conversationItem.originDataString = GsonHolder.getGson().toJson(json);
        conversationItem.hostUid = ImManager.getInstance().getUserId();
        return conversationItem;
    }
}
