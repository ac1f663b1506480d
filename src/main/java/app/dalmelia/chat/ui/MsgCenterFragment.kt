/*
 * Shows the conversation list screen and keeps it in sync with the IM service. initView builds the
 * adapter and recycler view and wires the load-more listener, the group-quit callback and the
 * empty-state observer. It then observes the view model's conversations, which replace the list,
 * and its history, which appends pages, before asking for the first load. The adapter is the state
 * that every helper class reads and writes through this fragment, including live updates from
 * ConversationListener. Listeners are registered at construction, attach, view setup and resume,
 * and released on detach and destroy.
 */
package app.dalmelia.chat.ui

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.fragment.BaseViewModelFragment
import app.base.util.decorator.applyTopPadding
import app.chat.conversation.ConversationViewModel
import app.chat.viewholder.factory.ChatListAdapter
import app.im.ImServiceLocator
import app.im.group.api.LongLinkService
import app.im.group.dispatch.LongLinkManager
import app.dalmelia.converter.ConversationApi
import app.dalmelia.notify.ImNotifier
import app.log.Logger
import app.ui.statusbar.StatusBarUtils
import app.user.AppUserSdk
import app.videochat.state.VideoChatState
import com.wellara.gaia.imbizcomponent.R
import com.wellara.gaia.imbizcomponent.entity.ConversationItemEntity
import com.obronix.common.newimcomponent.api.model.NWConversationEntity
import kotlinx.android.synthetic.main.fragment_msg_center_layout.*

class MsgCenterFragment : BaseViewModelFragment<ConversationViewModel>() {

    // Null until initView creates it, so register and release calls made before then reach only
    // the IM conversation listener.
    private var mModel: LongLinkService? = null
    lateinit var msgAdapter: ChatListAdapter
    private val listener = ConversationListener<NWConversationEntity>(this)
    private fun currentEmptyViewIsVISIBLE() = emptyView.visibility == View.VISIBLE
    /**
     * 页面初始化相关
     */
    override fun initViews() {
        initView()
    }

    init {
        registerListeners()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_msg_center_layout
    }

    override fun subscribe() {

    }

    override fun createViewModel(): Class<ConversationViewModel> {
        return ConversationViewModel::class.java
    }

    override fun onDestroy() {
        super.onDestroy()
        unRegisterListeners()
    }

    override fun onDetach() {
        super.onDetach()
        unRegisterListeners()
    }

    override fun onResume() {
        super.onResume()
        registerListeners()
        Logger.errorAlias("KK", "MsgCenterFragment onResume")
        // A nonzero id from the notifier is passed to the adapter so that conversation's row is
        // updated on return.
        if (ImNotifier.conversationId != 0L) {
            msgAdapter.updateConversation(ImNotifier.conversationId!!)
        }
        // Non-null params trigger one full reload and are then cleared, so later resumes don't
        // reload again.
        if (VideoChatState.params != null) {
            presenter.loadConversations()
            VideoChatState.params = null
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        registerListeners()
    }

    /**
     * 订阅相关的处理
     */
    private fun registerListeners() {
        mModel?.register()
        ImServiceLocator.getImService().registerConversationListener(ConversationItemEntity::class.java, listener)
    }

    private fun unRegisterListeners() {
        mModel?.release()
        ImServiceLocator.getImService().unRegisterNewConversationListener(listener)
    }


    private fun initView() {
        titlebar.applyTopPadding(StatusBarUtils.getStatusBarHeight(context))
        mModel = LongLinkManager()
        // Called again now that mModel exists, so the long-link model is registered as well.
        registerListeners()
        msgAdapter = ChatListAdapter(requireContext())

        recyclerView.adapter = msgAdapter
        recyclerView?.itemAnimator = DefaultItemAnimator()
        recyclerView.layoutManager = LinearLayoutManager(context)

        recyclerView.enableLoadMore()
        recyclerView.setPreLoadMoreListener(LoadMoreListener(this))

        mModel?.setQuitListener(NewMessageCallback(this))

        // Because this watches the adapter itself, removals made by DeleteConversationCallback
        // also update the empty view.
        msgAdapter.registerAdapterDataObserver(EmptyStateObserver(this))
        presenter.conversations.observe(this, ListObserver(this))
        presenter.history.observe(this, PairObserver(this))
        presenter.loadConversations()
    }

    /**
     * 展示空消息的View
     */
    fun showEmpty(show: Boolean) {
        if (emptyView == null) return
        // Returns early when the visibility already matches, e.g. show=true while emptyView is
        // already VISIBLE.
        if (currentEmptyViewIsVISIBLE() == show) return
        if (show) {
            recyclerView?.visibility = View.GONE
            emptyView?.visibility = View.VISIBLE
        } else {
            recyclerView?.visibility = View.VISIBLE
            emptyView?.visibility = View.GONE
        }
    }

    fun deleteMsg(targetId: Long, conversationType: Int) {
        // Adapter key: target id + own uid + conversation type
        val index = msgAdapter.indexOf("" + targetId + AppUserSdk.getInstance().uid + conversationType)
        // -1 means no row has that key, so no delete request is sent.
        if (index == -1) return
        // The index found now is the one the callback later removes, e.g. targetId 1001, uid 42
        // and type 2 give key "1001422".
        ConversationApi.deleteConversation(targetId.toLong(), conversationType,
                DeleteConversationCallback(this, index))
    }

    companion object {
        fun createFragment(): MsgCenterFragment {
            return MsgCenterFragment()
        }
    }

}
