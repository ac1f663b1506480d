/*
 * Builds and posts an image message once the image's URL is known. The URL is the call's input.
 * The pixel size comes from a BitmapFactory.Options given at construction. Target, conversation
 * type, timestamp, extra, both users and the message class are captured up front and passed
 * unchanged to ChatNetHelper.sendImageMessage.
 */
package app.chat.conversation2;

import com.obronix.common.network.api.RspNvwaDefault;

import android.graphics.BitmapFactory;

import com.obronix.common.baselibcomponent.model.UserInfoEntity;
import com.obronix.common.newimcomponent.net.ChatNetHelper;
import com.obronix.common.newimcomponent.net.model.NWImageContent;

import rx.Observable;
import rx.functions.Func1;

/**
 * ChatManager.sendImageMessage: posts the image message (IMCENTER_MESSAGE_V2_SEND, type 2) with
 * the uploaded URL and the size read from the file.
 */
public class ImageMessageSender implements Func1<String, Observable<RspNvwaDefault>> {
    public final ChatManager manager;
    /**
     * Only outWidth and outHeight are read, and only when call runs, so they must already be
     * filled by then. Unfilled options give a size of 0 by 0.
     */
    public final BitmapFactory.Options options;
    public final long targetId;
    public final int conversationType;
    public final long timestamp;
    public final Object extra;
    public final UserInfoEntity senderInfo;
    public final UserInfoEntity receiverInfo;
    public final Class messageClass;

    public ImageMessageSender(ChatManager manager, BitmapFactory.Options options, long targetId, int conversationType, long timestamp, Object extra, UserInfoEntity senderInfo, UserInfoEntity receiverInfo, Class messageClass) {
        this.manager = manager;
        this.options = options;
        this.targetId = targetId;
        this.conversationType = conversationType;
        this.timestamp = timestamp;
        this.extra = extra;
        this.senderInfo = senderInfo;
        this.receiverInfo = receiverInfo;
        this.messageClass = messageClass;
    }

    @Override
    public Observable<RspNvwaDefault> call(String url) {
        NWImageContent content = new NWImageContent();
        content.content = url;
        content.width = options.outWidth;
        content.height = options.outHeight;
        // The raw cast lets the typed reply from ChatNetHelper be returned as the raw
        // RspNvwaDefault stream that this Func1 declares.
        return (Observable) ChatNetHelper.sendImageMessage(content, targetId, conversationType, timestamp, extra, senderInfo, receiverInfo, messageClass);
    }
}
