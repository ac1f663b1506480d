/*
 * Terminal success step of the send chains: the parsed server message is written through
 * ImRepository.sendChatMsg and handed to the listener if one is set, and a sync is then triggered
 * through ChatManager.releaseManager.
 */
package app.chat.conversation2;

import com.obronix.common.newimcomponent.api.listener.SendMsgListener;
import com.obronix.common.newimcomponent.api.model.NWChatMessageEntity;

import app.chat.db.ImRepository;

import rx.functions.Action1;

public class SendSuccessHandler implements Action1<NWChatMessageEntity> {
    public final ChatManager manager;
    public final SendMsgListener listener;

    public SendSuccessHandler(ChatManager chatManager, SendMsgListener sendMsgListener) {
        this.manager = chatManager;
        this.listener = sendMsgListener;
    }

    @Override
    public void call(NWChatMessageEntity message) {
        ImRepository.getInstance().sendChatMsg(message);
        if (this.listener != null) {
            this.listener.onSuccess(message);
        }
        ChatManager.releaseManager(this.manager);
    }
}
