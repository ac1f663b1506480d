/*
 * Adds selection, a bounce and a spin to an ImageView, all through the view's own
 * ViewPropertyAnimator; setChecked decides which of them run when the state changes.
 */
package com.wellara.gaia.commoncomponent.widget.tab

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

/**
 * A tab of the main tab bar [MainTabHost]: an icon whose drawable follows the selected state,
 * which can bounce when the user switches to it and spin its icon.
 */
class TabButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ImageView(context, attrs, defStyleAttr) {

    /**
     * Selects or deselects the tab. A change the user made ([forceChange]) bounces the newly
     * selected tab; a tab that may spin ([rotatable]) is set upright again when deselected.
     */
    fun setChecked(checked: Boolean, forceChange: Boolean, rotatable: Boolean) {
        isSelected = checked
        if (checked && forceChange) {
            startTabAnimation(TAB_ANIMATION_DURATION)
        }
        if (!checked && rotatable) {
            // Stops a running spin first; otherwise it would keep moving the angle after the
            // reset.
            animate().cancel()
            rotation = 0f
        }
    }

    /**
     * Spins the icon one full turn.
     */
    fun rotate() {
        // rotationBy adds to the angle at the moment it starts, so a call during a spin turns the
        // icon another full turn from wherever it is.
        animate().rotationBy(360f).setDuration(ROTATE_DURATION).start()
    }

    /**
     * Shrinks the tab and lets it spring back, over [duration] ms in all.
     */
    fun startTabAnimation(duration: Long) {
        // Example with the 300 ms tab duration: the tab shrinks to 0.8 over 150 ms, then the end
        // action scales it back to 1 over another 150 ms.
        animate().scaleX(PRESSED_SCALE).scaleY(PRESSED_SCALE).setDuration(duration / 2)
            .withEndAction { animate().scaleX(1f).scaleY(1f).setDuration(duration / 2).start() }
            .start()
    }

    companion object {
        private const val TAB_ANIMATION_DURATION = 300L
        private const val ROTATE_DURATION = 500L
        private const val PRESSED_SCALE = 0.8f
    }
}
