/*
 * A marker interface with no members, and the type taken by ActionLogger and AllActionsPredicate.
 */
package app.mvi

interface MviAction
