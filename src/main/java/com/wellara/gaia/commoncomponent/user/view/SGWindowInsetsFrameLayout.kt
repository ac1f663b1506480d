/*
 * Replaces FrameLayout's inset dispatch with a loop that gives each child a copy, and hooks child
 * additions so that insets are asked for again.
 */
package com.wellara.gaia.commoncomponent.user.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import app.insets.InsetsHierarchyListener

/**
 * A FrameLayout that hands the window insets to every child (a plain FrameLayout stops at the
 * first child that consumes them), and asks for them again when a child is added
 * ([InsetsHierarchyListener]), so that pages put in later also get them.
 */
class SGWindowInsetsFrameLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    init {
        setOnHierarchyChangeListener(InsetsHierarchyListener(this))
    }

    override fun dispatchApplyWindowInsets(insets: android.view.WindowInsets): android.view.WindowInsets {
        for (i in 0 until childCount) {
            // Each child gets its own copy, so what one child does with its insets cannot change
            // what its siblings receive.
            getChildAt(i).dispatchApplyWindowInsets(android.view.WindowInsets(insets))
        }
        // Returns the insets as received, whatever the children did with their copies.
        return insets
    }
}
