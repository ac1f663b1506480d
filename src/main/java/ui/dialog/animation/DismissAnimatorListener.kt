package ui.dialog.animation

import android.animation.Animator
import app.ui.listener.AnimatorAdapter

/**
 * Listener that listen [Animator] events, and hide the animated dialog when animation was finished or cancelled.
 *
 * @param dialog  A [AnimatedDialog] implement.
 */
class DismissAnimatorListener(private val dialog: AnimatedDialog) : AnimatorAdapter() {
    override fun onAnimationEnd(animator: Animator) {
        AnimatedDialog.finishDismiss(dialog)
    }

    /**
     * Cancel also closes the dialog, and since Animator then reports end too, finishDismiss runs
     * twice.
     */
    override fun onAnimationCancel(animation: Animator) {
        AnimatedDialog.finishDismiss(dialog)
    }
}
