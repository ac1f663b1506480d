package app.dalmelia.chat.ui

import j.b.m.g.g_2

/**
 * Runs the album callback, then dismisses the dialog.
 */
class AlbumClickAction<T>(val dialog: PhotoPickDialog) : g_2<Unit> {
    override fun accept(t: Unit) {
        dialog.onOpenAlbums()
        dialog.dismiss()
    }

}
