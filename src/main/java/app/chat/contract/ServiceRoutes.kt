/*
 * Gathers route paths, bundle keys and H5 page links in one place, as compile-time constants and
 * lazily fetched strings nested under sealed classes and objects. Callers read the path constants
 * to navigate or look up services, and use the key constants when putting and reading extras on
 * both sides of a jump. The H5Pages properties are the only values not fixed at build time. Each
 * is fetched from ServiceInfoService through the service locator on its first read and then
 * reused, so the framework must be set up before any of them is read.
 */
package app.chat.contract

import android.net.Uri
import com.obronix.common.serviceinfo.api.ServiceInfoService
import app.service.ServiceLocator as IKFramework

/**
 * Being sealed, and so abstract, this class cannot be created itself; its nested holders are
 * reached by qualified name.
 */
sealed class ServiceRoutes {
    object ServiceEndpoints {
        /**
         * Like every const val here, this string is copied into calling code at compile time, so a
         * change takes effect only in modules rebuilt against the new value.
         */
        const val IM_SERVICE_PATH = "/imService/im"
        const val GAME_SERVICE_PATH = "/service/game"
    }

    sealed class JumpRoutes {


        object ImRoutes {
            const val CHAT_PATH = "/im/chat"
            const val PHOTO_VIEW_PATH = "/im/photoView"
            /**
             * This is a bundle key rather than a route path, so the sender and the receiver of a
             * chat jump must both use this exact string.
             */
            const val CHAT_COME_PARAMS_KEY = "IM_CHAT_COME_PARAMS"
        }

        object FamilyRoutes {
            const val FAMILY_HOME_PATH = "/family/home"
            const val FAMILY_MANAGER_PATH = "/family/manager"
        }

        object SettingRoutes {
            const val SETTING_PATH = "/setting/setting"
        }

        object VideoChatRoutes {
            const val VIDEO_CHAT_PATH = "/video_chat/video_chat"
            const val CALL_OUT_PATH = "/video_chat/call_out"
            const val VIDEO_PREVIEW_PATH = "/video_chat/video_preview"
        }

        object MatchingRoutes {
            const val MATCHING_PATH = "/matching/matching"
            const val GET_ORDER_PATH = "/matching/getorder"
            const val GET_ORDER_CALL_IN_PATH = "/matching/getorder_callin"
        }

        object WebRoutes {
            const val WEB_ACTIVITY_PATH = "/web/webActivity"
            const val WEB_LAZY_ACTIVITY_PATH = "/web/webLazyActivity"
        }

        object TabRoutes {
            const val MAIN_TAB_PATH = "/tab/main"
            const val CLOSE_TAB_PATH = "/tab/close"
        }

        object FinanceRoutes {
            const val RECHARGE_PATH = "/finance/recharge"
        }

        object UserRoutes {
            const val HOMEPAGE_PATH = "/user/homepage"
            const val PERCENT_USERINFO_PATH = "/user/percent_userinfo_page"
            const val REAL_PERSON_AUTH_PATH = "/user/real_person_auth"
            const val EDIT_USERINFO_PATH = "/user/edit_userinfo_page"
            const val PHOTO_LIST_PATH = "/user/photolistview"
            const val VOICE_RECORD_PATH = "/user/voicerecord_page"
            /**
             * These three are source tags, not paths; they are plain strings compared by value, so
             * each must stay distinct from the others.
             */
            const val FROM_DEFAULT = "from_default"
            const val FROM_IM = "from_im"
            const val FROM_IM_GROUP = "from_im_group"

        }

        object LoginRoutes {
            const val LOGIN_PATH = "/login/login"
            const val PHONE_LOGIN_PATH = "/login/byPhone"
            const val BIND_PATH = "/login/bind"
            const val CHECK_PATH = "/login/check"
            /**
             * The four type codes are distinct ints from 1 to 4, and nothing in this object links
             * a code to one of the paths above.
             */
            const val TYPE_LOGIN = 1
            const val TYPE_PHONE_LOGIN = 2
            const val TYPE_BIND = 3
            const val TYPE_CHECK = 4
        }

        object PlaceholderRoutes {

        }
    }

    sealed class KeyConstants {
        object RechargeKeys {
            const val RECHARGE_SCENE_KEY = "key_recharge_scene"
            const val PEER_ID_KEY = "key_peer_id"

            /**
             * The scene codes run from 1 to 5 with no meaning given here; code matching on them
             * must cover each value it expects.
             */
            const val SCENE_TYPE_1 = 1
            const val SCENE_TYPE_2 = 2
            const val SCENE_TYPE_3 = 3
            const val SCENE_TYPE_4 = 4
            const val SCENE_TYPE_5 = 5
        }

