/*
 * Implements the jump service by building an ARouter route for each request, attaching extras and
 * flags, and starting navigation. A caller lambda is wrapped in a matching NavigationCallback and
 * runs only when the route arrives. Camera screens first run a PermissionRequest for camera and
 * record-audio, and a listener navigates only if the result is true. Both jumpToWebView overloads
 * check NetworkMonitor first. The photo list places its strings in UpdateCache before it
 * navigates. Short overloads delegate to fuller ones, filling 0 for the missing ids.
 */
package app.navigation

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent

import app.base.util.getActivity
import app.base.util.ToastUtils
import app.ui.util.permission.PermissionRequest
import com.wellara.gaia.commoncomponent.service.SGJumpService as JumpService
import app.user.AppUserSdk as GSUserSdk
import app.user.update.UpdateCache

import com.wellara.gaia.commoncomponent.R
import com.wellara.gaia.commoncomponent.routerparam.ChatComeParams
import com.wellara.gaia.commoncomponent.routerparam.PhotoListParams
import com.wellara.gaia.commoncomponent.routerparam.VideoChatParams
import com.wellara.gaia.commoncomponent.user.entity.GSProfile
import com.wellara.gaia.commoncomponent.user.entity.GSUserInfo

import com.alibaba.android.arouter.launcher.ARouter

/**
 * Maps each jump request to its route path with its extras.
 */
class RouterNavigator : JumpService {

    /**
     * Delegates with imId 0 and familyId 0, so the target receives from_default.
     */
    override fun jumpToHomePage(userId: Long) {
        jumpToHomePage(userId, 0, 0)
    }

    /**
     * NEW_TASK together with CLEAR_TASK clears the existing back stack, so the main tab becomes
     * the root of the task.
     */
    override fun jumpToMain(context: Context, callback: (() -> Unit)?) {
        ARouter.getInstance()
            .build("/tab/main")
            .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            .navigation(context, MainTabCallback(callback))
    }

    /**
     * The callback runs only after arrival; a lost or interrupted route never calls it.
     */
    override fun jumpToRealPersonAuth(context: Context, callback: (() -> Unit)?) {
        ARouter.getInstance()
            .build("/user/real_person_auth")
            .navigation(context, RealPersonAuthCallback(callback))
    }

    /**
     * The content string goes to the close route as an extra, and no callback is attached.
     */
    override fun jumpToClose(context: Context, content: String) {
        ARouter.getInstance().build("/tab/close")
            .withString("content", content)
            .navigation(context)
    }


    /**
     * The bind route reports arrival through BindLoginCallback.
     */
    override fun jumpToBind(context: Context, callback: (() -> Unit)?) {
        ARouter.getInstance()
            .build("/login/bind")
            .navigation(context, BindLoginCallback(callback))
    }

    override fun jumpToPercentUserInfoPage(context: Context, callback: (() -> Unit)?) {
        ARouter.getInstance()
            .build("/user/percent_userinfo_page")
            .navigation(context, PercentUserInfoCallback(callback))
    }

    /**
     * Unlike most methods here, it calls navigation() with no context; the from extra is fixed to
     * from_default.
     */
    override fun jumpToHomePage(userId: Long, imId: Long, familyId: Long) {
        ARouter.getInstance()
            .build("/user/homepage")
            .withLong("user_id", userId)
            .withLong("im_id", imId)
            .withLong("family_id", familyId)
            .withString("from", "from_default")
            .navigation()
    }

    override fun jumpToPhotoView(context: Context, url: String) {
        ARouter.getInstance().build("/im/photoView")
            .withString("url", url)
            .navigation(context)
        // getActivity may return null for a non-activity context, and then no transition is
        // applied.
        val activity = getActivity(context)
        activity?.overridePendingTransition(R.anim.anim_zoom_in, R.anim.anim_stay)
    }

