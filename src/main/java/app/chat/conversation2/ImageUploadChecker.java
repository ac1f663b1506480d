/*
 * Filter placed after the upload. It passes only replies that succeeded and carry a result entity
 * with a non-empty URL.
 */
package app.chat.conversation2;

import com.obronix.common.network.api.RspNvwaDefault;

import android.text.TextUtils;

import com.obronix.common.newimcomponent.net.model.ImageUploadRspEntity;

import rx.functions.Func1;

/**
 * ChatManager.sendImageMessage: lets only a successful upload with a URL through.
 */
public class ImageUploadChecker implements Func1<RspNvwaDefault<ImageUploadRspEntity>, Boolean> {
    public final ChatManager manager;

    public ImageUploadChecker(ChatManager manager) {
        this.manager = manager;
    }

    @Override
    public Boolean call(RspNvwaDefault<ImageUploadRspEntity> response) {
        ImageUploadRspEntity entity = response.getResultEntity();
        // These are the same three tests ImageUploadHandler uses. The replies that handler
        // reported as failed are exactly the ones dropped here, and ImageUploadMapper then always
        // sees a non-null entity.
        return response.isSuccess && entity != null && !TextUtils.isEmpty(entity.url);
    }
}
