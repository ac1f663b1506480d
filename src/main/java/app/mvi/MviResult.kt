/*
 * Memberless marker type for processor outputs that the reducer folds into state.
 */
package app.mvi

interface MviResult