    /**
     * Plain navigation with no extras and no callback.
     */
    override fun jumpToEditUserInfoPage(context: Context) {
        ARouter.getInstance()
            .build("/user/edit_userinfo_page")
            .navigation(context)
    }

    override fun jumpToWebView(context: Context, url: String, type: Int) {
        // A null monitor or a null value falls through to navigation. Example: state 1 shows the
        // toast, while 0 or 2 opens the web route with web_type.
        val state = app.base.network.NetworkMonitor.networkState?.value
        if (state != null && state == 1) {
            ToastUtils.showShort("您的网络状况不佳，请检查网络后重试")
        } else {
            ARouter.getInstance().build("/web/webActivity")
                .withString("web_url", url)
                .withInt("web_type", type)
                .navigation(context)
        }
    }

    /**
     * The portrait check route reports arrival through LoginCheckCallback.
     */
    override fun jumpToPortraitCheck(context: Context, callback: (() -> Unit)?) {
        ARouter.getInstance().build("/login/check")
            .navigation(context, LoginCheckCallback(callback))
    }

    override fun jumpToSetting(context: Context) {
        ARouter.getInstance().build("/setting/setting").navigation(context)
    }

    /**
     * The from extra is fixed to from_im, and the result comes back to this activity under
     * reqCode.
     */
    override fun jumpIMToHomePage(context: Activity, userId: Long, imId: Long, familyId: Long, reqCode: Int) {
        ARouter.getInstance().build("/user/homepage")
            .withLong("user_id", userId)
            .withLong("im_id", imId)
            .withString("from", "from_im")
            .navigation(context, reqCode)
    }

    /**
     * No network check here, unlike jumpToWebView.
     */
    override fun jumpToLazyWebView(context: Context, url: String) {
        ARouter.getInstance()
            .build("/web/webLazyActivity")
            .withString("web_url", url)
            .navigation(context)
    }

    /**
     * Matches the reqCode overload, except the caller chooses the from extra.
     */
    override fun jumpIMToHomePage(context: Activity, from: String, userId: Long, imId: Long, familyId: Long, requestCode: Int) {
        ARouter.getInstance()
            .build("/user/homepage")
            .withLong("user_id", userId)
            .withLong("im_id", imId)
            .withString("from", from)
            .navigation(context, requestCode)
    }

    /**
     * MatchingPermissionListener navigates only on a true result and otherwise shows a toast.
     */
    override fun jumpToMatching(activity: Activity) {
        PermissionRequest(activity)
            .permissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
            .subscribe(MatchingPermissionListener<Any>(activity))
    }


    /**
     * scene and userId go in as key_recharge_scene and key_peer_id, and RechargeCallback runs the
     * lambda on arrival.
     */
    override fun jumpToRechargePage(context: Context, userId: Long, scene: Int, callback: (() -> Unit)?) {
        ARouter.getInstance()
            .build("/finance/recharge")
            .withInt("key_recharge_scene", scene)
            .withLong("key_peer_id", userId)
            .navigation(context, RechargeCallback(callback))
    }

    /**
     * withSerializable requires ChatComeParams to be Serializable; it is passed as chat_params.
     */
    override fun jumpToImChat(context: Context, chatComeParams: ChatComeParams) {
        ARouter.getInstance()
            .build("/im/chat")
            .withSerializable("chat_params", chatComeParams)
            .navigation(context)
    }

    override fun jumpToWebView(context: Context, url: String) {
        // Same network gate as the typed web page: only state 1 blocks.
        val state = app.base.network.NetworkMonitor.networkState?.value
        if (state != null && state == 1) {
            ToastUtils.showShort("您的网络状况不佳，请检查网络后重试")
        } else {
            // Unlike the typed overload, no web_type extra is set.
            ARouter.getInstance()
                .build("/web/webActivity")
                .withString("web_url", url)
                .navigation(context)
        }
    }

