package com.obronix.common.newimcomponent.api.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of IMCENTER_MESSAGE_V2_CONVERSATION_READ.
 */
@Keep
public class NWRspMarkConversationReadEntity<E> extends NvwaBaseEntity<E> {}
