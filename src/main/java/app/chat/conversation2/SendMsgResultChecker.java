/*
 * Filter on the reply to a message post. A reply passes only if it succeeded and has a raw result.
 * Any other reply marks the message failed, writes it through ImRepository.sendChatMsg, reports
 * the server's code and message, and returns false.
 */
package app.chat.conversation2;

import com.obronix.common.network.api.RspNvwaDefault;

import com.obronix.common.newimcomponent.api.listener.SendMsgListener;
import com.obronix.common.newimcomponent.api.model.NWChatMessageEntity;

import app.chat.db.ImRepository;

import rx.functions.Func1;

/**
 * ChatManager.sendImageMessage: passes a reply the server accepted; a refused one marks the
 * local message failed (status 2), stores that, reports it and is dropped.
 */
public class SendMsgResultChecker implements Func1<RspNvwaDefault, Boolean> {
    public final ChatManager manager;
    public final SendMsgListener listener;
    public final NWChatMessageEntity message;

    public SendMsgResultChecker(ChatManager manager, SendMsgListener listener, NWChatMessageEntity message) {
        this.manager = manager;
        this.listener = listener;
        this.message = message;
    }

    @Override
    public Boolean call(RspNvwaDefault response) {
        // A reply that succeeded but has a null raw result counts as a failure.
        if (response.isSuccess && response.getRawResult() != null) {
            return true;
        }
        // The status is set and stored before the listener is called, so the listener sees the
        // stored failed state.
        message.status = 2;
        ImRepository.getInstance().sendChatMsg(message);
        if (listener != null) {
            String msg = response.getErrorMessage();
            // A null server message is sent as an empty string, so the listener never gets null
            // text.
            listener.onFailed(response.getErrorCode(), msg == null ? "" : msg, message);
        }
        return false;
    }
}
