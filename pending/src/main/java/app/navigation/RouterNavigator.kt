package app.navigation

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent

import app.base.util.ActivityUtils
import app.base.util.ToastUtils
import app.ui.util.permission.PermissionRequest
import app.chat.contract.JumpService
import app.user.GSUserSdk
import app.user.update.UpdateCache

import com.wellara.gaia.commoncomponent.R
import com.wellara.gaia.commoncomponent.routerparam.ChatComeParams
import com.wellara.gaia.commoncomponent.routerparam.PhotoListParams
import com.wellara.gaia.commoncomponent.routerparam.VideoChatParams
import com.wellara.gaia.commoncomponent.user.entity.GSProfile
import com.wellara.gaia.commoncomponent.user.entity.GSUserInfo

import g.a.a.a.b.a_2

/**
 * Maps each jump request to a route path with its extras; method names do not always match the
 * route they open.
 */
class RouterNavigator : JumpService {

    override fun jumpToFamily(userId: Long) {
        // Zero im and family ids are passed as defaults.
        jumpToFamilyManager(userId, 0, 0)
    }

    override fun jumpToMain(context: Context, callback: (() -> Unit)?) {
        a_2.f()
            .a("/tab/main")
            .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            .navigation(context, MainTabCallback(callback))
    }

    override fun jumpToCloseCallback(context: Context, callback: (() -> Unit)?) {
        a_2.f()
            .a("/user/real_person_auth")
            .navigation(context, RealPersonAuthCallback(callback))
    }

    override fun jumpToWebViewByUrl(context: Context, content: String) {
        a_2.f().a("/tab/close")
            .withString("content", content)
            .navigation(context)
    }


    override fun jumpToPhotoViewCallback(context: Context, callback: (() -> Unit)?) {
        a_2.f()
            .a("/login/bind")
            .navigation(context, BindLoginCallback(callback))
    }

    override fun jumpToLoginCallback(context: Context, callback: (() -> Unit)?) {
        a_2.f()
            .a("/user/percent_userinfo_page")
            .navigation(context, PercentUserInfoCallback(callback))
    }

    override fun jumpToFamilyManager(userId: Long, imId: Long, familyId: Long) {
        a_2.f()
            .a("/user/homepage")
            .withLong("user_id", userId)
            .withLong("im_id", imId)
            .withLong("family_id", familyId)
            .withString("from", "from_default")
            .navigation()
    }

    override fun jumpToClose(context: Context, url: String) {
        a_2.f().a("/im/photoView")
            .withString("url", url)
            .navigation(context)
        // The transition override needs an Activity; when the context resolves to none, the
        // default animation stays.
        val activity = ActivityUtils.getActivity(context)
        activity?.overridePendingTransition(R.anim.anim_zoom_in, R.anim.anim_stay)
    }

    override fun jumpToRealPersonAuth(context: Context) {
        a_2.f()
            .a("/user/edit_userinfo_page")
            .navigation(context)
    }

    override fun jumpToRechargePage(context: Context, url: String, type: Int) {
        // A null monitor or null state lets navigation proceed.
        val state = app.base.network.NetworkMonitor.networkState?.value
        // Only state 1 blocks navigation with a poor-network toast; every other value opens the
        // page.
        if (state != null && state == 1) {
            ToastUtils.showShort("您的网络状况不佳，请检查网络后重试")
        } else {
            a_2.f().a("/web/webActivity")
                .withString("web_url", url)
                .withInt("web_type", type)
                .navigation(context)
        }
    }

    override fun jumpToWebViewCallback(context: Context, callback: (() -> Unit)?) {
        a_2.f().a("/login/check")
            .navigation(context, LoginCheckCallback(callback))
    }

    override fun jumpToWebView(context: Context) {
        a_2.f().a("/setting/setting").navigation(context)
    }

    /**
     * This variant does not send family id, unlike the other homepage route.
     */
    override fun jumpIMToHomePage(context: Activity, userId: Long, imId: Long, familyId: Long, reqCode: Int) {
        a_2.f().a("/user/homepage")
            .withLong("user_id", userId)
            .withLong("im_id", imId)
            .withString("from", "from_im")
            .navigation(context, reqCode)
    }

    override fun jumpToBind(context: Context, url: String) {
        a_2.f()
            .a("/web/webLazyActivity")
            .withString("web_url", url)
            .navigation(context)
    }

    override fun jumpToGetOrder(context: Activity, from: String, userId: Long, imId: Long, familyId: Long, requestCode: Int) {
        a_2.f()
            .a("/user/homepage")
            .withLong("user_id", userId)
            .withLong("im_id", imId)
            .withString("from", from)
            .navigation(context, requestCode)
    }

