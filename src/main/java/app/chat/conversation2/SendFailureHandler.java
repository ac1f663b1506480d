/*
 * Terminal error step of the send chains: it marks the locally saved message as failed with status
 * 2, reports it with code -1000 to the listener if one is set, and writes the entity back through
 * ImRepository.sendChatMsg.
 */
package app.chat.conversation2;

import com.obronix.common.newimcomponent.api.listener.SendMsgListener;
import com.obronix.common.newimcomponent.api.model.NWChatMessageEntity;

import app.chat.db.ImRepository;

import rx.functions.Action1;

public class SendFailureHandler implements Action1<Throwable> {
    public final ChatManager manager;
    public final NWChatMessageEntity entity;
    public final SendMsgListener listener;

    public SendFailureHandler(ChatManager chatManager, NWChatMessageEntity message, SendMsgListener sendMsgListener) {
        this.manager = chatManager;
        this.entity = message;
        this.listener = sendMsgListener;
    }

    @Override
    public void call(Throwable throwable) {
        // The status is set before the listener call, so the listener and the stored copy both see
        // status 2.
        this.entity.status = 2;
        if (this.listener != null) {
            String message = throwable.getMessage();
            this.listener.onFailed(-1000, message != null ? message : throwable.toString(), this.entity);
        }
        ImRepository.getInstance().sendChatMsg(this.entity);
        throwable.printStackTrace();
    }
}
