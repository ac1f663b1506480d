/*
 * Declares an internal class with no members, state or behaviour.
 */
package app.webview

internal class WebHolder {
}
