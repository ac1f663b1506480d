/*
 * Closed set of user actions sent as MviIntent values, so a when over GSUserIntent must cover each
 * case. The data subclasses carry their arguments with value equality, so intents built with equal
 * arguments compare equal.
 */
package app.user.di

import app.mvi.MviIntent
import com.wellara.gaia.commoncomponent.user.entity.GSUserInfo

/**
 * 意图 动作反馈
 */
sealed class GSUserIntent : MviIntent {

    /**
     * A singleton with no arguments, so every Load is the same instance.
     */
    object Load : GSUserIntent()

    data class GetOldPhoneCode(val phone: String) : GSUserIntent()

    data class SaveInfo(
        val tip: String,
        val info: GSUserInfo
    ) : GSUserIntent()

    data class SearchRoom(val number: Long) : GSUserIntent()

    data class AddBuddy(val uid: Long, val content: String) : GSUserIntent()

    data class DeleteBuddy(val uid: Long) : GSUserIntent()

    data class BlackOnBuddy(val uid: Long) : GSUserIntent()

    data class BlackOffBuddy(val uid: Long) : GSUserIntent()

    data class LoadLocalHomePageIntent(val id: Long) : GSUserIntent()

    data class LoadHomePageIntent(val id: Long) : GSUserIntent()

}
