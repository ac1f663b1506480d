package app.viewstate

import j.b.m.g.g_2

class ActivityActionConsumer<T>(val fragment: UserModels) : g_2<Unit> {

    override fun accept(t: Unit) {
        // Needs an attached activity, not just a context.
        fragment.activity?.let {
            fragment.jumpService.jumpToPortraitCheck(it)
        }
    }
}
