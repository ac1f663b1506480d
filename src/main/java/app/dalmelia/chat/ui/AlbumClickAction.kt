package app.dalmelia.chat.ui

import io.reactivex.rxjava3.functions.Consumer as g_2

/**
 * Runs the album callback, then dismisses the dialog.
 */
class AlbumClickAction<T>(val dialog: PhotoPickDialog) : g_2<Unit> {
    override fun accept(t: Unit) {
        dialog.onOpenAlbums()
        dialog.dismiss()
    }

}
