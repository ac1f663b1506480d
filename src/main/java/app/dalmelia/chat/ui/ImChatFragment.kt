/*
 * Drives a chat screen around a ChatPresenter view model. onAttach and onCreate read
 * ChatComeParams from the arguments and give them, with the sender from getImchatStrategy, to the
 * presenter, so chatParams exists before onFinishInflate builds the views. The presenter's
 * LiveData streams carry the full list, older pages, sent, resent and failed messages, and the
 * observers apply them to the ImChatAdapter. Text goes straight to the presenter. Images are
 * compressed off the main thread and sent by file URI. Recordings are converted to MP3, uploaded,
 * and sent as a URL with their duration. Subclasses override the open hooks for gifts, the menu
 * panel, conversation type and sender.
 */
package app.dalmelia.chat.ui

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.wellara.gaia.commoncomponent.callback.AudioFormat
import com.wellara.gaia.commoncomponent.routerparam.ChatComeParams
import com.wellara.gaia.commoncomponent.user.entity.GSUserInfo
import com.wellara.gaia.imbizcomponent.R
import com.wellara.gaia.imbizcomponent.entity.ChatMessageItemEntity
import com.wellara.gaia.imbizcomponent.view.AudioRecorderButton
import com.wellara.gaia.rmbasecomponent.pickphoto.PickLocalImgActivity
import com.obronix.common.newimcomponent.api.listener.OnNewChatMessageListener
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import kotlinx.android.synthetic.main.fragment_im_chat_layout.*
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent
import app.base.fragment.BaseViewModelFragment
import app.base.network.NetworkMonitor
import app.ui.util.permission.PermissionRequest
import app.base.util.KeyboardVisibilityDetector
import app.image2.KeyboardUtils
import app.base.util.ToastUtils
import app.base.util.startActivitySafely
import app.base.util.ViewDecorator
import app.chat.conversation.ChatPresenter
import app.chat.viewholder.factory.ImChatAdapter
import app.user.click.ClickObservables as RxClick
import app.common.rx.addTo
import app.im.ImServiceLocator
import app.dalmelia.converter.HeadLoadMoreDelegate
import app.dalmelia.converter.InputLimitFilter
import app.dalmelia.converter.ScrollToBottomHelper
import app.dalmelia.send.PrivateChatSender
import app.dalmelia.send2.ChatSender
import app.log.Logger
import app.network.service.UserApi
import app.pick.ImagePicker
import app.ui.statusbar.StatusBarUtils
import app.upload.FileUploadHelper
import app.upload.UploadCallback
import app.image.CameraCaptureHelper
import app.user.AppUserSdk
import app.voice.AudioPlayer
import app.audio.convert.AudioConverter
import app.audio.convert.ConvertListener
import app.audio.convert.LoadListener
import app.videochat.state.VideoChatState

open class ImChatFragment : BaseViewModelFragment<ChatPresenter>() {

    /**
     * Built on first access with getConversationType2(). The first access is adapter.nick in
     * onCreate, so an override of getConversationType2 runs before any view exists.
     */
    val adapter: ImChatAdapter by lazy {
        ImChatAdapter(getConversationType2())
    }

    /**
     * Holds only the compressImage subscriptions. onDestroy disposes it, which drops any
     * compression still in flight.
     */
    private val disposables = CompositeDisposable()

    var isText = true

    /**
     * Path of the most recent recording. onFinish sets it before starting the conversion.
     */
    private var audioFile: String = ""

    private val userApi: UserApi by KoinJavaComponent.inject(UserApi::class.java)

    /**
     * Forwards each incoming message to presenter.onNewMessage. It receives messages only once
     * registerListeners has registered it for this conversation.
     */
    private val newMessageListener =
        OnNewChatMessageListener<ChatMessageItemEntity> { message -> presenter.onNewMessage(message) }

    /**
     * The file extension decides what is sent. For example, "x.mp3" goes to sendAudio(url,
     * audioDuration) and "x.jpg" goes to doSendImg(url). audioDuration is read when the upload
     * finishes, so it holds the value from the latest recording.
     */
    private val mFileUploadListener = object : UploadCallback {
        override fun onSuccess(file: File, url: String) {
            if (file.extension == "mp3") {
                presenter.sendAudio(url, audioDuration)
            } else {
                doSendImg(url)
            }
        }

        override fun onError(message: String?) {
            ToastUtils.showShort(message)
        }
    }

