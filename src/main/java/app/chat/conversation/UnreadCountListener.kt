package app.chat.conversation

import app.chat.contract.ValueConsumer
import com.obronix.common.newimcomponent.api.listener.TotalUnreadCountChangeListener
import org.koin.java.KoinJavaComponent

/**
 * Hands each total unread count the IM engine learns to the Koin [ValueConsumer] (the messages
 * tab's badge).
 */
class UnreadCountListener : TotalUnreadCountChangeListener {
    private val consumer: ValueConsumer by KoinJavaComponent.inject(ValueConsumer::class.java)

    override fun onTotalUnreadCountChange(unreadCount: Int) {
        consumer.accept(unreadCount)
    }
}
