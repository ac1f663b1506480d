/*
 * On each emitted event, hides the soft keyboard and opens the photo pick dialog. The dialog's two
 * choices call back into the fragment to open the camera or the album.
 */
package app.dalmelia.chat.ui

import app.base.util.KeyboardUtils
import io.reactivex.rxjava3.functions.Consumer as g_2

class ShowImagePickerConsumer(val fragment: ImChatFragment) : g_2<Unit> {
    override fun accept(u: Unit) {
        KeyboardUtils.hideKeyboard(fragment.requireActivity())
        PhotoPickDialog.showPhotoPickDialog(
            fragment.requireContext(), { fragment.openCamera() }, { fragment.openAlbum() })
    }

}
