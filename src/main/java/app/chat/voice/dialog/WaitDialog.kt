package app.chat.voice.dialog

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import app.ui.dialog.BaseDialog
import com.wellara.gaia.rmusercomponent.R

class WaitDialog(context: Context) : BaseDialog(context) {

    /**
     * Sizes the window to its content and centres it. Tapping outside closes it.
     */
    override fun initWindow(context: Context?) {
        setCanceledOnTouchOutside(true)
        window!!.attributes.width = WindowManager.LayoutParams.WRAP_CONTENT
        window!!.attributes.height =WindowManager.LayoutParams.WRAP_CONTENT
        window!!.attributes.y = 0
        window!!.setGravity(Gravity.CENTER)
        // Reassigning the attributes applies the field changes to the window.
        window!!.attributes = window!!.attributes
        // The owner activity is set only when the context is an Activity.
        if (context is Activity) {
            setOwnerActivity(context)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_wait)
    }

    /** The upload this dialog waits for has finished: the wait ends. */
    fun showFinished() {
        dismiss()
    }

    /** The upload failed with [message]: the wait ends; the caller shows the message. */
    fun showFailed(message: String?) {
        dismiss()
    }
}
