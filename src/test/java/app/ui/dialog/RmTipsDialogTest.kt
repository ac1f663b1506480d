/*
 * Shows RmTipsDialog over a bare activity and checks its views and buttons. With no title given,
 * the title and close icon are hidden, the content shows the given text, and each button runs its
 * own listener. ShadowDialog returns the dialog that was shown last.
 */
package app.ui.dialog

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.wellara.gaia.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class RmTipsDialogTest {
    @Test
    fun theDialogShowsWhatItIsGivenAndItsButtonsCallBack() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        val clicked = mutableListOf<String>()
        RmTipsDialog.createAndShow(activity, contentText = "quit?", negativeText = "no",
            negativeListener = { clicked += "no" }, positiveText = "yes", positiveListener = { clicked += "yes"; it.dismiss() })
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.tvTitle)!!.visibility)
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.imgClose)!!.visibility)
        assertEquals("quit?", dialog.findViewById<TextView>(R.id.tvContent)!!.text.toString())
        dialog.findViewById<View>(R.id.tvNegative)!!.performClick()
        dialog.findViewById<View>(R.id.tvPositive)!!.performClick()
        assertEquals(listOf("no", "yes"), clicked)
        assertFalse(dialog.isShowing)
    }
}
