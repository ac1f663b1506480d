package com.wellara.gaia.commoncomponent.coroutine

import app.log.Logger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

/** A scope for a view's work on [dispatcher]: one failed child does not cancel the others. */
fun createScope(dispatcher: CoroutineDispatcher): CoroutineScope = CoroutineScope(SupervisorJob() + dispatcher)

/** Logs an uncaught failure of a launched coroutine instead of crashing. */
fun createExceptionHandler(): CoroutineExceptionHandler = CoroutineExceptionHandler { _, error ->
    Logger.error("coroutine failed: " + error)
}
