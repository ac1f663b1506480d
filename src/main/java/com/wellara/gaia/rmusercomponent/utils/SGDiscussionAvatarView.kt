/*
 * Lays its children out as a FrameLayout does, then shifts each child sideways by the offset last
 * passed to setOffset. Callers drive a slide by setting the offset and asking for a new layout.
 */
package com.wellara.gaia.rmusercomponent.utils

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The stack of avatar groups of a discussion: the shown group at index 0 and the incoming one at
 * index 1. While the avatar animators (user.avatar.anim) run, every group is laid out shifted by
 * the offset they set; when they end the outgoing group is removed and the offset is 0 again.
 */
class SGDiscussionAvatarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /** Whether the stack is shown expanded. */
    var isExpanded: Boolean = false

    /**
     * The offset in pixels; it is applied on every layout pass.
     */
    private var offset = 0

    fun setOffset(offset: Int) {
        // This does not request a layout, so the new offset shows at the next layout pass.
        this.offset = offset
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // The superclass places every child from scratch, so each pass applies the offset once and
        // shifts do not add up across layouts.
        super.onLayout(changed, left, top, right, bottom)
        for (i in 0 until childCount) {
            getChildAt(i).offsetLeftAndRight(offset)
        }
    }

    /** Hears the start and the end of an avatar animation. */
    interface AnimationCallback {
        fun onStart()
        fun onEnd()
    }
}
