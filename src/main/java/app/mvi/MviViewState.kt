package app.mvi

/**
 * Marker type for everything a view can render; it declares no members.
 */
interface MviViewState //用户界面状态
