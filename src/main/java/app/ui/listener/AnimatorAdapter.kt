/*
 * Empty Animator.AnimatorListener whose four callbacks do nothing, so subclasses override only the
 * ones they need.
 */
package app.ui.listener

import android.animation.Animator

/**
 * 属性动画侦听规范类
 */
open class AnimatorAdapter : Animator.AnimatorListener {
    override fun onAnimationEnd(animator:Animator) {

    }

    override fun onAnimationRepeat(animator:Animator) {

    }

    override fun onAnimationStart(animator:Animator) {

    }

    override fun onAnimationCancel(animator: Animator) {
    }
}
