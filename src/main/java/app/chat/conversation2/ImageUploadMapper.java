/*
 * Reads the URL out of an upload reply, which turns the upload stream into the String that
 * ImageMessageSender posts.
 */
package app.chat.conversation2;

import com.obronix.common.network.api.RspNvwaDefault;

import com.obronix.common.newimcomponent.net.model.ImageUploadRspEntity;

import rx.functions.Func1;

/**
 * ChatManager.sendImageMessage: the uploaded image's URL.
 */
public class ImageUploadMapper implements Func1<RspNvwaDefault<ImageUploadRspEntity>, String> {
    public final ChatManager manager;

    public ImageUploadMapper(ChatManager manager) {
        this.manager = manager;
    }

    @Override
    public String call(RspNvwaDefault<ImageUploadRspEntity> response) {
        // The entity is read without a null check. That holds only when ImageUploadChecker has
        // already run on this reply.
        return response.getResultEntity().url;
    }
}
