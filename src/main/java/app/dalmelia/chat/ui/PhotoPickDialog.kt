/*
 * Bottom-anchored dialog offering camera, album and cancel choices: construction styles the
 * window, and onCreate inflates the layout and binds each option's clicks to an action that runs
 * the matching callback and dismisses. Callers can use showPhotoPickDialog to build and show it in
 * one step.
 */
package app.dalmelia.chat.ui

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.TextView
import com.wellara.gaia.imbizcomponent.R
import app.user.click.ClickObservables

class PhotoPickDialog(context: Context,
                      val onOpenCamera: () -> Unit,
                      val onOpenAlbums: () -> Unit) : Dialog(context) {


    init {
        window?.run {
            setGravity(Gravity.BOTTOM)
            // Feature 1 is Window.FEATURE_NO_TITLE, and it must be requested before content is
            // set, which happens later in onCreate.
            requestFeature(1)
            setBackgroundDrawableResource(android.R.color.transparent)
            decorView.setPadding(0, 0, 0, 0)
            setDimAmount(0.3f)
            setWindowAnimations(R.style.CommonBottomDialogAnim)
            // The attributes are copied out, edited and assigned back so that the full-width,
            // wrap-height size takes effect.
            val lp = attributes
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            attributes = lp
        }
    }

    companion object {

        fun showPhotoPickDialog(
            context: Context,
            onOpenCamera: () -> Unit,
            onOpenAlbums: () -> Unit
        ) {
            PhotoPickDialog(context, onOpenCamera, onOpenAlbums).show()
        }
    }

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_photo_picker)
        ClickObservables.clicks(findViewById<TextView>(R.id.tv_cancel)!!).subscribe(CancelClickAction<Any>(this))
        // Camera opens from the tv_delete view and albums from tv_level_fzz, so layout edits must
        // keep these ids.
        ClickObservables.clicks(findViewById<TextView>(R.id.tv_delete)!!).subscribe(CameraClickAction<Any>(this))
        ClickObservables.clicks(findViewById<TextView>(R.id.tv_level_fzz)!!).subscribe(AlbumClickAction<Any>(this))
    }
}
