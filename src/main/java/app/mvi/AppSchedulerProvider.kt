/*
 * Supplies RxJava schedulers through SchedulerProvider: the shared io and computation pools, the
 * Android main thread, and a new thread for each worker.
 */
package app.mvi

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Each method returns the scheduler its name says.
 */
class AppSchedulerProvider : SchedulerProvider {
    override fun ioScheduler(): Scheduler {
        return Schedulers.io()
    }
    override fun computationScheduler(): Scheduler {
        return Schedulers.computation()
    }
    override fun mainScheduler(): Scheduler {
        // Work scheduled here runs on the Android UI thread.
        return AndroidSchedulers.mainThread()
    }
    override fun newThreadScheduler(): Scheduler {
        return Schedulers.newThread()
    }

}