        object VideoChatKeys {
            const val CHAT_PARAMS_KEY = "chat_params"
            const val CALL_PARAMS_KEY = "call_params"
            const val CALL_ID_KEY = "call_id"
        }

        object PhotoKeys {
            const val PHOTO_PARAMS_KEY = "key_photo_params"
        }

        object WebKeys {
            const val WEB_URL_KEY = "web_url"
            const val WEB_TYPE_KEY = "web_type"
            const val WEB_TYPE_DEFAULT = 1
        }
    }

    object H5Pages {
        /**
         * Parses the URL, keeps its scheme, path and existing query, and adds user_id with its
         * value encoded. For example, "page?a=1" with 42 becomes "page?a=1&user_id=42". An
         * existing user_id is not replaced, so the result would carry it twice.
         */
        fun appendUserId(url: String, userId: Long): String {
            return Uri.parse(url)
                .buildUpon()
                .appendQueryParameter("user_id",userId.toString())
                .build().toString()
        }

        ///意见反馈链接
        val SG_H5_PAGE_FEEDBACK: String by lazy {
            // Goes through the service locator, so reading any of these properties before the
            // framework has registered ServiceInfoService fails at that read. Because the lazy
            // caches nothing when the initializer throws, the next read tries again.
            IKFramework.getInstance()
                .getService(ServiceInfoService::class.java)
                .getUrl("SG_H5_PAGE_FEEDBACK")
        }

        ///关于我们链接
        val SG_H5_PAGE_ABOUT_US: String by lazy {
            // Like each H5 link here, the value is taken from getUrl once, on the first successful
            // read, and then reused, so a later change in ServiceInfoService is not seen through
            // this property.
            IKFramework.getInstance()
                .getService(ServiceInfoService::class.java)
                .getUrl("SG_H5_PAGE_ABOUT_US")
        }

        ///隐私协议
        val RM_H5_PAGE_PRIVACY_POLICY: String by lazy {
            // Here the property name and the lookup key differ, as they also do for the user
            // agreement, recharge policy and help feedback links; the key string, not the property
            // name, decides which URL is returned.
            IKFramework.getInstance()
                .getService(ServiceInfoService::class.java)
                .getUrl("ROMAN_ABOUT_US_PRIVACY")
        }

        ///绿色公约
        val ROMAN_ABOUT_US_GREEN_H5: String by lazy {
            IKFramework.getInstance()
                .getService(ServiceInfoService::class.java)
                .getUrl("ROMAN_ABOUT_US_GREEN_H5")
        }

        //違禁規則
        val ROMAN_ABOUT_US_FORBID_RULE_H5: String by lazy {
            IKFramework.getInstance()
                .getService(ServiceInfoService::class.java)
                .getUrl("ROMAN_ABOUT_US_FORBID_RULE_H5")
        }

        //用戶協議
        val RM_H5_PAGE_USER_AGREEMENT: String by lazy {
            IKFramework.getInstance()
                .getService(ServiceInfoService::class.java)
                .getUrl("ROMAN_ABOUT_US_USER")
        }

        ///送礼魅力等级说明
        val SG_H5_PAGE_CHARM_LEVEL_INTRO: String by lazy {
            IKFramework.getInstance()
                .getService(ServiceInfoService::class.java)
                .getUrl("SG_H5_PAGE_CHARM_LEVEL_INTRO")
        }
        ///充值协议
        val RM_H5_RECHARGE_POLICY: String by lazy {
            IKFramework.getInstance()
                .getService(ServiceInfoService::class.java)
                .getUrl("ROMAN_ABOUT_US_RECHARGE")
        }
        ///帮助反馈
        val RM_H5_HELP_FEEDBACK: String by lazy {
            IKFramework.getInstance()
                .getService(ServiceInfoService::class.java)
                .getUrl("ROMAN_HELP_FEEDBACK")
        }

        ///收益明细
        val ROMAN_INCOME_DETAIL_H5: String by lazy {
            IKFramework.getInstance()
                .getService(ServiceInfoService::class.java)
                .getUrl("ROMAN_INCOME_DETAIL_H5")
        }

        ///金币明细
        val ROMAN_GOLD_DETAIL_H5: String by lazy {
            // Default lazy properties are synchronized, so concurrent first reads on different
            // threads call getUrl only once when it succeeds.
            IKFramework.getInstance()
                .getService(ServiceInfoService::class.java)
                .getUrl("ROMAN_GOLD_DETAIL_H5")
        }
    }

}
