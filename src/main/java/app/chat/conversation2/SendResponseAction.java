/*
 * Side-effect step on the reply to a message post. It uses the same test as SendMsgResultChecker:
 * success plus a non-null raw result passes silently. Any other reply marks the message failed,
 * stores it and reports the server's error. It drops nothing itself.
 */
package app.chat.conversation2;

import com.obronix.common.network.api.RspNvwaDefault;

import com.obronix.common.newimcomponent.api.listener.SendMsgListener;
import com.obronix.common.newimcomponent.api.model.NWChatMessageEntity;

import app.chat.db.ImRepository;

import rx.functions.Action1;

/**
 * Send pipelines: a reply the server refused marks the local message failed (status 2), stores
 * that and reports the server's code and message (RawResultFilter then drops the reply).
 */
public class SendResponseAction implements Action1<RspNvwaDefault> {
    public final ChatManager manager;
    public final SendMsgListener listener;
    public final NWChatMessageEntity message;

    public SendResponseAction(ChatManager manager, SendMsgListener listener, NWChatMessageEntity message) {
        this.manager = manager;
        this.listener = listener;
        this.message = message;
    }

    @Override
    public void call(RspNvwaDefault response) {
        // A reply that succeeded but has a null raw result is still treated as refused.
        if (response.isSuccess && response.getRawResult() != null) {
            return;
        }
        message.status = 2;
        ImRepository.getInstance().sendChatMsg(message);
        if (listener != null) {
            String msg = response.getErrorMessage();
            // The server's error code is passed through as it is. A null message becomes an empty
            // string.
            listener.onFailed(response.getErrorCode(), msg == null ? "" : msg, message);
        }
    }
}