    /**
     * Passes web_type to the lazy web route and has no network check.
     */
    override fun jumpToLazyWebView(context: Context, url: String, type: Int) {
        ARouter.getInstance().build("/web/webLazyActivity")
            .withString("web_url", url).withInt("web_type", type).navigation(context)
    }

    /**
     * Delegates with imId 0.
     */
    override fun jumpToFamilyManager(context: Context, familyId: Long) {
        jumpToFamilyManager(context, familyId, 0)
    }

    override fun jumpToFamilyManager(context: Context, familyId: Long, imId: Long) {
        ARouter.getInstance()
            .build("/family/manager")
            .withLong("family_id", familyId)
            .withLong("im_id", imId)
            .navigation(context)
    }

    /**
     * Plain navigation to the family home route, with no extras.
     */
    override fun jumpToFamily(context: Context) {
        ARouter.getInstance()
            .build("/family/home")
            .navigation(context)
    }

    /**
     * Like jumpToMain, it clears the task, so login becomes the root of a fresh task.
     */
    override fun jumpToLogin(context: Context, callback: (() -> Unit)?) {
        ARouter.getInstance().build("/login/login")
            .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            .navigation(context, LoginCallback(callback))
    }

    /**
     * finishAfter is handed to the listener, which finishes this activity only after a granted
     * navigation.
     */
    override fun jumpToVideoChat(activity: Activity, finishAfter: Boolean, videoChatParams: VideoChatParams) {
        PermissionRequest(activity)
            .permissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
            .subscribe(VideoChatPermissionListener<Any>(videoChatParams, activity, finishAfter))
    }

    /**
     * peerInfo and callId become extras only once the permission result is true.
     */
    override fun jumpToVideoCallPage(activity: Activity, peerInfo: GSProfile, callId: String) {
        PermissionRequest(activity)
            .permissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
            .subscribe(CallOutPermissionListener<Any>(peerInfo, callId, activity))
    }

    override fun jumpToGetOrder(activity: Activity, url: String?, nick: String?,
                                 askNo: String?, uid: Long, isSimulation: Boolean) {
        val instance = GSUserSdk.getInstance()
        // A null model or a non-male user takes the else branch, and a model of another type makes
        // the cast throw. Example: a male user goes to getorder_callin, and anyone else goes to
        // getorder.
        val myInfo = instance.userModel as GSUserInfo?
        if (myInfo != null && myInfo.isMale()) {
            ARouter.getInstance()
                .build("/matching/getorder_callin")
                .withString("url", url)
                .withString("nick", nick)
                .withString("ask_no", askNo)
                .withLong("uid", uid)
                .withBoolean("isSimulation", isSimulation)
                .navigation(activity)
        } else {
            // The extras match the other branch; only the route path differs.
            ARouter.getInstance()
                .build("/matching/getorder")
                .withString("url", url)
                .withString("nick", nick)
                .withString("ask_no", askNo)
                .withLong("uid", uid)
                .withBoolean("isSimulation", isSimulation)
                .navigation(activity)
        }
    }

    override fun jumpToPhotoList(activity: Activity, photoListParams: PhotoListParams, list: MutableList<String>) {
        // The list is stored in UpdateCache instead of being passed as an extra, and it is set
        // before navigation starts.
        UpdateCache.entries = list
        // The result comes back to this activity under photoListParams.requestCode.
        ARouter.getInstance()
            .build("/user/photolistview")
            .withSerializable("key_photo_params", photoListParams)
            .navigation(activity, photoListParams.requestCode)
        // Applies the same zoom-in transition as jumpToPhotoView, after navigation starts.
        val activity1 = getActivity(activity)
        activity1?.overridePendingTransition(R.anim.anim_zoom_in, R.anim.anim_stay)
    }

    /**
     * Same camera and audio request as jumpToMatching, handled by VideoPreviewPermissionListener.
     */
    override fun jumpToVideoChatPreview(activity: Activity) {
        PermissionRequest(activity)
            .permissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
            .subscribe(VideoPreviewPermissionListener<Any>(activity))
    }


}
