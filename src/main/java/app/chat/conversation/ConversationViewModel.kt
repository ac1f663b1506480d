/*
 * Holds the conversation list and conversation history LiveData and starts both IM requests. Each
 * load call sends a request with no extra data and hands over a fresh listener bound to this view
 * model. That listener later fills conversations or history, so callers observe the LiveData
 * instead of reading a return value.
 */
package app.chat.conversation

import app.im.ImServiceLocator
import app.livedata.PlainLiveData
import com.wellara.gaia.imbizcomponent.entity.ConversationItemEntity
import com.wellara.gaia.imbizcomponent.model.chat.BaseImChatModel
import com.obronix.common.newimcomponent.api.model.request.NWConversationListRequest
import androidx.lifecycle.MutableLiveData

class ConversationViewModel : PlainLiveData() {
    var conversations: MutableLiveData<List<BaseImChatModel>> = MutableLiveData()
    var history: MutableLiveData<Pair<Boolean, List<BaseImChatModel>>> = MutableLiveData()

    /**
     * 获取会话列表
     */
    fun loadConversations() {
        val request = NWConversationListRequest()
        request.extra = null
        ImServiceLocator.getImService().getConversationList(
            request,
            ConversationItemEntity::class.java, ConversationListener(this)
        )
    }

    fun loadConversationHistory(){
        val request = NWConversationListRequest()
        request.extra = null
        ImServiceLocator.getImService().getConversationHistoryList(request, ConversationItemEntity::class.java, ConversationHistoryListener(this))
    }
}
