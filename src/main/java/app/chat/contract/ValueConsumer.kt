/*
 * Contract for a receiver that takes integer values pushed to it.
 */
package app.chat.contract

/**
 * 用于消费数据
 */
interface ValueConsumer {

    fun accept(value: Int)
}
