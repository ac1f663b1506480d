/*
 * Records a short voice greeting in a bottom-sheet dialog and uploads it. The record layout
 * reports touch and timing events through the RecordStateListener overrides, which switch the
 * views between recording and review states and keep the file path. The finish button converts
 * that file to MP3, passes the result to UploadPresenter and reports its resultLiveData in the
 * wait dialog. waitUploadDialog and every click handler are set up in onActivityCreated, so
 * uploads and result handling depend on that step having run.
 */
package app.chat.voice.dialog

import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.lifecycle.Observer
import app.audio.convert.ConvertListener
import app.audio.convert.AudioConverter
import app.base.util.ToastUtils
import app.upload.UploadPresenter
import app.user.click.ClickObservables
import com.wellara.gaia.commoncomponent.callback.AudioFormat
import com.wellara.gaia.rmusercomponent.R
import com.wellara.gaia.rmusercomponent.view.voicerecord.view.RecordRelativeLayout
import kotlinx.android.synthetic.main.dialog_add_chat_voice.*
import java.io.File
import java.util.concurrent.TimeUnit

class AddChatVoiceDialog : androidx.fragment.app.DialogFragment(), RecordRelativeLayout.RecordStateListener {
    /**
     * Set in onTouchDown and cleared in onRecordFinished. onStop reads it to end a recording that
     * is still in progress.
     */
    private var isRecording = false
    var recordDuration: Int = 0
    var isRecordActive = false
    /**
     * Index of the first hint shown. refreshHints advances it by two on each call.
     */
    var hintIndex = 0
    /**
     * Created in onActivityCreated. The finish click, converter errors and the upload result
     * observer all use it.
     */
    lateinit var waitUploadDialog: WaitDialog
    var isCancelled = false
    var recordStartTime: Long = 0
    var recordEndTime: Long = 0
    var timerDisposable: io.reactivex.disposables.Disposable? = null
    var voiceRecordModel = UploadPresenter()
    var countdownListener: VoiceUploadCallback? = VoiceUploadCallback(this)

    /**
     * Empty means there is no finished recording, so the finish button dismisses instead of
     * uploading.
     */
    var recordFilePath = ""

    val hintTexts = listOf(
        "你好，在干嘛啊，有空聊聊天认识下啊",
        "你好哟，头像是本人，快来跟我聊天吧",
        "嗨，在干嘛呢，可以跟你认识一下吗？",
        "你好呀，我们可以交个朋友吗",
        "你好，你单身吗？我想跟你相互了解一下",
        "我一个人有点无聊，有时间聊聊天吗",
        "请问哥哥是在等待有缘人吗？我在等你哟",
        "我在找一个疼爱我的人，这个人是你吗",
        "你好呀！很高兴认识你，有空聊聊天吗",
        "在忙什么呢？可不可以交个朋友"
    )

    /**
     * Receives the converted file's path and passes a null path on as an empty string.
     */
    private val uploadCallback: (String?) -> Unit = { url ->
        voiceRecordModel.uploadAudio(url ?: "")
    }

