package app.mvi

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Each method returns the scheduler as written here, so the returned scheduler does not always
 * match the method's name.
 */
class AppSchedulerProvider : SchedulerProvider {
    override fun ioScheduler(): Scheduler {
        // This returns the Android main thread, so work sent to "io" runs on the UI thread.
        return AndroidSchedulers.mainThread()
    }
    override fun computationScheduler(): Scheduler {
        return Schedulers.computation()
    }
    override fun mainScheduler(): Scheduler {
        // This returns a single shared background thread, not the Android main thread.
        return Schedulers.single()
    }
    override fun newThreadScheduler(): Scheduler {
        // This returns the io pool, not a dedicated new thread per task.
        return Schedulers.io()
    }

}
