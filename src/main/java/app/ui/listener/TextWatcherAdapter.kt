/*
 * No-op TextWatcher whose three callbacks return Unit, so a subclass overrides only the change
 * stage it reacts to.
 */
package app.ui.listener

import android.text.Editable
import android.text.TextWatcher

/**
 * 文本变更侦听规范器
 */
open class TextWatcherAdapter : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) = Unit
}
