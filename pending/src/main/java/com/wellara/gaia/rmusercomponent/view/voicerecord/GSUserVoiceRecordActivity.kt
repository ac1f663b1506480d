package com.wellara.gaia.rmusercomponent.view.voicerecord

import android.util.Log
import android.view.ViewStub
import android.widget.TextView

import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import app.ui.statusbar.StatusBarUtils
import com.wellara.gaia.base.util.view.fitStatusBarHeight
import app.audio.convert.AudioConverter
import com.wellara.gaia.commoncomponent.coroutine.createExceptionHandler
import com.wellara.gaia.commoncomponent.user.GSUserSdk
import com.wellara.gaia.commoncomponent.user.entity.GSUserInfo
import com.wellara.gaia.commoncomponent.user.rx.clicks
import com.wellara.gaia.repository.mvi.MviBaseActivity
import app.mvi.MviIntent
import com.wellara.gaia.repository.mvi.state.GSUserViewState
import com.wellara.gaia.repository.source.api.ChatVoice
import com.wellara.gaia.repository.source.api.ChatVoiceDel
import com.wellara.gaia.repository.source.api.GSUserApi
import com.wellara.gaia.repository.source.api.UploadChatVoice
import com.wellara.gaia.rmusercomponent.GSUserIntent
import com.wellara.gaia.rmusercomponent.R
import com.wellara.gaia.rmusercomponent.view.dialog.GSAddChatVoiceDialog
import com.wellara.gaia.rmusercomponent.view.edit.GSUserEditViewModel
import com.wellara.gaia.rmusercomponent.view.voicerecord.adpter.ChartVoiceAdapter
import voicerecord.chart.model.ChartVoiceModel
import com.wellara.gaia.rmusercomponent.view.voicerecord.model.AudioContent
import app.voice.AudioPlayer
import app.voice.VoiceCache

import io.reactivex.Observable

import kotlinx.android.synthetic.main.activity_user_voice_record.*
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

import lib.common.base.global.GlobalContext

import org.koin.java.KoinJavaComponent.inject

@Route(path = "/user/voicerecord_page")
class GSUserVoiceRecordActivity : MviBaseActivity<GSUserEditViewModel, GSUserIntent, GSUserViewState>() {
    var dialog = GSAddChatVoiceDialog()
    private val adapter by lazy { ChartVoiceAdapter(this@GSUserVoiceRecordActivity) }
    /**
     * ViewStub.inflate() may run only once, so the lazy delegate makes the stub inflate on first
     * use and every later access reuse the same empty view.
     */
    private val emptyView by lazy { findViewById<ViewStub>(R.id.viewStub).inflate() }
    private val gsUserVoiceRecordModel by viewModels<GSUserVoiceRecordModel>()
    private val userApi: GSUserApi by inject(GSUserApi::class.java)

    override fun getLayoutId(): Int {
        return R.layout.activity_user_voice_record
    }

    override fun bindData() {

    }


    override fun intents(): Observable<MviIntent>? {
        return null
    }

    override fun render(state: GSUserViewState) {

    }

    private fun initRecycler() {
        // This only launches a coroutine, so the list arrives after the adapter and layout manager
        // below are set.
        getChatVoices()
        recyclerView.adapter = adapter
        recyclerView?.itemAnimator = DefaultItemAnimator()
        val layoutManager = LinearLayoutManager(GlobalContext.appContext)
        recyclerView.layoutManager = layoutManager

        // The observer is tied to this activity's lifecycle, so list updates stop arriving once it
        // is destroyed.
        gsUserVoiceRecordModel.voiceList.observe(this, VoiceListObserver(this))
    }

    override fun initView() {
        root_view.fitStatusBarHeight(StatusBarUtils.getStatusBarHeight(this))
        ARouter.getInstance().inject(this)
        iv_back.setOnClickListener(VoiceRecordCloseListener(this))
        initRecycler()
        (tv_add_chat_voice as TextView).clicks()
                .subscribe(VoiceAddClickConsumer(this))
        AudioConverter.load(this,VoiceUploadCallback())
    }

    fun getChatVoices() {
        lifecycleScope.launch(createExceptionHandler()) {
            // The cast throws if the SDK's user model is not a GSUserInfo; the exception handler
            // passed to launch then receives it.
            val userInfo = GSUserSdk.getInstance().userModel as GSUserInfo
            val response = userApi.getVoiceList(userInfo.uid)
            // When the response carries no data, nothing is posted and the current list stays as
            // it is.
            response.data?.let { list ->
                runOnUiThread(VoiceListUpdateRunnable(list, adapter.items, list.cardList?.map { ChartVoiceModel(it) }, this@GSUserVoiceRecordActivity))
            }
        }
    }

    /**
     * The cache is cleared here, after onStop has already released its entries.
     */
    override fun onDestroy() {
        super.onDestroy()
        VoiceCache.clear()
    }

    /**
     * Stopping releases cached voices and pauses playback, so no audio keeps playing while the
     * page is off screen.
     */
    override fun onStop() {
        super.onStop()
        VoiceCache.releaseAll()
        AudioPlayer.pause()
    }

    fun uploadChatVoice(audioContent: AudioContent) {

        lifecycleScope.launch(CoroutineErrorHandler(CoroutineExceptionHandler)) {
            val userInfo = GSUserSdk.getInstance().userModel as GSUserInfo
            val response = userApi.uploadChatVoice(UploadChatVoice(userInfo.uid, audioContent.audioUrl, audioContent.duration.toInt()))
            // Any non-null response counts as finished here; dm_error is not checked, unlike in
            // chatVoiceDel.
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
            // The row at position is removed only when the server reports dm_error 0, so a failed
            // delete leaves the list unchanged.
            if (response?.dm_error == 0) {
                // position is captured when the delete starts; it still indexes the same row only
                // if the list has not changed in the meantime.
                runOnUiThread(VoiceDeleteRunnable(this@GSUserVoiceRecordActivity, position))
            }
        }
    }
}
