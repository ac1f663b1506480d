/*
 * Provides the IM service that ARouter resolves by route path, exposing the current chat activity
 * and deleting single or group conversations. Deletion results are discarded by no-op listeners.
 */
package im.service

import android.app.Activity
import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.wellara.gaia.commoncomponent.service.SGImService
import com.wellara.gaia.imbizcomponent.ImChatActivity
import app.dalmelia.converter.ConversationApi

@Route(path = "/imService/im")
class ImServiceImpl : SGImService
{
    override fun init(context: Context?)
    {
    }

    override fun getImChatActivity(): Activity?
    {
        return ImChatActivity.getCurrentActivity()
    }

    override fun deleteSingleConversation(targetId: Long)
    {
        // Type 1 marks a single conversation, against 2 for groups below; neither success nor
        // failure is reported back.
        ConversationApi.deleteConversation(
            targetId,
            1,
            EmptyDeleteConversationListenerAlt()
        )
    }

    override fun deleteGroupConversation(targetId: Long)
    {
        ConversationApi.deleteConversation(
            targetId,
            2,
            EmptyDeleteConversationListener()
        )
    }
}
