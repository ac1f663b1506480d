package app.mvi

import io.reactivex.Scheduler

/**
 * Lets callers inject schedulers, so tests can replace threads.
 */
interface SchedulerProvider {
    val ioScheduler: Scheduler
    val computationScheduler: Scheduler
    val mainScheduler: Scheduler
    val newThreadScheduler: Scheduler
}
