/*
 * On each emitted Unit, opens the edit-user-info page with the fragment's context, and skips it
 * when the context is null.
 */
package app.viewstate

import io.reactivex.rxjava3.functions.Consumer

class EditProfileConsumer<T>(val fragment: UserFragment) : Consumer<Unit> {
    override fun accept(t: Unit) {
        fragment.context?.let { context ->
            fragment.jumpService.jumpToEditUserInfoPage(context)
        }
    }
}