    var mLayoutManager: LinearLayoutManager? = null

    /**
     * Created in onFinishInflate before ownerObserve and setOnClick. Every observer and send path
     * that calls requestScroll depends on it being set first.
     */
    private lateinit var scrollHelper: ScrollToBottomHelper

    /**
     * Set by getIntent in onAttach and again in onCreate. Everything from onFinishInflate onward
     * reads it.
     */
    lateinit var chatParams: ChatComeParams

    /**
     * Whole seconds, truncated by toInt. For example, a 4.8 s recording gives 4.
     */
    private var audioDuration: Int = 0

    /**
     * Calls getFetchMore when the list reaches its head. chatMoreModelObserve calls loadFinish
     * after each batch arrives.
     */
    private lateinit var loadMoreDelegate: HeadLoadMoreDelegate

    override fun getLayoutId(): Int {
        return R.layout.fragment_im_chat_layout
    }

    override fun createViewModel(): Class<ChatPresenter> {
        return ChatPresenter::class.java
    }

    override fun onFinishInflate() {
        activity?.let {
            StatusBarUtils.setLightStatusBar(it.window, true)
            ViewDecorator.apply(rootView, StatusBarUtils.getStatusBarHeight(it))
        }
        registerKeyboardListener()
        registerListeners()
        initMenuLeftPanel(ext_group)
        recyclerView?.adapter = adapter

        // If lastMsgType is anything other than 123, both portraits are fetched first and the
        // first screen loads afterwards. If it is exactly 123, the first screen loads at once.
        if (chatParams.lastMsgType != 123) {
            queryNewHeader()
        } else {
            getFirstScreen()
        }
        // Limits typed text to MAX_INPUT_LENGTH, which is 300.
        chat_input_et?.filters = arrayOf<InputFilter>(InputLimitFilter(MAX_INPUT_LENGTH, context))
        mLayoutManager = LinearLayoutManager(context)
        recyclerView.layoutManager = mLayoutManager
        loadMoreDelegate = HeadLoadMoreDelegate(recyclerView) { getFetchMore() }

        // A resend uses only the local id. The content argument is ignored.
        adapter.setResendListener { content, localId ->
            presenter.resendMessage(localId)
        }
        scrollHelper = ScrollToBottomHelper(adapter, recyclerView)
        title.text = chatParams.name
        // The 123 case repeats the check above. There, the user card is not initialised and both
        // bottom panels are hidden.
        if (chatParams.lastMsgType != 123) {
            userCard.initData(chatParams.targetId)
        } else {
            ll_bottom.visibility = View.GONE
            bottomPanel.visibility = View.GONE
        }

        setOnClick()
        ownerObserve()
        initGiftBusiness()
        // Runs right away, independent of the coroutine in queryNewHeader.
        presenter.queryHeader()
        // Prepares the converter used by convertAudio. Both outcomes of the load are ignored here.
        AudioConverter.load(
            requireActivity(),
            object : LoadListener {
                override fun onSuccess() {
                }

                override fun onError(e: Exception) {
                }
            },
        )
    }

    override fun subscribe() {
    }

    private fun registerKeyboardListener() {
        KeyboardVisibilityDetector(requireActivity(), KeyboardVisibilityListener(this))
    }

    /** Registers [newMessageListener] for the current conversation. */
    private fun registerListeners() {
        // Keyed by targetId and conversationType and typed as ChatMessageItemEntity. It is called
        // from onAttach, onCreate, onFinishInflate and onResume.
        ImServiceLocator.getImService().registerNewChatMessageListener(
            chatParams.targetId,
            chatParams.conversationType,
            ChatMessageItemEntity::class.java,
            newMessageListener,
        )
    }

    /** Reads the chat parameters passed in the fragment arguments. */
    private fun getIntent() {
        // The Serializable stored under CHAT_PARAMS_KEY must be a ChatComeParams, otherwise the
        // cast throws.
        chatParams = (arguments?.getSerializable(CHAT_PARAMS_KEY) as ChatComeParams)!!
        if (chatParams == null) {
            activity?.finish()
        }
    }

    private fun getFetchMore() {
        presenter.fetchMore()
    }

    private fun getFirstScreen() {
        presenter.firstScreen()
    }

