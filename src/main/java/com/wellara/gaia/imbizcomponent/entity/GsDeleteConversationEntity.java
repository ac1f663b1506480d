package com.wellara.gaia.imbizcomponent.entity;

import com.quavatro.ingkee.base.utils.ProguardKeep;
import com.obronix.common.newimcomponent.api.model.NWRspDeleteConversationEntity;

/**
 * Reply of deleting a conversation (IMCENTER_MESSAGE_V2_CONVERSATION_DEL), with the app's extra.
 */
public class GsDeleteConversationEntity extends NWRspDeleteConversationEntity<RspExtra> implements ProguardKeep {
}
