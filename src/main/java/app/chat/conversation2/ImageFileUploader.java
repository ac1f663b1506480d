/*
 * Uploads the image file at a stored path and emits the upload reply. The Boolean it receives, for
 * example the one MessageSaveStep emits, is not read, so every item that arrives uploads the same
 * file again.
 */
package app.chat.conversation2;

import com.obronix.common.network.api.RspNvwaDefault;

import com.obronix.common.newimcomponent.net.ImageUploadHelper;
import com.obronix.common.newimcomponent.net.model.ImageUploadRspEntity;

import java.io.File;

import rx.Observable;
import rx.functions.Func1;

/**
 * ChatManager.sendImageMessage: uploads the image file (IMAGE_UPLOAD_IM).
 */
public class ImageFileUploader implements Func1<Boolean, Observable<RspNvwaDefault<ImageUploadRspEntity>>> {
    public final ChatManager manager;
    public final String path;

    public ImageFileUploader(ChatManager manager, String path) {
        this.manager = manager;
        this.path = path;
    }

    @Override
    public Observable<RspNvwaDefault<ImageUploadRspEntity>> call(Boolean saved) {
        return ImageUploadHelper.uploadImage(new File(path));
    }
}
