/*
 * Shows the user's own profile screen as an MVI fragment: each onResume pushes a Load intent
 * through intentPublisher, and render turns the resulting view state into refresh-header calls and
 * profile fields. In initViews, clicks on the screen's rows become observables handed to consumer
 * objects that receive this fragment, pull-to-refresh goes to RefreshConsumer, and header movement
 * goes to a ParallaxScrollListener. baseWidth reads 0 until initListeners has stored the display
 * width. getShareParams fetches share-link data into the share fields, and bmpToByteArray encodes
 * a bitmap as PNG bytes.
 */
package app.viewstate

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.DisplayMetrics
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.base.util.ToastUtils
import com.wellara.gaia.commoncomponent.service.SGJumpService as JumpService
import app.chat.voice.dialog.ShareDialog
import app.mvi.EmptyIntent
import app.mvi.MviFragment
import app.mvi.MviIntent
import app.network.service.UserApi
import app.main.core.user.view.UserMineViewModel as GSUserMineViewModel
import app.user.click.ClickObservables
import app.user.di.GSUserIntent as UserIntent
import app.util3.AppEnv
import com.wellara.gaia.repository.mvi.state.GSUserViewState
import com.wellara.gaia.repository.source.api.ShareParams
import com.wellara.gaia.repository.source.api.utils.GSBaseResponse
import com.wellara.gaia.rmusercomponent.R
import com.scwang.smart.refresh.layout.api.RefreshHeader
import kotlin.jvm.internal.Ref
import io.reactivex.Observable
import java.io.ByteArrayOutputStream
import kotlinx.android.synthetic.main.user_fragment.*
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.java.KoinJavaComponent

/**
 * 我的 界面
 */
class UserFragment : MviFragment<GSUserMineViewModel, MviIntent, GSUserViewState>() {
    companion object {

        const val TAG = "GSUserFragment"
    }

    /**
     * Injected lazily through Koin's Android extension, so it is not resolved until its first use.
     */
    val jumpService: JumpService by inject()
    /**
     * Resolved lazily from the global Koin context rather than through the fragment's own inject;
     * getShareParams is its only user here.
     */
    private val userApi: UserApi by KoinJavaComponent.inject(UserApi::class.java)


    /**
     * Display width in pixels, written only by initListeners and exposed through baseWidth.
     */
    private var screenWidth: Int = 0
    /**
     * Leading icons for the declaration label, loaded in initViews only when a context is present;
     * if they stay null, render sets no left drawable.
     */
    private var nanDrawable: Drawable? = null
    private var nvDrawable: Drawable? = null
    /**
     * Filled by getShareParams from the share-link response; each stays null until a successful
     * response arrives, and a later failed call keeps the old values.
     */
    var shareUrl: String? = null
    var shareTitle: String? = null
    var shareContent: String? = null
    var shareDialog: ShareDialog? = null
    /** The parallax header's width at rest: the screen's width. */
    val baseWidth: Int get() = screenWidth

    override fun initListeners() {
        // widthPixels is the default display's full width in pixels, read through AppEnv's window
        // manager; on a 1080-pixel-wide screen, screenWidth becomes 1080.
        val outMetrics = DisplayMetrics()
        AppEnv.getWindowManager().defaultDisplay.getMetrics(outMetrics)
        screenWidth = outMetrics.widthPixels
    }

