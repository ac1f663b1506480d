/*
 * Gson model shared by the three list calls; entries stay raw JsonElements so each can be parsed
 * later into the business's conversation type.
 */
package com.obronix.common.newimcomponent.domain.entity;

import androidx.annotation.Keep;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the conversation list calls (IMCENTER_MESSAGE_V2_{FIRST_SCREEN,NEW,HISTORY}_CONVERSATION):
 * a page of conversations and whether older ones remain.
 */
@Keep
public class RspConversationListEntity {
    @SerializedName("conversations")
    public List<JsonElement> conversations;

    @SerializedName("has_more")
    public boolean hasMore;
}
