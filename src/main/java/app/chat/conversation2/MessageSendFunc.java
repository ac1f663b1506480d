/*
 * Sending step for a custom message. It runs after the local row is saved, receives the save
 * result, reports the message as sending and returns the posting stream. Every value for the
 * request is captured at construction, and the content object goes out together with its numeric
 * type. Failed replies are handled by a later step such as SendResponseAction.
 */
package app.chat.conversation2;

import com.obronix.common.network.api.RspNvwaDefault;

import com.obronix.common.baselibcomponent.model.UserInfoEntity;
import com.obronix.common.newimcomponent.api.listener.SendMsgListener;
import com.obronix.common.newimcomponent.api.model.NWChatMessageEntity;
import com.obronix.common.newimcomponent.net.ChatNetHelper;

import com.obronix.common.newimcomponent.net.model.BaseMessageContent;

import rx.Observable;
import rx.functions.Func1;

/**
 * ChatManager.sendCustomMessage: once the local row is stored, tells the listener the message is
 * sending and posts it (IMCENTER_MESSAGE_V2_SEND with the custom type).
 */
public class MessageSendFunc implements Func1<Boolean, Observable<RspNvwaDefault>> {
    public final ChatManager manager;
    public final NWChatMessageEntity message;
    public final SendMsgListener listener;
    /**
     * This is the payload that gets posted. contentType travels with it so the receiver knows
     * which content class to parse it as, through the same type numbers MessageContentRegistry
     * uses.
     */
    public final BaseMessageContent content;
    public final int contentType;
    public final long targetId;
    public final int conversationType;
    public final long timestamp;
    public final Object extra;
    public final UserInfoEntity senderInfo;
    public final UserInfoEntity receiverInfo;
    public final Class messageClass;

    public MessageSendFunc(ChatManager manager, NWChatMessageEntity message, SendMsgListener listener, BaseMessageContent content, int contentType, long targetId, int conversationType, long timestamp, Object extra, UserInfoEntity senderInfo, UserInfoEntity receiverInfo, Class messageClass) {
        this.manager = manager;
        this.message = message;
        this.listener = listener;
        this.content = content;
        this.contentType = contentType;
        this.targetId = targetId;
        this.conversationType = conversationType;
        this.timestamp = timestamp;
        this.extra = extra;
        this.senderInfo = senderInfo;
        this.receiverInfo = receiverInfo;
        this.messageClass = messageClass;
    }

    @Override
    public Observable<RspNvwaDefault> call(Boolean saved) {
        // onSending fires for every save result, true or false, and before the network request
        // starts. A listener can therefore see sending and then failed for the same message.
        if (listener != null) {
            listener.onSending(message);
        }
        // The raw cast lets the typed reply from ChatNetHelper.sendMessage fit this Func1's raw
        // RspNvwaDefault stream.
        return (Observable) ChatNetHelper.sendMessage(content, contentType, targetId, conversationType, timestamp, extra, senderInfo, receiverInfo, messageClass);
    }
}
