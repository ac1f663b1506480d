/*
 * Shows the signed-in user's chat voice clips in a list, loading them from the user API and
 * letting the user upload new clips or delete existing ones. Each network call runs in a
 * lifecycleScope coroutine that reads the uid from the user SDK. When a call succeeds, its result
 * goes to a runnable from app.voicerecord that is posted to the UI thread. Those runnables reach
 * the private adapter and empty view through the companion accessors. Playback state is released
 * when the screen stops and cleared when it is destroyed.
 */
package com.wellara.gaia.rmusercomponent.view.voicerecord

import android.util.Log
import android.view.View
import android.view.ViewStub
import android.widget.TextView

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import app.ui.statusbar.StatusBarUtils
import app.base.util.decorator.applyTopPadding as fitStatusBarHeight
import app.audio.convert.AudioConverter
import com.wellara.gaia.commoncomponent.coroutine.createExceptionHandler
import app.user.AppUserSdk as GSUserSdk
import com.wellara.gaia.commoncomponent.user.entity.GSUserInfo
import com.wellara.gaia.repository.mvi.MviBaseActivity
import app.mvi.MviIntent
import com.wellara.gaia.repository.mvi.state.GSUserViewState
import com.wellara.gaia.repository.source.api.ChatVoice
import com.wellara.gaia.repository.source.api.ChatVoiceDel
import app.network.service.UserApi as GSUserApi
import com.wellara.gaia.repository.source.api.UploadChatVoice
import app.user.di.GSUserIntent
import com.wellara.gaia.rmusercomponent.R
import app.chat.voice.dialog.AddChatVoiceDialog as GSAddChatVoiceDialog
import com.wellara.gaia.rmusercomponent.view.edit.GSUserEditViewModel
import voicerecord.chart.item.VoiceChartPresenter as ChartVoiceAdapter
import voicerecord.chart.model.ChartVoiceModel
import com.wellara.gaia.rmusercomponent.view.voicerecord.model.AudioContent
import app.voice.AudioPlayer
import app.voicerecord.VoiceRecordViewModel as GSUserVoiceRecordModel
import app.voicerecord.VoiceListObserver
import app.voicerecord.VoiceRecordCloseListener
import app.voicerecord.VoiceAddClickConsumer
import app.voicerecord.VoiceUploadCallback
import app.voicerecord.VoiceListUpdateRunnable
import app.voicerecord.CoroutineErrorHandler
import app.voicerecord.VoiceUploadFinishRunnable
import app.voicerecord.VoiceDeleteRunnable
import app.voice.PlayStateRegistry as VoiceCache

import io.reactivex.Observable

import kotlinx.android.synthetic.main.activity_user_voice_record.*
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch


import org.koin.java.KoinJavaComponent.inject

@Route(path = "/user/voicerecord_page")
class GSUserVoiceRecordActivity : MviBaseActivity<GSUserEditViewModel, GSUserIntent, GSUserViewState>() {
    var addDialog = GSAddChatVoiceDialog()
    private val adapter by lazy { ChartVoiceAdapter(this@GSUserVoiceRecordActivity) }
    /**
     * The stub can be inflated only once, and after inflation it is gone from the hierarchy.
     * Caching the inflated view lazily means later calls reuse it instead of looking the stub up
     * again, which would return null and throw.
     */
    private val emptyView by lazy { findViewById<ViewStub>(R.id.viewStub)!!.inflate() }
    /**
     * Scoped to this activity, so the voiceList observed in initRecycler is shared with anything
     * else using the same provider.
     */
    private val gsUserVoiceRecordModel by lazy { androidx.lifecycle.ViewModelProvider(this).get(GSUserVoiceRecordModel::class.java) }
    private val userApi: GSUserApi by inject(GSUserApi::class.java)

    override fun getLayoutId(): Int {
        return R.layout.activity_user_voice_record
    }

    override fun bindData() {

    }


    override fun intents(): Observable<GSUserIntent>? {
        return null
    }

    override fun render(state: GSUserViewState) {

    }

    /**
     * The fetch starts before the adapter is attached. Its result is applied later through the
     * lazily created adapter, so it exists whichever step runs first.
     */
    private fun initRecycler() {
        getChatVoices()
        recyclerView.adapter = adapter
        recyclerView?.itemAnimator = DefaultItemAnimator()
        val layoutManager = LinearLayoutManager(applicationContext)
        recyclerView.layoutManager = layoutManager

        gsUserVoiceRecordModel.voiceList.observe(this, VoiceListObserver(this))
    }

    override fun initView() {
        // Pads the root view by the status bar height so the content starts below the bar.
        root_view.fitStatusBarHeight(StatusBarUtils.getStatusBarHeight(this))
        ARouter.getInstance().inject(this)
        iv_back.setOnClickListener(VoiceRecordCloseListener(this))
        initRecycler()
        app.user.click.ClickObservables.clicks(tv_add_chat_voice as TextView)
                .subscribe(VoiceAddClickConsumer(this))
        AudioConverter.load(this,VoiceUploadCallback())
    }

    fun getChatVoices() {
        lifecycleScope.launch(createExceptionHandler()) {
            // The cast throws if the SDK holds another user type; the exception handler passed to
            // launch receives it.
            val userInfo = GSUserSdk.getInstance().userModel as GSUserInfo
            val response = userApi.getVoiceList(userInfo.uid)
            // A null response or null data leaves the list unchanged. A null cardList passes null
            // to the runnable rather than an empty list.
            response?.data?.let { list ->
                runOnUiThread(VoiceListUpdateRunnable(list, adapter.items, list.cardList?.map { ChartVoiceModel(it) }, this@GSUserVoiceRecordActivity))
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        VoiceCache.clear()
    }

    override fun onStop() {
        super.onStop()
        // Stopping releases every cached player and pauses the shared player, so audio does not
        // keep playing after the screen is hidden.
        VoiceCache.releaseAll()
        AudioPlayer.pause()
    }

    fun uploadChatVoice(audioContent: AudioContent) {

        lifecycleScope.launch(CoroutineErrorHandler(CoroutineExceptionHandler)) {
            val userInfo = GSUserSdk.getInstance().userModel as GSUserInfo
            val response = userApi.uploadChatVoice(UploadChatVoice(userInfo.uid, audioContent.audioUrl, audioContent.duration.toInt()))
            // Upload success is judged only by a non-null response. Unlike deletion, dm_error is
            // not checked.
            if (response != null) {
                runOnUiThread(VoiceUploadFinishRunnable(this@GSUserVoiceRecordActivity))
            }
        }
    }

    fun chatVoiceDel(chatvoice: ChatVoice, position: Int) {
        lifecycleScope.launch(createExceptionHandler()) {
            val userInfo = GSUserSdk.getInstance().userModel as GSUserInfo
            val response = userApi.deleteChatVoice(ChatVoiceDel(userInfo.uid, chatvoice.id))
            Log.e("onclik","delte")
            // The safe call makes a null response compare unequal to 0, so the row is removed only
            // on an explicit zero code. The position is the one captured when deletion was
            // requested.
            if (response?.dm_error == 0) {
                runOnUiThread(VoiceDeleteRunnable(this@GSUserVoiceRecordActivity, position, chatvoice))
            }
        }
    }

    companion object {
        /** The list's adapter and empty view, for the helpers in app.voicerecord. */
        fun getAdapter(activity: GSUserVoiceRecordActivity) = activity.adapter

        /**
         * The first call inflates the stub, through the lazy field.
         */
        fun getEmptyView(activity: GSUserVoiceRecordActivity): View = activity.emptyView
    }
}
