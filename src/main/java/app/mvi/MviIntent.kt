/*
 * Memberless marker type for every intent fed into a view model.
 */
package app.mvi

interface MviIntent
