/*
 * No-op callback that ignores its invocation and returns Unit.
 */
package com.wellara.gaia.rmusercomponent.view.edit

/**
 * render 中使用的空回调
 */
internal object PerfectUserRenderAction : () -> Unit {
    override fun invoke() {
    }
}
