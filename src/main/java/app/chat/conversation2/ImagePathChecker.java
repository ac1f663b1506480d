/*
 * Gate at the start of the image send. It turns a resolved file path into true or false, and it
 * tells the listener either that the message is sending or that it failed. A false result is meant
 * to stop the chain before saving or uploading.
 */
package app.chat.conversation2;

import android.text.TextUtils;

import com.obronix.common.newimcomponent.api.listener.SendMsgListener;
import com.obronix.common.newimcomponent.api.model.NWChatMessageEntity;

import java.io.File;

import rx.functions.Func1;

/**
 * ChatManager.sendImageMessage: goes on only when the picked image resolves to an existing file
 * (then the message is sending); otherwise the message fails with -1000.
 */
public class ImagePathChecker implements Func1<String, Boolean> {
    public final ChatManager manager;
    public final SendMsgListener listener;
    public final String fileUri;
    public final NWChatMessageEntity message;

    public ImagePathChecker(ChatManager manager, SendMsgListener listener, String fileUri, NWChatMessageEntity message) {
        this.manager = manager;
        this.listener = listener;
        this.fileUri = fileUri;
        this.message = message;
    }

    @Override
    public Boolean call(String path) {
        // A null or empty path and a path to a missing file fail alike. Only an existing file lets
        // the message go on as sending.
        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
            if (listener != null) {
                listener.onSending(message);
            }
            return true;
        }
        // The message is marked failed before the listener hears of it, so onFailed sees status 2.
        // The failure text names fileUri, the URI that was picked, not the resolved path.
        message.status = 2;
        if (listener != null) {
            listener.onFailed(-1000, "图片不存在:" + fileUri, message);
        }
        return false;
    }
}
