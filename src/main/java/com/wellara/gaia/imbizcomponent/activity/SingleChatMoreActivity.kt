/*
 * Settings page for a one-to-one conversation, with a block-list toggle, a report entry and a back
 * button. initView reads targetId and conversationType, and closes at once when targetId is
 * absent. It then hides the block-list row for type 2 and binds view-model LiveData and click
 * streams to small consumer classes. onResume re-queries the block-list state each time, so the
 * isInBlackList observers refresh.
 */
package com.wellara.gaia.imbizcomponent.activity

import android.content.Context
import android.content.Intent
import android.view.View
import app.base.util.startActivitySafely
import app.chat.ui.ActivityCloseConsumer
import app.chat.ui.BlackListClickConsumer
import app.chat.ui.BlackListPairSubscriber
import app.chat.ui.BlackListStateObserver
import app.chat.ui.BlackListStateSubscriber
import app.chat.ui.ReportOpenConsumer
import app.ui.statusbar.StatusBarUtils
import app.loading.LoadingDialog
import app.user.click.ClickObservables
import com.wellara.gaia.imbizcomponent.R
import app.dalmelia.social.SingleChatMoreViewModel
import com.wellara.gaia.rmbasecomponent.activity.BaseMvvmActivity
import kotlinx.android.synthetic.main.activity_single_chat_more_layout.*

open class SingleChatMoreActivity :
    BaseMvvmActivity<SingleChatMoreViewModel>() {

    companion object {
        /**
         * Intent extra key shared by start and initView.
         */
        const val TARGET_ID = "targetId"

        fun start(context: Context, targetId: Long, conversationType: Int) {
            val intent = Intent(context, SingleChatMoreActivity::class.java)
            intent.putExtra(TARGET_ID, targetId)
            intent.putExtra("conversationType", conversationType)
            startActivitySafely(context, intent)
        }

        fun getBlackListViewModel(activity: SingleChatMoreActivity): SingleChatMoreViewModel = activity.viewModel
    }

    // Stays -1 until initView reads the extra; -1 also marks a missing extra.
    var targetId: Long = -1
    var conversationType: Int = -1

    // Type 1 gives VISIBLE and type 2 gives GONE; any other value, including the -1 default, also
    // gives VISIBLE.
    private fun getBlackVisibility(): Int {
        return when (conversationType) {
            1 -> View.VISIBLE
            2 -> View.GONE
            else -> View.VISIBLE
        }
    }

    override fun getViewModelClass(): Class<SingleChatMoreViewModel> {
        return SingleChatMoreViewModel::class.java
    }

    override fun getLayoutId(): Int = R.layout.activity_single_chat_more_layout

    // Left empty; all setup happens in initView.
    override fun initData() {

    }

    override fun initView() {
        StatusBarUtils.setLightStatusBar(window, true)
        targetId = intent.getLongExtra(TARGET_ID, -1)
        conversationType = intent.getIntExtra("conversationType", -1)
        // Without a peer id the page has nothing to act on, so it closes before any observer or
        // click is bound.
        if (targetId.toInt() == -1) {
            finish()
            return
        }
        text_black_list_title.visibility = getBlackVisibility()
        black_list_action.visibility = getBlackVisibility()
        viewModel.isInBlackList.observe(this, BlackListStateObserver(this))
        ClickObservables.clicks(
            black_list_action
        ).subscribe(BlackListClickConsumer(this))
        StatusBarUtils.setLightStatusBar(window, true)
        // A second observer on the same isInBlackList LiveData; both are notified on each change.
        viewModel.isInBlackList.observe(
            this,
            BlackListStateSubscriber(
                this,
                LoadingDialog(this)
            )
        )
        // Observes the result of block or unblock actions, with its own loading dialog.
        viewModel.blackListAction.observe(
            this,
            BlackListPairSubscriber(
                this,
                LoadingDialog(this)
            )
        )
        ClickObservables.clicks(text_report_title)
            .subscribe(ReportOpenConsumer(this))

        ClickObservables.clicks(icon_back)
            .subscribe(ActivityCloseConsumer(this))
    }

    override fun onResume() {
        super.onResume()
        // Re-checks block state on every resume so changes made elsewhere show up.
        viewModel.checkinInBlackList(targetId)
    }

    // Exposes the peer id read from the intent.
    fun getPeerUid(): Long = targetId

    // The page is started with the peer's id and conversation type only; no name is passed to it.
    fun getPeerName(): String = ""
}
