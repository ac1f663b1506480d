/*
 * Declares an empty class with no members or behaviour.
 */
package app.ui.listeners.function

class Placeholder {

}
