/*
 * A text view that installs the link movement method in its constructor, so clickable spans in any
 * text set on it respond to taps without extra setup; the JvmOverloads constructor also lets
 * layouts inflate it.
 */
package com.wellara.gaia.rmbasecomponent.span

import android.content.Context
import android.graphics.Color
import android.text.method.LinkMovementMethod
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

class SpanTextView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) :
        AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        // Clickable spans receive taps, without the press highlight
        movementMethod = LinkMovementMethod.getInstance()
        highlightColor = Color.TRANSPARENT
    }
}
