/*
 * Shows a local camera preview with adjustable beauty filters before a video chat. onCreate sets
 * up the stream engine and then builds the UI in initView, which starts the preview on a
 * full-screen texture, loads the three stored filter values into the seek bars, and wires the
 * close, menu, done and four tab buttons to consumer objects. The filter values live in
 * polishStep, whitenFactor and sharpenFactor, and updateZegoBeautifyOption turns them into engine
 * fractions. switchView picks which of the three seek bars is visible and mirrors its progress
 * into the count label.
 */
package com.wellara.gaia.videochat.chat

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.view.TextureView
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import app.base.util.SpStorage
import app.ui.statusbar.StatusBarUtils
import app.user.click.ClickObservables
import app.videochat.call.PreviewDoneConsumer
import app.videochat.call.PreviewFinishConsumer
import app.videochat.call.PreviewMenuShowConsumer
import app.videochat.call.PreviewStateOneConsumer
import app.videochat.call.PreviewStateThreeConsumer
import app.videochat.call.PreviewStateTwoConsumer
import app.videochat.call.PreviewStateZeroConsumer
import app.videochat.call.PreviewStreamListener
import app.videochat.call.PolishStepSeekListener
import app.videochat.call.SharpenFactorSeekListener
import app.videochat.call.WhitenFactorSeekListener
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.wellara.gaia.rmbasecomponent.activity.BaseActivity
import com.wellara.gaia.videochat.R
import app.videochat.zego.ZegoEngineWrapper
import com.wellara.gaia.videochat.stream.zego.ZegoStreamManager
import im.zego.zegoexpress.constants.ZegoViewMode
import im.zego.zegoexpress.entity.ZegoCanvas

@Route(path = "/video_chat/video_preview")
class VideoChatPreviewActivity : BaseActivity() {
    /**
     * Fallback values on the 0–100 scale, used when SpStorage holds no saved value for the
     * matching key.
     */
    companion object {
        const val DEFAULT_POLISH_STEP = 50
        const val DEFAULT_WHITEN_FACTOR = 60
        const val DEFAULT_SHARPEN_FACTOR = 10
    }

    /**
     * Slide animations built in initView, 500 ms each. mShowAction moves a view from one full
     * own-height below up into place, and mHiddenAction moves it back down.
     */
    var mHiddenAction: TranslateAnimation? = null
    var mShowAction: TranslateAnimation? = null
    private var bigCanvas: ZegoCanvas? = null
    /**
     * Current filter values on the seek-bar scale. They start at 0 until initView loads them from
     * storage, and updateZegoBeautifyOption reads them.
     */
    var polishStep: Int = 0
    var whitenFactor: Int = 0
    var sharpenFactor: Int = 0

    /**
     * Engine wrapper for the whole screen. It is initialised in onCreate before any preview starts
     * and released in onDestroy.
     */
    private var streamOperator: ZegoEngineWrapper = ZegoStreamManager()
    private var streamListener = PreviewStreamListener()
    /**
     * Created on the thread that builds the activity. onDestroy clears it so no queued callback
     * runs after the screen is gone.
     */
    private val mHandler = Handler()


    override fun getLayoutId(): Int {
        return R.layout.video_chat_preview_activity
    }

    /**
     * 初始化界面
     */
    private fun initView() {
        // The canvas binds the preview to the full-screen texture view. ASPECT_FILL scales the
        // image to cover the view, cropping edges rather than letterboxing, and the grey
        // background fills the view until frames arrive.
        bigCanvas = ZegoCanvas(findViewById<TextureView>(R.id.textureFull)!!)
        bigCanvas!!.viewMode = ZegoViewMode.ASPECT_FILL
        bigCanvas!!.backgroundColor = Color.parseColor("#313131")
        bigCanvas?.let { streamOperator.startPreview(it) }
        ClickObservables.clicks(findViewById<ImageView>(R.id.iv_close)!!)
                .subscribe(PreviewFinishConsumer(this@VideoChatPreviewActivity))

        // The arguments are fromX, toX, fromY and toY, each relative to the view's own size. Only
        // Y changes, from 1.0 to 0.0, so the view rises by its own height.
        mShowAction = TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f)
        mShowAction?.repeatMode = Animation.REVERSE
        mShowAction?.duration = 500

