/*
 * Binds NWChatMessageEntity's type parameter to GSProfile and adds no members, giving callers a
 * concrete chat message type.
 */
package com.wellara.gaia.imbizcomponent.entity;

import com.wellara.gaia.commoncomponent.user.entity.GSProfile;
import com.quavatro.ingkee.base.utils.ProguardKeep;
import com.obronix.common.newimcomponent.api.model.NWChatMessageEntity;

public class ChatMessageItemEntity extends NWChatMessageEntity<GSProfile> implements ProguardKeep {
}
