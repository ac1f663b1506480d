/*
 * Sealed intent set for the update view model, with Refresh as its single stateless instance.
 */
package app.update.settings

import app.mvi.MviIntent

/**
 * What the settings screen asks of its update view model: Refresh checks the server for a new
 * release ("检测新版本").
 */
sealed class GSUpdateIntent : MviIntent {
    object Refresh : GSUpdateIntent()
}
