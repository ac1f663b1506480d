/*
 * Scope builder whose SupervisorJob keeps one failed child from cancelling its siblings, plus a
 * stack-trace-printing handler keyed as CoroutineExceptionHandler.
 */
package app.util2

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

fun createScope(context: CoroutineContext): CoroutineScope = CoroutineScope(SupervisorJob() + context)
fun createExceptionHandler(): CoroutineExceptionHandler = CoroutineErrorHandler(CoroutineExceptionHandler)
