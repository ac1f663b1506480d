/*
 * Declares an empty singleton object with no members or state.
 */
package app.service.api

object ServiceHolder
