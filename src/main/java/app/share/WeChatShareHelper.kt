/*
 * Shares a web page link to WeChat through the WeChat open SDK, either to a single chat or to
 * Moments. shareWebpage builds the request, and sendRequest checks that the app is present before
 * sending it. That check re-registers the SDK client from the app's manifest meta-data on every
 * call and stores it in the shared wxApi field. Failures reach the user as toasts or printed stack
 * traces, not as exceptions thrown to the caller.
 */
package app.share

import android.content.pm.PackageManager
import com.wellara.gaia.commoncomponent.track.code.TrackShareClick
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

object WeChatShareHelper {

    /**
     * Rebuilt by registerWxApi before each send, and left as it was when the package lookup
     * throws.
     */
    private var wxApi: IWXAPI? = null

    /**
     * Returns true when sharing must stop, either because there is no client or because WeChat is
     * not installed, and shows a toast in each case; false means the request can go out.
     */
    private fun checkWxInstalled(): Boolean {
        registerWxApi()
        when {
            wxApi == null -> {
                app.base.util.ToastUtils.showShort("您未安装微信")
                return true
            }
            !wxApi!!.isWXAppInstalled -> {
                app.base.util.ToastUtils.showShort("您还没有安装微信")
                return true
            }
            else -> return false
        }
    }


    /**
     * ShareType  分享类型  1微信朋友 2微信朋友圈
     * url  分享的真实链接
     * title 分享的标题
     * desc 描述
     * open_id 个人openid，Type为1时候 必传
     * thumbData 图标
     */
    fun shareWebpage(type: Int, url: String, title: String, desc: String, open_id: String, thumbData: ByteArray?) {
        // Type 1 sends to a single chat with the given open id, and type 2 posts to Moments
        // without one; any other value only shows an unsupported-type toast.
        when (type) {
            1 -> {
                val webpage = WXWebpageObject()
                webpage.webpageUrl = url
                val msg = WXMediaMessage(webpage)
                msg.title = title
                msg.description = desc
                msg.thumbData = thumbData
                val req = SendMessageToWX.Req()
                req.message = msg
                req.scene = SendMessageToWX.Req.WXSceneSession
                req.userOpenId = open_id
                req.transaction = "webpage"
                sendRequest(req)
            }
            2 -> {
                val webpage = WXWebpageObject()
                webpage.webpageUrl = url
                val msg = WXMediaMessage(webpage)
                msg.title = title
                msg.description = desc
                msg.thumbData = thumbData
                val req = SendMessageToWX.Req()
                req.message = msg
                req.scene = SendMessageToWX.Req.WXSceneTimeline
                req.transaction = "webpage"
                sendRequest(req)
            }
            else -> app.base.util.ToastUtils.showShort("暂不支持该类型的分享")
        }
    }

    private fun sendRequest(req: SendMessageToWX.Req) {
        if (checkWxInstalled())
            return
        try {
            // Exceptions thrown by the SDK while sending are printed and swallowed.
            wxApi?.sendReq(req)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun registerWxApi() {
        try {
            // The app id is read from the WX_APP_ID entry in this app's own manifest meta-data.
            val info = app.util3.AppEnv.getContext().packageManager.getApplicationInfo(app.util3.AppEnv.getContext().packageName, PackageManager.GET_META_DATA)
            val appid = info.metaData.getString("WX_APP_ID")
            wxApi = WXAPIFactory.createWXAPI(app.util3.AppEnv.getContext(), appid, true)
            wxApi?.registerApp(appid)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
    }

    /**
     * Builds a TrackShareClick with the type as a string, for example 2 becomes "2", then sends it
     * to the tracker as its share_click event.
     */
    private fun trackShare(type: Int, url: String) {
        val trackShareClick = TrackShareClick()
        trackShareClick.type = type.toString()
        trackShareClick.url = url
        com.quavatro.ingkee.tracker.Trackers.getInstance().sendTrackData(trackShareClick, "share_click", "click", false)
    }


}
