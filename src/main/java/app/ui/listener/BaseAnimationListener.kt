/*
 * Abstract no-op Animation.AnimationListener with no abstract members; subclasses override only
 * the callbacks they need.
 */
package app.ui.listener

import android.view.animation.Animation

/**
 * 动画侦听规范类
 */
abstract class BaseAnimationListener : Animation.AnimationListener {
    override fun onAnimationRepeat(animation: Animation) {

    }

    override fun onAnimationStart(animation: Animation) {

    }

    override fun onAnimationEnd(animation: Animation) {

    }
}
