/*
 * filter works out how many of the incoming characters still fit. It returns null to accept all of
 * them, or trims them to a prefix that fits and shows the toast whenever it trims. With a null
 * context the text is still trimmed, just without the toast.
 */
package app.dalmelia.converter

import android.content.Context
import android.text.InputFilter
import android.text.Spanned
import app.base.util.ToastUtils
import com.wellara.gaia.imbizcomponent.R

/**
 * Caps the chat input at [maxLength] characters: typed or pasted text beyond it is cut off, and a
 * toast says how many characters are allowed.
 */
class InputLimitFilter(private val maxLength: Int, private val context: Context?) : InputFilter {

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        // The selected text that gets replaced frees room. For example, maxLength 10, a dest of 8
        // characters with 2 selected, and "abcd" typed gives keep 10 - 6 = 4, so all four
        // characters pass.
        val keep = maxLength - (dest.length - (dend - dstart))
        if (keep >= end - start) {
            return null
        }
        context?.let { ToastUtils.showShort(it.getString(R.string.imchat_input_limit, maxLength)) }
        if (keep <= 0) {
            return ""
        }
        var cut = start + keep
        // Keeps a surrogate pair whole.
        if (Character.isHighSurrogate(source[cut - 1])) {
            cut--
            if (cut == start) return ""
        }
        return source.subSequence(start, cut)
    }
}
