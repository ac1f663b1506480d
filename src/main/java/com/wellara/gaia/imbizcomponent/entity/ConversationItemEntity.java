package com.wellara.gaia.imbizcomponent.entity;

import com.quavatro.ingkee.base.utils.ProguardKeep;
import com.obronix.common.newimcomponent.api.model.NWConversationEntity;

/**
 * 会话列表
 */
public class ConversationItemEntity extends NWConversationEntity implements ProguardKeep {
}
