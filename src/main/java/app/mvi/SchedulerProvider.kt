/*
 * Supplies RxJava schedulers for I/O, computation, main thread and new threads.
 */
package app.mvi

import io.reactivex.Scheduler

interface SchedulerProvider {
    fun ioScheduler(): Scheduler
    fun computationScheduler(): Scheduler
    fun mainScheduler(): Scheduler
    fun newThreadScheduler(): Scheduler
}
