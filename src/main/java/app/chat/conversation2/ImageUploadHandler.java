/*
 * Side-effect step on the upload reply. A good reply, meaning success with an entity and a URL,
 * passes untouched. Any other reply marks the local message failed, writes it through
 * ImRepository.sendChatMsg and tells the listener. It changes no reply, so filtering the reply is
 * left to a later step.
 */
package app.chat.conversation2;

import com.obronix.common.network.api.RspNvwaDefault;

import android.text.TextUtils;

import com.obronix.common.newimcomponent.api.listener.SendMsgListener;
import com.obronix.common.newimcomponent.api.model.NWChatMessageEntity;
import com.obronix.common.newimcomponent.net.model.ImageUploadRspEntity;

import app.chat.db.ImRepository;

import rx.functions.Action1;

/**
 * ChatManager.sendImageMessage: a failed upload (or one without a URL) marks the local message
 * failed (status 2), stores that and reports it; ImageUploadChecker then drops the reply.
 */
public class ImageUploadHandler implements Action1<RspNvwaDefault<ImageUploadRspEntity>> {
    public final ChatManager manager;
    public final SendMsgListener listener;
    public final NWChatMessageEntity message;

    public ImageUploadHandler(ChatManager manager, SendMsgListener listener, NWChatMessageEntity message) {
        this.manager = manager;
        this.listener = listener;
        this.message = message;
    }

    @Override
    public void call(RspNvwaDefault<ImageUploadRspEntity> response) {
        ImageUploadRspEntity entity = response.getResultEntity();
        // This is the same test ImageUploadChecker applies, so each reply is either reported here
        // or passed on there, never both.
        if (response.isSuccess && entity != null && !TextUtils.isEmpty(entity.url)) {
            return;
        }
        message.status = 2;
        ImRepository.getInstance().sendChatMsg(message);
        if (listener != null) {
            // A success with no usable URL is reported as -1000 with a fixed text. A server
            // failure is reported with the server's own code and message. A null message becomes
            // an empty string.
            String msg = response.isSuccess ? "数据异常" : response.getErrorMessage();
            listener.onFailed(response.isSuccess ? -1000 : response.getErrorCode(), msg == null ? "" : msg, message);
        }
    }
}
