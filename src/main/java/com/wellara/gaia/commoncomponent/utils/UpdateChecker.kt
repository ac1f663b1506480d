/*
 * Gives update prompts one place to decide whether an offered version is newer than the installed
 * one.
 */
package com.wellara.gaia.commoncomponent.utils

import android.content.Context
import app.base.util.NumberUtils

/**
 * Whether a release offered by the update check is newer than the installed app: its version's
 * digits, scaled as NumberUtils does, above the installed version code. A blank version is not.
 */
object UpdateChecker {

    /**
     * A null or blank version short-circuits to false before parseDigits runs, so parseDigits
     * never sees it.
     */
    @JvmStatic
    fun isUpdatable(context: Context, version: String?): Boolean =
        !version.isNullOrBlank() && NumberUtils.parseDigits(version) > NumberUtils.getVersionCode()
}
