package app.dalmelia.chat.ui

import rx.functions.Action1

/**
 * 忽略 error 的统一消费者。
 */
object NoOpErrorConsumer : Action1<Throwable> {
    /**
     * Every error passed here is dropped without logging, so failures routed through it leave no
     * trace.
     */
    override fun call(throwable: Throwable) {
        // ignore
    }
}