    override fun initViews() {
        context?.let {
            // The font is loaded from assets once and shared by the three amount labels, so their
            // digits all use the same face.
            val typeface: Typeface = Typeface.createFromAsset(it.assets, "fonts/DIN-Alternate-Bold.ttf")
            tv_female_jinrishouyi_content.typeface = typeface
            tv_female_leijishouyi_content.typeface = typeface
            tv_male_jine_content.typeface = typeface

            // 性别朋友
            nanDrawable = it.getDrawable(R.drawable.user_icon_jiaoyou_nan)
            nvDrawable = it.getDrawable(R.drawable.user_icon_jiaoyuo_nv)
        }

        // 头像
        ClickObservables.clicks(portraitView)
            .subscribe(CopyUidConsumer<Unit>(this))

        // 设置
        ClickObservables.clicks(rl_setting)
            .subscribe(ContextActionConsumer<Unit>(this))

        // 编辑资料
        ClickObservables.clicks(user_tv_edit)
            .subscribe(EditProfileConsumer<Unit>(this))

        // 余额充值
        ClickObservables.clicks(rl_account_recharge)
            .subscribe(PopupConsumer<Unit>(this))

        // 美颜设置
        ClickObservables.clicks(rl_meiyan)
            .subscribe(ActivityActionConsumer<Unit>(this))

        // 交友金额
        ClickObservables.clicks(tv_male_jine_content)
            .subscribe(MenuActionConsumer<Unit>(this))

        // 交友金额背景
        ClickObservables.clicks(view_male_bg)
            .subscribe(DialogConsumer<Unit>(this))

        // 女生 收益背景
        ClickObservables.clicks(view_female_bg)
            .subscribe(OptionsConsumer<Unit>(this))

        // 帮助中心
        ClickObservables.clicks(rl_help_center)
            .subscribe(PrimaryActionConsumer<Unit>(this))

        // 录制声音
        ClickObservables.clicks(rl_voice_record)
            .subscribe(VoiceRecordConsumer<Unit>(this))
        // 分享
        ClickObservables.clicks(rl_share)
            .subscribe(ShareDialogConsumer<Unit>(this))

        // Only refresh is enabled, and the header can be dragged to 1.6 times its height, so the
        // percent passed to onHeaderMoving can go above 1.
        smart.setEnableLoadMore(false)
        smart.setEnableRefresh(true)
        smart.setHeaderMaxDragRate(1.6F)
        // A manual pull runs RefreshConsumer; render also starts the same header in code with
        // autoRefresh on ShowLoading.
        smart.setOnRefreshListener(RefreshConsumer(this))


        // Last percent applied to the logo padding, so the padding is reset only when the pull
        // amount actually changes.
        var stateFloat: Float = 1.0F
        // The parallax header moves with the pull too (ParallaxScrollListener), from its initial scale 1.0.
        smart.setOnMultiListener(object : ParallaxScrollListener(this, Ref.FloatRef().apply { element = 1.0F }) {
            override fun onHeaderMoving(header: RefreshHeader?, isDragging: Boolean, percent: Float, offset: Int, headerHeight: Int, maxDragHeight: Int) {
                // Keeps the ParallaxScrollListener behaviour and adds the logo padding on top of
                // it.
                super.onHeaderMoving(header, isDragging, percent, offset, headerHeight, maxDragHeight)
                // Guards against the header callback arriving when the synthetic view lookup finds
                // no layout.
                if (smart != null) {
                    if (stateFloat != percent) {
                        // Top padding shrinks as the header is pulled: percent 0 gives 74, 0.5
                        // gives 37, and 1.0 gives 0.
                        val paddingBean: Float = (1 - percent)
                        tv_logo_qipao?.setPadding(0, (74 * paddingBean).toInt(), 0, 0)
                        stateFloat = percent
                    }
                }
            }
        })
    }

    override fun getLayoutId(): Int = R.layout.user_fragment

    // 获取分享地址
    fun getShareParams() {
        // Runs in the fragment's lifecycleScope, so the request is cancelled when the fragment's
        // lifecycle ends; a CoroutineErrorHandler is added to the launch context.
        lifecycleScope.launch(CoroutineErrorHandler(CoroutineExceptionHandler)) {
            val baseResponse: GSBaseResponse<ShareParams>? = userApi.getShareLink()
            if (baseResponse == null) return@launch
            // A non-zero dm_error shows error_msg and leaves the share fields unchanged; a null
            // response or null data also returns, but without a message.
            if (baseResponse.dm_error != 0) {
                ToastUtils.showShort(baseResponse.error_msg)
                return@launch
            }
            val mResponse = baseResponse.data ?: return@launch
            shareUrl = mResponse.link
            shareTitle = mResponse.desc
            shareContent = mResponse.sub_desc
        }
    }

