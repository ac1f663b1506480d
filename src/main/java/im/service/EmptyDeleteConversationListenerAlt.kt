/*
 * Provides a delete-conversation listener whose success and failure callbacks both do nothing, so
 * outcomes are dropped.
 */
package im.service

import com.wellara.gaia.imbizcomponent.entity.GsDeleteConversationEntity
import com.obronix.common.newimcomponent.api.listener.CommonListener

internal class EmptyDeleteConversationListenerAlt : CommonListener<GsDeleteConversationEntity?>
{
    override fun onSuccess(entity: GsDeleteConversationEntity?)
    {

    }

    override fun onFailed(code: Int, msg: String?)
    {
    }
}
