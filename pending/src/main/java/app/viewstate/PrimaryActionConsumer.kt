package app.viewstate

import app.chat.contract.ServiceRoutes
import io.reactivex.rxjava3.functions.Consumer as g_2

class PrimaryActionConsumer<T>(val fragment: UserModels) : g_2<Unit> {
    override fun accept(t: Unit) {
        // Opens the help and feedback H5 page through the edit-info route.
        fragment.jumpService.jumpToEditUserInfoPage(fragment.requireContext(), ServiceRoutes.H5Pages.getHelpFeedbackUrl())
    }
}
