/*
 * A stateless singleton intent with no fields, so every use is the same instance.
 */
package app.mvi

object EmptyIntent : MviIntent
