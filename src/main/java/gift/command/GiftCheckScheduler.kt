/*
 * Starts the resource check once right away, then again on every tick of a 30-minute RxJava
 * interval. The interval's first tick comes only after the first 30 minutes.
 */
package gift.command

import gaia.command.Command
import gaia.command.CommandManager
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

/**
 * 周期性任务
 */
class GiftCheckScheduler {
    companion object {
        const val intervalMinutes = 30L //每次检查的间隔时间

        val instance = GiftCheckScheduler()
    }

    fun scheduleCheck() {
        with(CommandManager.getInstance()){
            beginWithNameAndBuilder("GiftResCheckCommand",
                    Command.builderOf(GiftResCheckCommand::class.java)).result()
        }

        // Each call to scheduleCheck starts one more interval.
        Observable.interval(intervalMinutes, TimeUnit.MINUTES).subscribe(CheckTimerAction.instance)
    }
}
