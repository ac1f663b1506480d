/*
 * Declares an empty ClickScaleHolder object with no members or behavior.
 */
package app.ui.clickscale

object ClickScaleHolder
