package app.ui.clickscale

import android.view.View

/**
 * 给一个 View 添加点击缩放效果。
 * @param scale 缩放比例，默认 0.95f
 * @param durationMs 动画时长，默认 100ms
 */
fun View.addClickScale(scale: Float = 0.95f, durationMs: Long = 100L) {
    // Replaces any touch listener already set on this view, so only one can be active.
    setOnTouchListener(ClickScaleTouchListener(this, scale, durationMs))
}
