package com.wellara.gaia.imbizcomponent.activity

import android.content.Context
import android.content.Intent
import android.view.View
import app.base.util.ActivityUtils
import app.ui.statusbar.StatusBarUtils
import app.loading.LoadingDialog
import com.wellara.gaia.commoncomponent.rx.click.ClickObservables
import com.wellara.gaia.imbizcomponent.R
import app.dalmelia.social.SingleChatMoreViewModel
import com.wellara.gaia.rmbasecomponent.activity.BaseMvvmActivity
import kotlinx.android.synthetic.main.activity_single_chat_more_layout.*

open class SingleChatMoreActivity :
    BaseMvvmActivity<SingleChatMoreViewModel>() {

    companion object {
        const val TARGET_ID = "targetId"

        fun start(context: Context, targetId: Long, conversationType: Int) {
            val intent = Intent(context, SingleChatMoreActivity::class.java)
            intent.putExtra(TARGET_ID, targetId)
            intent.putExtra("conversationType", conversationType)
            ActivityUtils.startActivitySafely(context, intent)
        }
    }

    var targetId: Long = -1
    var conversationType: Int = -1

    // Only type 2 hides the black-list row; every other value, including the -1 default, shows it.
    private fun getBlackVisibility(): Int {
        return when (conversationType) {
            1 -> View.VISIBLE
            2 -> View.GONE
            else -> View.VISIBLE
        }
    }

    override fun createViewModel(): Class<SingleChatMoreViewModel> {
        return SingleChatMoreViewModel::class.java
    }

    override fun getLayoutId(): Int = R.layout.activity_single_chat_more_layout

    override fun subscribe() {

    }

    override fun initActivity() {
        StatusBarUtils.setLightStatusBar(window, true)
        targetId = intent.getLongExtra(TARGET_ID, -1)
        conversationType = intent.getIntExtra("conversationType", -1)
        // The id is narrowed to Int before the comparison, so any id whose low 32 bits are all
        // ones also closes the screen.
        if (targetId.toInt() == -1) {
            finish()
            return
        }
        text_black_list_title.visibility = getBlackVisibility()
        black_list_action.visibility = getBlackVisibility()
        // inBlackList gets two observers, one with a loading dialog, so each state change runs
        // both.
        viewModel.inBlackList.a(this, BlackListStateObserver(this))
        ClickObservables.a(
            black_list_action
        ).j(BlackListClickConsumer(this))
        StatusBarUtils.setLightStatusBar(window, true)
        viewModel.inBlackList.a(
            this,
            BlackListStateSubscriber(
                this,
                LoadingDialog(this)
            )
        )
        viewModel.blackListAction.a(
            this,
            BlackListPairSubscriber(
                this,
                LoadingDialog(this)
            )
        )
        ClickObservables.a(text_report_title)
            .j(ReportOpenConsumer(this))

        ClickObservables.a(icon_back)
            .j(ActivityCloseConsumer(this))
    }

    override fun onResume() {
        super.onResume()
        // Re-queried on every resume so the black-list state stays current after returning from
        // other screens.
        viewModel.checkInBlackList(targetId)
    }
}
