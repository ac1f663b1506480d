/*
 * toPx needs no Context because it uses the system display metrics. For example, DP.toPx(8f) gives
 * 16f at density 2.
 */
package com.quavatro.ingkee.base.utils.android

import android.content.res.Resources
import android.util.TypedValue

/**
 * Android size units; toPx converts a value in the unit to pixels with the screen's density.
 */
enum class AndroidUnit(private val unit: Int) {
    DP(TypedValue.COMPLEX_UNIT_DIP);

    fun toPx(value: Float): Float =
        TypedValue.applyDimension(unit, value, Resources.getSystem().displayMetrics)
}
