/*
 * Handles a total-unread-count response: it stores the count on the ConversationManager, notifies
 * the listener if one is set, and then posts the stored count.
 */
package app.chat.conversation2;

import com.obronix.common.newimcomponent.api.listener.CommonListener;
import com.obronix.common.newimcomponent.api.model.NWRspTotalUnReadCountEntity;

import rx.functions.Action1;

public class UnreadCountHandler implements Action1<NWRspTotalUnReadCountEntity> {
    public final ConversationManager unreadManager;
    public final CommonListener listener;

    public UnreadCountHandler(ConversationManager conversationManager, CommonListener commonListener) {
        this.unreadManager = conversationManager;
        this.listener = commonListener;
    }

    @Override
    public void call(NWRspTotalUnReadCountEntity unreadCountEntity) {
        ConversationManager.setUnreadCount(this.unreadManager, unreadCountEntity.unreadCount);
        if (this.listener != null) {
            this.listener.onSuccess(unreadCountEntity);
        }
        // The value posted is read back from the manager, not from the entity, so it is whatever
        // setUnreadCount left stored there.
        ConversationManager.postUnreadCount(this.unreadManager, ConversationManager.getUnreadCount(this.unreadManager));
    }
}