    /**
     * Fetches the user's own last info, then the target's, one after the other inside
     * lifecycleScope. Each non-null portrait goes to both the adapter and the presenter. A null
     * result or null data leaves that side as it was. getFirstScreen runs after both fetches, or
     * from the exception handler if either call throws, so the first screen loads either way.
     */
    private fun queryNewHeader() {
        val userModel = AppUserSdk.getInstance().userModel as GSUserInfo
        lifecycleScope.launch(CoroutineExceptionHandler { _, _ -> getFirstScreen() }) {
            val result = userApi.getUserLastInfo(userModel.uid)
            val targetResult = userApi.getUserLastInfo(chatParams.targetId)
            result?.data?.let {
                adapter.portrait = it.portrait
                presenter.setMyPortrait(it.portrait)
                Logger.debugAlias("KK", "接口取到的头像地址111:" + it.portrait)
            }
            targetResult?.data?.let {
                adapter.otherNewPortrait = it.portrait
                presenter.setTargetPortrait(it.portrait)
                Logger.debugAlias("KK", "接口取到的对方头像地址111:" + it.portrait)
            }
            getFirstScreen()
        }
    }

    private fun ownerObserve() {
        chatModelObserve()
        chatMoreModelObserve()
        imSendModelObserve()
        imReSendModelObserve()
        isSendErrorMsgLabelObserve()
        imSendErrorModelObserve()
        observeFreeCount()
        observeRecharge()
    }

    private fun chatModelObserve() {
        presenter.chatModel.observe(this, Observer { list ->
            // The scroll is requested before the change, which is what the helper acts on.
            scrollHelper.requestScroll()
            adapter.replaceAll(list)
        })
    }

    /**
     * Each batch from fetchMore goes to the adapter, and then the delegate's load is finished. An
     * empty list still finishes the load.
     */
    private fun chatMoreModelObserve() {
        presenter.chatMoreModel.observe(this, Observer { list ->
            adapter.onFetchMore(list)
            loadMoreDelegate.loadFinish()
        })
    }

    /**
     * A successful resend is applied in place, with no scroll request.
     */
    private fun imReSendModelObserve() {
        presenter.imReSendModel.observe(this, Observer { message ->
            adapter.onSendSuccess(message)
        })
    }

    /**
     * The failed message is found by its sequenceId.
     */
    private fun imSendErrorModelObserve() {
        presenter.imSendErrorModel.observe(this, Observer { message ->
            adapter.onSendFailed(message.sequenceId)
        })
    }

    /**
     * The outgoing message is shown locally right away. As in chatModelObserve, the scroll request
     * comes before the insert.
     */
    private fun imSendModelObserve() {
        presenter.imSendModel.observe(this, Observer { message ->
            scrollHelper.requestScroll()
            adapter.insertLocalMessage(message)
        })
    }

    /**
     * The error label is inserted like an incoming message.
     */
    private fun isSendErrorMsgLabelObserve() {
        presenter.sendErrorMsgLabel.observe(this, Observer { message ->
            scrollHelper.requestScroll()
            adapter.onNewMessage(message)
        })
    }

    private fun observeFreeCount() {
        presenter.freeCount.observe(this, InputHintObserver<Int>(this))
    }

    private fun observeRecharge() {
        // rechargeVisible shows or hides the recharge mask. rechargeTips sets its text.
        presenter.rechargeVisible.observe(this, Observer { show ->
            cl_mask.visibility = if (show) View.VISIBLE else View.GONE
        })
        presenter.rechargeTips.observe(this, Observer { tips ->
            tv_no_recharge_tips.text = tips
        })
        presenter.payment.observe(this, PaymentObserver<Any>(this))
    }

    private fun openAlbum() {
        // Asks for camera and both storage permissions. The picker opens only when the request
        // reports granted. A denial or an error does nothing. The chosen image comes back in
        // onActivityResult under REQUEST_CHOOSE_IMAGE.
        PermissionRequest(requireActivity())
            .request(
                "android.permission.CAMERA",
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE",
            )
            .subscribe({ granted ->
                if (granted) {
                    ImagePicker.openAlbum(this, PickLocalImgActivity.REQUEST_CHOOSE_IMAGE)
                }
            }, { })
    }

    private fun openCamera() {
        // Uses the same permission set as openAlbum before starting the capture fragment.
        PermissionRequest(requireActivity())
            .request(
                "android.permission.CAMERA",
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE",
            )
            .subscribe({ granted ->
                if (granted) {
                    CameraCaptureHelper.startCameraCaptureFragment(this)
                }
            }, { })
    }

