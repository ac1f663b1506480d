/*
 * Click handler that runs the dialog's camera callback, then dismisses the dialog.
 */
package app.dalmelia.chat.ui

import io.reactivex.rxjava3.functions.Consumer

class CameraClickAction<T>(val dialog: PhotoPickDialog) : Consumer<Unit> {
    override fun accept(t: Unit) {
        dialog.onOpenCamera()
        dialog.dismiss()
    }

}
