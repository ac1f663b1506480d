/*
 * Turns like or visit counts into short display text. Counts below one show 0, and counts below
 * ten thousand show the truncated integer. Larger counts are shown in units of ten thousand with
 * at most one decimal, followed by a suffix.
 */
package app.base.util

import java.math.RoundingMode
import java.text.DecimalFormat

/**
 * 数量格式化
 */
object CountFormatter {
    private const val TEN_THOUSAND = 10000f

    /**
     * 格式化显示点赞/访问数, 以万为单位显示
     */
    fun formatCount(like: Float): String {
        return when {
            like < 1 -> "0"
            // toInt truncates, so 9999.9 shows as 9999.
            like < TEN_THOUSAND -> like.toInt().toString()
            else -> {
                val df = DecimalFormat.getNumberInstance()
                df.maximumFractionDigits = 1
                // CEILING rounds up, so 12345 becomes 1.2345 and is shown as 1.3, not 1.2.
                df.roundingMode = RoundingMode.CEILING
                String.format("%s万", df.format(like / TEN_THOUSAND))
            }
        }
    }

    /**
     * 格式化显示点赞/访问数, 以万为单位, 后缀为[end]
     */
    fun formatCount(like: Float, end: String): String {
        return when {
            like < 1 -> "0"
            like < TEN_THOUSAND -> like.toInt().toString()
            else -> {
                val df = DecimalFormat.getNumberInstance()
                df.maximumFractionDigits = 1
                df.roundingMode = RoundingMode.CEILING
                String.format("%s$end", df.format(like / TEN_THOUSAND))
            }
        }
    }
}