    private fun setOnClick() {
        send_msg_tv?.setOnClickListener(SendClickListener(this))

        // Only ACTION_DOWN hides the keyboard, so a single gesture hides it once.
        recyclerView?.setTouchCallback { event ->
            if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                KeyboardUtils.hideKeyboardForView(chat_input_et, requireContext())
            }
        }
        RxClick.clicks(img_menu).subscribe { openChatMore() }
        // tv_go_recharge has two subscriptions. One click both calls presenter.recharge and hides
        // the mask.
        RxClick.clicks(tv_go_recharge).subscribe { presenter.recharge() }
        // Clicks on the mask itself do nothing.
        RxClick.clicks(cl_mask).subscribe { }
        RxClick.clicks(tv_go_recharge).subscribe { cl_mask.visibility = View.GONE }
        RxClick.clicks(tv_no_recharge_tips).subscribe { cl_mask.visibility = View.GONE }
        icon_back?.setOnClickListener(CloseChatClickListener(this))
        RxClick.clicks(imgSendPhoto).subscribe { openAlbum() }
        RxClick.clicks(imgVideoInvite).subscribe { openCamera() }
        chat_input_et.setOnEditorActionListener(SendOnEditorActionListener(this))
        RxClick.clicks(imgAudioSend).subscribe(ToggleAudioInputConsumer(this))
        // Returning false leaves the touch unconsumed, so the record button still receives it
        // after the microphone permission is checked.
        chat_input_video.setOnTouchListener(AudioPermissionTouchListener(this))
        // Stores the truncated duration and the file path, then starts the MP3 conversion. For
        // example, 2.9 s is stored as 2.
        chat_input_video.setAudioFinishRecorderListener(object : AudioRecorderButton.AudioFinishRecorderListener {
            override fun onFinish(seconds: Float, filePath: String) {
                audioDuration = seconds.toInt()
                audioFile = filePath
                convertAudio(File(audioFile))
            }
        })
        // The owner is the activity, so this observer lives as long as the activity, not the
        // fragment's views.
        presenter.giftEvent.liveData.observe(requireActivity(), Observer { params ->
            showGiftDialog(params)
        })
    }

    /**
     * PrivateChatSender by default. onCreate passes the result to the presenter.
     */
    open fun getImchatStrategy(): ChatSender {
        return PrivateChatSender()
    }

    open fun initGiftBusiness() {
        // When isOpenGiftWall is 1, a gift dialog opens on entry. The base giftDialog returns an
        // empty Dialog.
        if (chatParams.isOpenGiftWall == 1) {
            giftDialog(chatParams).show()
        }
    }

    open fun openChatMore() {
        openMorePage(
            requireContext(),
            chatParams.targetId,
            chatParams.conversationType,
        )
    }

    /**
     * Unregisters the message listener, disposes pending compressions and releases the shared
     * AudioPlayer.
     */
    override fun onDestroy() {
        super.onDestroy()
        unregisterNewMessageListener()
        disposables.dispose()
        AudioPlayer.release()
    }

    open fun showChange(isShow: Boolean) {
        // giftWallShown lives in the companion object, so this flag applies to every instance.
        giftWallShown = isShow
    }

    override fun onPause() {
        super.onPause()
        AudioPlayer.pause()
    }

    override fun onResume() {
        super.onResume()
        registerListeners()
        AudioPlayer.resume()
        // Reloads the first screen once after a video chat, then clears the flag so a later resume
        // does not reload again.
        if (VideoChatState.isChatActive) {
            getFirstScreen()
            VideoChatState.isChatActive = false
        }
    }

    private fun doSendImg(img: String) {
        // Shows a toast when isInternet is false. It then requests the scroll and passes the
        // string to presenter.sendImage, which may be an upload URL or a local file URI.
        if (!isInternet()) {
            ToastUtils.showShort(getString(R.string.tip_internet))
        }
        scrollHelper.requestScroll()
        presenter.sendImage(img)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate. The presenter is used only after super.onCreate.
        getIntent()
        super.onCreate(savedInstanceState)
        presenter.setParams(chatParams)
        presenter.setImchatStrategy(getImchatStrategy())
        registerListeners()
        adapter.nick = chatParams.name
        adapter.uid = chatParams.targetId
        adapter.myNewPortrait = chatParams.portrait
    }

    /**
     * The converted MP3 is uploaded with mFileUploadListener, whose mp3 branch sends it as audio.
     * A conversion error shows its message.
     */
    private fun convertAudio(file: File) {
        val callback = object : ConvertListener {
            override fun onConverted(mp3: File) {
                FileUploadHelper.upload(mp3, mFileUploadListener)
            }

            override fun onError(error: Exception?) {
                ToastUtils.showShort(error?.message)
            }
        }
        AudioConverter.create(requireActivity())
            .setInputFile(file)
            .setFormat(AudioFormat.MP3)
            .setCallback(callback)
            .convert()
    }

    /**
     * The base returns a plain Dialog. Subclasses supply the real gift dialog.
     */
    open fun giftDialog(chatParam: ChatComeParams): Dialog {
        return Dialog(requireContext())
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Reads the arguments and registers the listener before onCreate runs.
        getIntent()
        registerListeners()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result other than RESULT_OK is ignored.
        if (resultCode != Activity.RESULT_OK) {
            return
        }

        if (requestCode == PickLocalImgActivity.REQUEST_CHOOSE_IMAGE && resultCode == Activity.RESULT_OK) {
            // Only the first picked path is used. A null path shows a toast instead.
            val path = ImagePicker.obtainPathResult(data)[0]
            if (path != null) {
                compressImage(File(path))
            } else {
                ToastUtils.showLong("图片选取失败")
            }
        } else if (PickLocalImgActivity.isPickRequest(requestCode)) {
            // Other pick request codes are parsed by PickLocalImgActivity, and each returned path
            // is compressed.
            PickLocalImgActivity.parseResult(requestCode, data) { path ->
                compressImage(File(path))
            }
        }
    }

    open fun showGiftDialog(params: ChatComeParams?) {
        // A null params is ignored. Otherwise its conversationType is overwritten with this chat's
        // type before the dialog is built.
        if (params == null) {
            return
        }
        params.conversationType = chatParams.conversationType
        if (!giftWallShown) {
            giftDialog(params).show()
        }
    }

    open fun doSend(text: String) {
        // Same flow as doSendImg: a toast when offline, then a scroll request, then
        // presenter.sendText.
        if (!isInternet()) {
            ToastUtils.showShort(getString(R.string.tip_internet))
        }
        scrollHelper.requestScroll()
        presenter.sendText(text)
    }

    /**
     * Compresses on the IO scheduler through ImageCompressFunction and sends the result on the
     * main thread. Errors show their message as a toast.
     */
    private fun compressImage(uri: File) {
        Flowable.just(uri)
            .subscribeOn(Schedulers.io())
            .map(ImageCompressFunction<File, File>(this))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ file ->
                // The IM engine uploads a picture itself (IMAGE_UPLOAD_IM) from its local URI.
                doSendImg(file.toURI().toString())
            }, { t ->
                ToastUtils.showShort(t.message)
            })
            .addTo(disposables)
    }

    private fun isInternet(): Boolean {
        // True for every value other than 1, including a null state or a null value. For example,
        // null gives null != 1, which is true.
        return NetworkMonitor.networkState?.value != 1
    }

    /**
     * Receives the ext_group container. The base leaves it empty.
     */
    open fun initMenuLeftPanel(container: FrameLayout) {
    }

    /**
     * Passed to the adapter when it is first built. The default is 1.
     */
    open fun getConversationType2(): Int {
        return 1
    }

    companion object {
        const val CHAT_PARAMS_KEY = "chat_params"
        const val MAX_INPUT_LENGTH = 300

        /** While set, [showGiftDialog] does not open a dialog. */
        @JvmStatic
        var giftWallShown: Boolean = false

        /**
         * Opens the chat's "more" page (SingleChatMoreActivity, extras targetId and
         * conversationType), named by class until that page is in the build.
         */
        fun openMorePage(context: Context, targetId: Long, conversationType: Int) {
            // The target activity is resolved by its class-name string, so nothing is checked at
            // compile time.
            val intent = Intent().setClassName(context, "com.wellara.gaia.imbizcomponent.activity.SingleChatMoreActivity")
            intent.putExtra("targetId", targetId)
            intent.putExtra("conversationType", conversationType)
            startActivitySafely(context, intent)
        }

        private fun unregisterNewMessageListener() {
            // Takes no target or type, unlike the registration call.
            ImServiceLocator.getImService().unRegisterNewChatMessageListener()
        }
    }
}