        mHiddenAction = TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f)
        mHiddenAction?.repeatMode = Animation.REVERSE
        mHiddenAction?.duration = 500
        ClickObservables.clicks(findViewById<TextView>(R.id.tv_menu)!!).subscribe(PreviewMenuShowConsumer(this))


        ClickObservables.clicks(findViewById<TextView>(R.id.tv_done)!!).subscribe(PreviewDoneConsumer(this))
        // The cast to Int throws if a stored value under one of these keys has another type.
        polishStep = SpStorage.common.get(SpStorage.KEYS.polishStepKey, DEFAULT_POLISH_STEP) as Int
        whitenFactor = SpStorage.common.get(SpStorage.KEYS.whitenFactorKey, DEFAULT_WHITEN_FACTOR) as Int
        sharpenFactor = SpStorage.common.get(SpStorage.KEYS.sharpenFactorKey, DEFAULT_SHARPEN_FACTOR) as Int

        // Each listener is attached before progress is set. A programmatic progress change
        // therefore reaches the listener too, so whatever it does on change also runs with the
        // loaded value at startup.
        findViewById<SeekBar>(R.id.seekbar_polishstep)!!.setOnSeekBarChangeListener(PolishStepSeekListener(this))
        findViewById<SeekBar>(R.id.seekbar_polishstep)!!.progress = polishStep;
        findViewById<SeekBar>(R.id.seekbar_whitenfactor)!!.setOnSeekBarChangeListener(WhitenFactorSeekListener(this))
        findViewById<SeekBar>(R.id.seekbar_whitenfactor)!!.progress = whitenFactor;
        findViewById<SeekBar>(R.id.seekbar_sharpenfactor)!!.setOnSeekBarChangeListener(SharpenFactorSeekListener(this))
        findViewById<SeekBar>(R.id.seekbar_sharpenfactor)!!.progress = sharpenFactor;

        // Runs after the bars hold their loaded progress, so the count label opens showing the
        // stored whiten value on the whiten tab.
        switchView(1)
        ClickObservables.clicks(findViewById<ImageView>(R.id.btn1)!!).subscribe(PreviewStateZeroConsumer(this))
        ClickObservables.clicks(findViewById<ImageView>(R.id.btn2)!!).subscribe(PreviewStateOneConsumer(this))
        ClickObservables.clicks(findViewById<ImageView>(R.id.btn3)!!).subscribe(PreviewStateTwoConsumer(this))
        ClickObservables.clicks(findViewById<ImageView>(R.id.btn4)!!).subscribe(PreviewStateThreeConsumer(this))
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the display awake while the preview is open.
        window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        StatusBarUtils.setLightStatusBar(this.window, false)
        // ARouter injection runs before initView.
        ARouter.getInstance().inject(this)
        // Must come before initView, because initView calls startPreview on this operator.
        streamOperator.init(streamListener)
        initView()
    }

    override fun onResume() {
        super.onResume()
    }

    fun findCachedViewById(id: Int): View? = findViewById(id)

    /**
     * Releases the engine and drops any pending handler messages after the base teardown.
     */
    override fun onDestroy() {
        super.onDestroy()
        streamOperator.release()
        mHandler.removeCallbacksAndMessages(null)
    }

    // 更新美颜参数
    fun updateZegoBeautifyOption() {
        // Converts 0–100 values to fractions, with polish inverted. Defaults 50, 60 and 10 give
        // 0.5, 0.6 and 0.1, while a polish of 80 gives 1 − 0.8 = 0.2. Values between 0 and 100
        // always yield results between 0 and 1.
        streamOperator.updateZegoBeautifyOption(
                1 - (polishStep / 100.0),
                whitenFactor / 100.0,
                sharpenFactor / 100.0
        )
    }

    /**
     * Case 0 shows the description and no seek bar. Cases 1, 2 and 3 show the whiten, polish and
     * sharpen bars respectively and copy that bar's progress into tv_count. The case number plus
     * one is the selected button (case 1 selects btn2), and every other button is cleared. Any
     * other value hides the description, count and all bars and deselects every button.
     */
    fun switchView(case: Int) {
        when (case) {
            0 -> {
                findViewById<TextView>(R.id.tv_des)!!.visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_count)!!.visibility = View.GONE
                findViewById<SeekBar>(R.id.seekbar_polishstep)!!.visibility = View.GONE
                findViewById<SeekBar>(R.id.seekbar_whitenfactor)!!.visibility = View.GONE
                findViewById<SeekBar>(R.id.seekbar_sharpenfactor)!!.visibility = View.GONE

                findViewById<ImageView>(R.id.btn1)!!.isSelected = true
                findViewById<ImageView>(R.id.btn2)!!.isSelected = false
                findViewById<ImageView>(R.id.btn3)!!.isSelected = false
                findViewById<ImageView>(R.id.btn4)!!.isSelected = false
            }
            1 -> {
                // The count text is set only on tab switch. Later changes to the bar update the
                // label only if a listener writes it.
                findViewById<TextView>(R.id.tv_count)!!.text = findViewById<SeekBar>(R.id.seekbar_whitenfactor)!!.progress.toString()
                findViewById<TextView>(R.id.tv_des)!!.visibility = View.GONE
                findViewById<TextView>(R.id.tv_count)!!.visibility = View.VISIBLE
                findViewById<SeekBar>(R.id.seekbar_whitenfactor)!!.visibility = View.VISIBLE
                findViewById<SeekBar>(R.id.seekbar_polishstep)!!.visibility = View.GONE
                findViewById<SeekBar>(R.id.seekbar_sharpenfactor)!!.visibility = View.GONE
                findViewById<ImageView>(R.id.btn1)!!.isSelected = false
                findViewById<ImageView>(R.id.btn2)!!.isSelected = true
                findViewById<ImageView>(R.id.btn3)!!.isSelected = false
                findViewById<ImageView>(R.id.btn4)!!.isSelected = false
            }
            2 -> {
                findViewById<TextView>(R.id.tv_count)!!.text = findViewById<SeekBar>(R.id.seekbar_polishstep)!!.progress.toString()
                findViewById<TextView>(R.id.tv_des)!!.visibility = View.GONE
                findViewById<TextView>(R.id.tv_count)!!.visibility = View.VISIBLE
                findViewById<SeekBar>(R.id.seekbar_whitenfactor)!!.visibility = View.GONE
                findViewById<SeekBar>(R.id.seekbar_polishstep)!!.visibility = View.VISIBLE
                findViewById<SeekBar>(R.id.seekbar_sharpenfactor)!!.visibility = View.GONE
                findViewById<ImageView>(R.id.btn1)!!.isSelected = false
                findViewById<ImageView>(R.id.btn2)!!.isSelected = false
                findViewById<ImageView>(R.id.btn3)!!.isSelected = true
                findViewById<ImageView>(R.id.btn4)!!.isSelected = false
            }
            3 -> {
                findViewById<TextView>(R.id.tv_count)!!.text = findViewById<SeekBar>(R.id.seekbar_sharpenfactor)!!.progress.toString()
                findViewById<TextView>(R.id.tv_des)!!.visibility = View.GONE
                findViewById<TextView>(R.id.tv_count)!!.visibility = View.VISIBLE
                findViewById<SeekBar>(R.id.seekbar_whitenfactor)!!.visibility = View.GONE
                findViewById<SeekBar>(R.id.seekbar_polishstep)!!.visibility = View.GONE
                findViewById<SeekBar>(R.id.seekbar_sharpenfactor)!!.visibility = View.VISIBLE
                findViewById<ImageView>(R.id.btn1)!!.isSelected = false
                findViewById<ImageView>(R.id.btn2)!!.isSelected = false
                findViewById<ImageView>(R.id.btn3)!!.isSelected = false
                findViewById<ImageView>(R.id.btn4)!!.isSelected = true
            }
            else -> {
                // Fallback for unknown cases: nothing stays visible or selected, including the
                // description shown in case 0.
                findViewById<TextView>(R.id.tv_des)!!.visibility = View.GONE
                findViewById<TextView>(R.id.tv_count)!!.visibility = View.GONE
                findViewById<SeekBar>(R.id.seekbar_whitenfactor)!!.visibility = View.GONE
                findViewById<SeekBar>(R.id.seekbar_polishstep)!!.visibility = View.GONE
                findViewById<SeekBar>(R.id.seekbar_sharpenfactor)!!.visibility = View.GONE
                findViewById<ImageView>(R.id.btn1)!!.isSelected = false
                findViewById<ImageView>(R.id.btn2)!!.isSelected = false
                findViewById<ImageView>(R.id.btn3)!!.isSelected = false
                findViewById<ImageView>(R.id.btn4)!!.isSelected = false
            }
        }

    }

}
