package app.dalmelia.chat.ui

import io.reactivex.rxjava3.functions.Consumer as g_2

/**
 * Runs the camera callback before dismissing the dialog that holds it.
 */
class CameraClickAction<T>(val dialog: PhotoPickDialog) : g_2<Unit> {
    override fun accept(t: Unit) {
        dialog.onOpenCamera()
        dialog.dismiss()
    }

}
