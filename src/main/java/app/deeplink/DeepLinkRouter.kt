/*
 * Routes an incoming URI to a screen, testing in a fixed order. An http(s) link opens the web page
 * route, the /wolf/game path enters a game room, and the /im/chat path opens a conversation.
 * Anything else goes to ARouter as is. Both services are resolved lazily, the game service through
 * ARouter and the jump service through Koin, so neither is looked up until a route needs it.
 */
package app.deeplink

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.wellara.gaia.commoncomponent.service.SGJumpService
import app.user.AppUserSdk as GSUserSdk
import com.alibaba.android.arouter.launcher.ARouter
import com.wellara.gaia.commoncomponent.routerparam.ChatComeParams
import com.wellara.gaia.commoncomponent.service.SGGameService
import org.koin.java.KoinJavaComponent

object DeepLinkRouter {
    /**
     * Resolved on first access only, so the ARouter lookup waits until a game link arrives.
     */
    private val gameServiceLazy = lazy { ARouter.getInstance().navigation(SGGameService::class.java) }
    private val gameService: SGGameService get() = gameServiceLazy.value
    private val jumpServiceLazy: Lazy<SGJumpService> = KoinJavaComponent.inject(SGJumpService::class.java)
    private val jumpService: SGJumpService get() = jumpServiceLazy.value

    fun routeUri(context: Context?, uri: Uri?) {
        if (uri == null) return
        // Checked first, so a web link whose path is /wolf/game or /im/chat still opens in the web
        // page.
        if (isHttpUrl(uri)) {
            ARouter.getInstance()
                .build("/web/webActivity")
                .withString("web_url", uri.toString())
                .navigation(context)
            return
        }
        if (isWolfGameUri(uri)) {
            val roomId = uri.getQueryParameter("m_roomId")
            // Nothing happens without a context; when logged in, a missing or non-numeric m_roomId
            // is ignored silently.
            context?.let {
                if (GSUserSdk.getInstance().isLogin) {
                    roomId?.toLongOrNull()?.let { id -> gameService.enterGameRoom(it, id, uri) }
                } else {
                    jumpService.jumpToLogin(it) { }
                }
            }
            return
        }

        if (isImChatUri(uri)) {
            // Absent or unparseable parameters fall back to 0 or an empty string; for example,
            // targetId=abc gives 0L.
            val targetId = uri.getQueryParameter("targetId")?.toLongOrNull() ?: 0L
            val conversationType = uri.getQueryParameter("conversationType")?.toIntOrNull() ?: 0
            val name = uri.getQueryParameter("name") ?: ""
            val portrait = uri.getQueryParameter("portrait") ?: ""
            val lastMsgType = uri.getQueryParameter("lastMsgType")?.toIntOrNull() ?: 0
            val params = ChatComeParams(targetId, conversationType, name, portrait)
            params.lastMsgType = lastMsgType
            context?.let { jumpService.jumpToImChat(it, params) }
            return
        }

        // Any other URI is handed whole to ARouter to resolve.
        ARouter.getInstance()
            .build(uri)
            .navigation(context)
    }

    fun openInBrowser(context: Context, url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        context.startActivity(intent)
    }

    /**
     * Case is ignored, so HTTPS matches; a null uri or scheme gives false.
     */
    private fun isHttpUrl(uri: Uri?): Boolean {
        val scheme = uri?.scheme
        return "http".equals(scheme, ignoreCase = true) ||
            "https".equals(scheme, ignoreCase = true)
    }

    private fun isWolfGameUri(uri: Uri?): Boolean {
        val path = uri?.path
        return "/wolf/game".equals(path, ignoreCase = true) ||
            "/wolf/game".equals(path, ignoreCase = true)
    }

    private fun isImChatUri(uri: Uri?): Boolean {
        // Compares the path only, ignoring case, so query parameters never affect the match.
        return "/im/chat".equals(uri?.path, ignoreCase = true)
    }
}
