/*
 * Declares an empty DialogPlaceholder class with no members or behavior.
 */
package app.ui.dialog

class DialogPlaceholder