    // Bitmap对象转化为字节数组
    fun bmpToByteArray(bmp: Bitmap, needRecycle: Boolean): ByteArray? {
        val output = ByteArrayOutputStream()
        // PNG is lossless, so the quality argument 100 does not change the output; the bytes are
        // complete once compress returns, which is why the bitmap may be recycled before
        // toByteArray.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output)
        if (needRecycle) {
            bmp.recycle()
        }

        // toByteArray returns a copy, and closing a ByteArrayOutputStream does not affect it; the
        // catch only prints the stack trace.
        val result = output.toByteArray()
        try {
            output.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return result
    }

    override fun onResume() {
        super.onResume()
        // Asks for fresh profile data every time the screen returns to the foreground, not only on
        // first display.
        intentPublisher.onNext(UserIntent.Load)
    }


    override fun intents(): Observable<MviIntent>? {
        // EmptyIntent is the only intent from this stream; real loads come through intentPublisher
        // in onResume.
        return Observable.just(EmptyIntent)
    }

    override fun render(mviState: GSUserViewState) {
        when(mviState.effectState) {
            GSUserViewState.EffectState.ShowLoading -> {
                // Starts the refresh header after a 300 ms delay; a later success or error state
                // closes it with finishRefresh.
                smart?.autoRefresh(300)
            }
            GSUserViewState.EffectState.ShowLoadingError -> {
                //加载数据失败
                ToastUtils.showShort(mviState.userState.errorMessage)
                // finishRefresh(false) marks the refresh as failed; both error states close the
                // header this way, and only ShowLoadingError also shows a toast.
                smart?.finishRefresh(false)
            }
            GSUserViewState.EffectState.Loading -> {
                //正在加载
            }
            GSUserViewState.EffectState.LoadingError -> {
                //加载数据出错
                smart?.finishRefresh(false)
            }
            else -> {
                // Every other effect state counts as success: the header closes, and the profile
                // is drawn only when userInfo is present.
                smart?.finishRefresh(true)
                mviState.userState?.userInfo?.let { info ->
                    portraitView.load(info.url, info.gender)
                    // 姓名
                    user_tv_name.text = info.name
                    // id号
                    user_tv_id.text = "ID:${info.id}"

                    // Gender 1 shows group_male and hides the verification badge; gender 2 shows
                    // group_female and sets the badge from isCert; any other value changes none of
                    // these views, so they keep what an earlier render set.
                    when (info.gender) {
                        1 -> {
                            // 是否实名认证
                            user_auth.visibility = View.GONE
                            // 显示 男生view
                            group_male.visibility = View.VISIBLE
                            // 隐藏 女生view
                            group_female.visibility = View.GONE
                            // 性别图标
                            iv_gender.setImageResource(R.drawable.common_icon_nan)
                            // 年龄
                            tv_user_age_male.text = "${info.age}岁"
                            // 交友金额
                            tv_male_jine_content.text = "${info.accountNum.toInt()}"

                            // 性别朋友
                            tv_friendly_word.setCompoundDrawablesWithIntrinsicBounds(nanDrawable, null, null, null)
                        }
                        2 -> {
                            group_male.visibility = View.GONE
                            group_female.visibility = View.VISIBLE
                            // 性别图标
                            iv_gender.setImageResource(R.drawable.common_icon_nv)
                            // 年龄
                            tv_user_age_female.text = "${info.age}岁"
                            // 今日收益
                            tv_female_jinrishouyi_content.text = "${info.todayNum}"
                            // 累计收益
                            tv_female_leijishouyi_content.text = "${info.historyNum}"
                            // 性别朋友
                            tv_friendly_word.setCompoundDrawablesWithIntrinsicBounds(nvDrawable, null, null, null)
                            // 是否实名认证
                            if (info.isCert) {
                                user_auth.visibility = View.VISIBLE
                            } else {
                                user_auth.visibility = View.GONE
                            }
                        }
                    }

                    // 交友宣言
                    if (info.signature.isNullOrBlank()) {
                        // A null, empty or whitespace-only signature shows the fixed placeholder
                        // text instead.
                        tv_friendly_word_content.text = "暂无交友宣言"
                    } else {
                        tv_friendly_word_content.text = info.signature
                    }

                    // 语音状态
                    renderVoiceStatus(info.voice_status)
                }
            }
        }

    }

    // 渲染语音状态
    private fun renderVoiceStatus(status: Int) {
        // Status 0 hides the label, while 1 and 2 show it with different background, text and
        // colour; any other status leaves the label as it was.
        when (status) {
            0 -> tv_is_chat_voice.visibility = View.GONE
            // 已录制
            1 -> {
                tv_is_chat_voice.visibility = View.VISIBLE
                tv_is_chat_voice.setBackgroundResource(R.color.white)
                tv_is_chat_voice.text = "已录制"
                tv_is_chat_voice.setTextColor(Color.parseColor("#999999"))
            }
            // 未录制
            2 -> {
                tv_is_chat_voice.visibility = View.VISIBLE
                tv_is_chat_voice.setBackgroundResource(R.drawable.user_is_add_voice)
                tv_is_chat_voice.text = "未录制"
                tv_is_chat_voice.setTextColor(Color.parseColor("#ffffff"))
            }
        }
    }

    /**
     * Adds nothing beyond the superclass call.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

}
