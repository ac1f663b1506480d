package com.wellara.gaia.imbizcomponent.entity;

import com.quavatro.ingkee.base.utils.ProguardKeep;
import com.obronix.common.newimcomponent.api.model.NWRspMarkConversationReadEntity;

/**
 * Reply of marking a conversation read (IMCENTER_MESSAGE_V2_CONVERSATION_READ), with the app's
 * extra.
 */
public class GsMarkConversationRead extends NWRspMarkConversationReadEntity<RspExtra> implements ProguardKeep {
}