    /**
     * Shows two consecutive hints, wrapping modulo 10. With hintIndex 8 it shows hints 8 and 9,
     * and the next call shows 0 and 1.
     */
    fun refreshHints() {
        tv_chatvoice_hint_one.setText(hintTexts.get(hintIndex % 10))
        tv_chatvoice_hint_two.setText(hintTexts.get((hintIndex + 1) % 10))
        hintIndex += 2
    }

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_add_chat_voice, null)
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setStyle(2, android.R.style.Theme_Dialog)

    }

    override fun onCreateDialog(bundle: Bundle?): Dialog {
        val inflate = super.onCreateDialog(bundle)
        // Feature requests must come before the window receives its content, so this is done here
        // rather than in onStart.
        inflate.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        inflate.window!!.attributes.windowAnimations = com.wellara.gaia.commoncomponent.R.style.AnimationDialogBottomShow
        return inflate
    }

    override fun onStart() {
        super.onStart()
        // Stretches the window to full width at content height, pins it to the bottom and clears
        // the default background so only the layout's own drawing shows.
        if (dialog != null && dialog!!.window != null) {
            val attributes = dialog?.window?.attributes
            attributes?.width = ViewGroup.LayoutParams.MATCH_PARENT
            attributes?.height = ViewGroup.LayoutParams.WRAP_CONTENT
            dialog?.getWindow()?.attributes = attributes
        }
        dialog?.window?.setGravity(Gravity.BOTTOM)
        dialog?.getWindow()?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onStop() {
        super.onStop()
        // If the dialog stops while a recording is under way, the layout's touch-release handling
        // runs as though the finger had lifted.
        if (isRecording) {
            rl_record_layout.onTouchRelease()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    @SuppressLint("CheckResult")
    override fun onActivityCreated(bundle: Bundle?) {
        super.onActivityCreated(bundle)
        waitUploadDialog = WaitDialog(requireContext())
        ClickObservables.clicks(rl_record_reset).subscribe { resetRecordState() }
        // Finish uploads the recorded file behind the wait dialog, or simply closes when nothing
        // has been recorded.
        ClickObservables.clicks(rl_iv_finish).subscribe {
            if (recordFilePath.isNotEmpty()) {
                waitUploadDialog.show()
                uploadRecordFile(File(recordFilePath))
            } else dismiss()
        }
        ClickObservables.clicks(iv_add_chat_voice_close).subscribe { dismiss() }
        // Returning false lets the layout's own onTouchEvent see the events: it is long-clickable,
        // so it still receives the UP event that ends a long press.
        rl_record_layout.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                // Each new press clears the cancel flag and starts an 8-second countdown that
                // emits 8 down to 0.
                this.isCancelled = false
                startCountdown(8)
                // Pulses the layout's vertical scale from 1 to 1.2, 0.8, 1.1 and back to 1 over
                // 700 ms.
                ObjectAnimator.ofPropertyValuesHolder(v, PropertyValuesHolder.ofKeyframe(View.SCALE_Y,
                        //动画执行的百分比，要缩放的值
                        Keyframe.ofFloat(0f, 1f),
                        Keyframe.ofFloat(0.3f, 1.2f),
                        Keyframe.ofFloat(0.5f, 0.8f),
                        Keyframe.ofFloat(0.8f, 1.1f),
                        Keyframe.ofFloat(1f, 1f),
                        Keyframe.ofFloat(0.3f, 1.2f),
                        Keyframe.ofFloat(0.5f, 0.8f),
                        Keyframe.ofFloat(0.8f, 1.1f),
                        Keyframe.ofFloat(1f, 1f))).setDuration(700).start()
            }
            false
        }
        rl_record_layout.setmRecordStateChangeListener(this)

        // Both observers are bound to the activity's lifecycle, not the fragment's, so they stay
        // registered until the activity is destroyed.
        voiceRecordModel.resultLiveData.observe(requireActivity(), VoiceUploadObserver(this))
        // A null result counts as an unknown failure. Otherwise SUCCESS finishes the wait dialog,
        // and any other status shows the result's message in both the dialog and a toast.
        voiceRecordModel.resultLiveData.observe(requireActivity(), Observer { result ->
            if (null == result) {
                waitUploadDialog.showFailed("未知错误")
                ToastUtils.showLong("提交失败, 请重试")
            } else {
                if (result.status == com.wellara.gaia.rmbasecomponent.http.Status.SUCCESS) {
                    waitUploadDialog.showFinished()
                } else {
                    waitUploadDialog.showFailed(result.message)
                    ToastUtils.showLong(result.message)
                }
            }
        })
        ClickObservables.clicks(rl_record_reset_iv).subscribe { resetRecordState() }
        ClickObservables.clicks(rl_record).subscribe { }
        refreshHints()
        ClickObservables.clicks(tv_refresh).subscribe(UpdateUiConsumer(this))
    }

    override fun onIdle() {
        tv_record_hint.setText(R.string.start_record_voice)
    }

    override fun onRecordingHint() {
        tv_record_hint.setText("手指上划，取消发送")
    }

    override fun onCancelHint() {
        tv_record_hint.setText("松开手指，取消发送")
    }

    override fun onStateChanged(i: Int) {
        // Shows the number with a seconds suffix, so 5 becomes "5s".
        tv_time.setText(i.toString() + "s")
    }

    /**
     * Hides the review buttons, starts the recording animation and marks a recording as in
     * progress for onStop.
     */
    override fun onTouchDown() {
        rl_record_reset.visibility = View.GONE
        rl_finish.visibility = View.GONE
        ivg_record.visibility = View.VISIBLE
        ivg_record.visibility = View.VISIBLE
        isRecording = true
        ivg_record.startAnimation()
    }

    /**
     * f is compared against 3 and truncated into recordDuration, so 5.7 stores 5. Under 3 the take
     * is discarded with a toast. Otherwise the path is kept and the view switches to the review
     * state with reset and finish shown.
     */
    override fun onRecordFinished(f: Float, s: String?) {
        isRecording = false
        if (f < 3) {
            ToastUtils.showLong("时间少于3秒")
            resetRecordState()
        } else {
            recordFilePath = s ?: ""
            recordDuration = f.toInt()
            rl_record_reset.visibility = View.VISIBLE
            rl_finish.visibility = View.VISIBLE
            iv_record.setImageResource(R.drawable.icon_add_chat_voice_mic_pause)
            tv_chat_voice_record.visibility = View.VISIBLE
            rl_record_layout.visibility = View.GONE
            ivg_record.stopAnimation()
        }
    }

    override fun onRecordTooShort() {
        ToastUtils.showLong("时间少于3秒")
        resetRecordState()
    }

    override fun onRecordCancelled() {
        resetRecordState()
    }

    /**
     * Emits max, max-1 and so on down to 0, one second apart on the main thread, starting at once.
     * For max 8 that is nine values over eight seconds, each passed to CountdownObserver.
     */
    fun startCountdown(max: Int) {
        io.reactivex.Observable.interval(0, 1, TimeUnit.SECONDS).take(max + 1L).map { interval -> (max - interval) }.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(CountdownObserver(this))
    }

    /**
     * Returns to the idle recording state. Clearing recordFilePath also makes the finish button
     * dismiss rather than upload.
     */
    fun resetRecordState() {
        recordFilePath = ""

        rl_record_reset.visibility = View.GONE

        rl_finish.visibility = View.GONE
        iv_record.setImageResource(R.drawable.icon_add_voice_mic_recording)
        tv_chat_voice_record.visibility = View.INVISIBLE
        rl_record_layout.visibility = View.VISIBLE
        tv_time.setText("")
        ivg_record.stopAnimation()
    }

    /**
     * Converts the file to MP3 first. Only a successful conversion reaches uploadCallback, while
     * errors go straight to the wait dialog.
     */
    fun uploadRecordFile(file: File) {
        AudioConverter.create(requireActivity())
                .setInputFile(file)
                .setFormat(AudioFormat.MP3)
                .setCallback(object : ConvertListener {
                    override fun onConverted(outputFile: File?) {
                        uploadCallback(outputFile?.path)
                    }

                    override fun onError(e: Exception?) {
                        waitUploadDialog.showFailed(e?.message)
                    }
                })
                .convert()
    }
}
