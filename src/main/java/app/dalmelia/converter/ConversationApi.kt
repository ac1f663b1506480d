/*
 * Builds a new NWDeleteConversationRequest from the two ids and gives it to the IM service from
 * ImServiceLocator. The GsDeleteConversationEntity class goes along with it, matching the
 * listener's type parameter. The outcome reaches the caller only through that listener; the method
 * itself returns nothing.
 */
package app.dalmelia.converter

import app.im.ImServiceLocator
import com.obronix.common.newimcomponent.api.listener.CommonListener
import com.obronix.common.newimcomponent.api.model.request.NWDeleteConversationRequest
import com.wellara.gaia.imbizcomponent.entity.GsDeleteConversationEntity

/**
 * Conversation calls of the chat UI on the IM service.
 */
object ConversationApi {

    /** Deletes the conversation with [targetId] of [conversationType] (1 single, 2 group). */
    fun deleteConversation(targetId: Long, conversationType: Int, listener: CommonListener<GsDeleteConversationEntity?>) {
        val request = NWDeleteConversationRequest()
        request.targetId = targetId
        request.conversationType = conversationType
        ImServiceLocator.getImService().deleteConversation(request, GsDeleteConversationEntity::class.java, listener)
    }
}
