package app.base.util

import android.graphics.Color

/**
 * Parses a color string and falls back to default whenever Color.parseColor throws.
 */
fun parseColor(colorString: String?, default: Int = Color.WHITE): Int {
    return try {
        Color.parseColor(colorString)
    } catch (e: Exception) {
        default
    }
}
