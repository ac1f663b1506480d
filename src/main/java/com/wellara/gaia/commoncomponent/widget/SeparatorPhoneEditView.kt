/*
 * After each edit, a TextWatcher rebuilds the text from its digits through the companion format
 * function and replaces it only when the result differs. A flag keeps that replacement from
 * re-entering the watcher.
 */
package com.wellara.gaia.commoncomponent.widget

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * Phone number field that shows the digits grouped 3-4-4 with spaces ("138 1234 5678", 13
 * characters for a mainland number), also under a digits-only key listener; the login code
 * strips the spaces before sending.
 */
class SeparatorPhoneEditView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    /**
     * True only while the watcher's own replace runs, so the afterTextChanged call that the
     * replace triggers returns at once.
     */
    private var formatting = false

    init {
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                if (formatting) return
                val formatted = format(s)
                // Comparing first ends the cycle: once the text is already formatted, no replace
                // happens and no further change fires.
                if (formatted != s.toString()) {
                    // A digits-only key listener is also an input filter of the text, which would
                    // drop the spaces: the filters are set aside while the separators go in.
                    val filters = s.filters
                    formatting = true
                    s.filters = arrayOf()
                    s.replace(0, s.length, formatted)
                    s.filters = filters
                    formatting = false
                }
            }
        })
    }

    companion object {
        /** Keeps the digits only and puts a space after the 3rd and the 7th. */
        fun format(text: CharSequence): String {
            // Example: for "13812345678", spaces go in before the digits at index 3 and 7, giving
            // "138 1234 5678". Digits beyond the 11th simply run on after the second space, and
            // text with no digits gives an empty string.
            val digits = text.filter { it.isDigit() }
            val out = StringBuilder()
            digits.forEachIndexed { i, c ->
                if (i == 3 || i == 7) out.append(' ')
                out.append(c)
            }
            return out.toString()
        }
    }
}
