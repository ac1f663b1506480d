/*
 * Click handler that runs the dialog's album callback, then dismisses the dialog.
 */
package app.dalmelia.chat.ui

import io.reactivex.rxjava3.functions.Consumer

class AlbumClickAction<T>(val dialog: PhotoPickDialog) : Consumer<Unit> {
    override fun accept(t: Unit) {
        dialog.onOpenAlbums()
        dialog.dismiss()
    }

}