    override fun jumpToMatching(activity: Activity) {
        // Camera and microphone are both requested; the listener gets one combined result.
        PermissionRequest(activity)
            .permissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
            .subscribe(MatchingPermissionListener<Any>(activity))
    }


    override fun jumpToLazyWebView(context: Context, userId: Long, scene: Int, callback: (() -> Unit)?) {
        a_2.f()
            .a("/finance/recharge")
            .withInt("key_recharge_scene", scene)
            .withLong("key_peer_id", userId)
            .navigation(context, RechargeCallback(callback))
    }

    override fun jumpToImChat(context: Context, chatComeParams: ChatComeParams) {
        a_2.f()
            .a("/im/chat")
            .withSerializable("chat_params", chatComeParams)
            .navigation(context)
    }

    override fun jumpToEditUserInfoPage(context: Context, url: String) {
        // Same network gate as the recharge page: only state 1 blocks.
        val state = app.base.network.NetworkMonitor.networkState?.value
        if (state != null && state == 1) {
            ToastUtils.showShort("您的网络状况不佳，请检查网络后重试")
        } else {
            a_2.f()
                .a("/web/webActivity")
                .withString("web_url", url)
                .navigation(context)
        }
    }

    override fun jumpToPhotoView(context: Context, url: String, type: Int) {
        a_2.f().a("/web/webLazyActivity")
            .withString("web_url", url).withInt("web_type", type).navigation(context)
    }

    override fun jumpToHomePage(context: Context, familyId: Long) {
        // Zero im id is passed as the default.
        jumpToPercentUserInfoPage(context, familyId, 0)
    }

    override fun jumpToPercentUserInfoPage(context: Context, familyId: Long, imId: Long) {
        a_2.f()
            .a("/family/manager")
            .withLong("family_id", familyId)
            .withLong("im_id", imId)
            .navigation(context)
    }

    override fun jumpToSetting(context: Context) {
        a_2.f()
            .a("/family/home")
            .navigation(context)
    }

    override fun jumpToLogin(context: Context, callback: (() -> Unit)?) {
        a_2.f().a("/login/login")
            .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            .navigation(context, LoginCallback(callback))
    }

    override fun jumpToVideoChatPreview(activity: Activity, finishAfter: Boolean, videoChatParams: VideoChatParams) {
        PermissionRequest(activity)
            .permissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
            .subscribe(VideoChatPermissionListener<Any>(videoChatParams, activity, finishAfter))
    }

    override fun jumpToVideoCallPage(activity: Activity, peerInfo: GSProfile, callId: String) {
        PermissionRequest(activity)
            .permissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
            .subscribe(CallOutPermissionListener<Any>(peerInfo, callId, activity))
    }

    override fun jumpToVideoChat(activity: Activity, url: String?, nick: String?,
                                 askNo: String?, uid: Long, isSimulation: Boolean) {
        val instance = GSUserSdk.getInstance()
        // A missing user model falls through to the non-male route.
        val myInfo = instance.userModel as GSUserInfo?
        if (myInfo != null && myInfo.isMale()) {
            a_2.f()
                .a("/matching/getorder_callin")
                .withString("url", url)
                .withString("nick", nick)
                .withString("ask_no", askNo)
                .withLong("uid", uid)
                .withBoolean("isSimulation", isSimulation)
                .navigation()
        } else {
            a_2.f()
                .a("/matching/getorder")
                .withString("url", url)
                .withString("nick", nick)
                .withString("ask_no", askNo)
                .withLong("uid", uid)
                .withBoolean("isSimulation", isSimulation)
                .navigation()
        }
    }

    override fun jumpToPhotoList(activity: Activity, photoListParams: PhotoListParams, list: List<String>) {
        // The list goes through a shared cache rather than the extras, so it must be set before
        // navigation and is overwritten by the next call.
        UpdateCache.entries = list
        a_2.f()
            .a("/user/photolistview")
            .withSerializable("key_photo_params", photoListParams)
            .navigation(activity, photoListParams.requestCode)
        // The given activity is resolved again only to apply the zoom-in transition.
        val activity1 = ActivityUtils.getActivity(activity)
        activity1?.overridePendingTransition(R.anim.anim_zoom_in, R.anim.anim_stay)
    }

    override fun jumpToPortraitCheck(activity: Activity) {
        PermissionRequest(activity)
            .permissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
            .subscribe(VideoPreviewPermissionListener<Any>(activity))
    }


}
