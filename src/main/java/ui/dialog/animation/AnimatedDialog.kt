package ui.dialog.animation

import android.animation.Animator
import android.content.Context
import android.view.View

/**
 * Dialog that has animations for showing and dismissing.
 *
 * @param context  A [Context].
 */
abstract class AnimatedDialog(context: Context) : SafeDialog(context) {
    private var animator: Animator? = null

    abstract fun getTargetView(): View?

    /**
     * To create animation that will be played when [.show] is called. Its target is set to [.getTargetView].
     *
     * @return Animator  An [Animator].
     */
    abstract fun createShowAnimator(): Animator

    /**
     * To create animation that will be played when [.dismiss] is called.
     *
     * @return Animator  An [Animator].
     */
    abstract fun createDismissAnimator(): Animator

    override fun show() {
        super.show()
        // Only the show animator is kept, so cancelAndDismiss can stop it if it is still running.
        animator = createShowAnimator()
        animator!!.setTarget(getTargetView())
        animator!!.start()
    }

    /**
     * Closing is deferred: the dialog stays up until the dismiss animator ends or is cancelled,
     * through DismissAnimatorListener.
     */
    override fun dismiss() {
        val dismissAnimator = createDismissAnimator()
        dismissAnimator.setTarget(getTargetView())
        dismissAnimator.addListener(DismissAnimatorListener(this))
        dismissAnimator.start()
    }

    /**
     * Cancel the animation if it's running and dismiss the dialog.
     */
    private fun cancelAndDismiss() {
        // A still-running show animation is cancelled before the dialog closes.
        if (animator != null && animator!!.isRunning) {
            animator!!.cancel()
        }

        super.dismiss()
    }

    companion object {
        @JvmStatic
        fun finishDismiss(dialog: AnimatedDialog) {
            dialog.cancelAndDismiss()
        }
    }
}
