/*
 * Saves the local image message and emits the save result as a Boolean. That Boolean suits steps
 * that take one, such as ImageFileUploader.
 */
package app.chat.conversation2;

import com.obronix.common.newimcomponent.api.model.NWChatMessageEntity;

import app.chat.db.ImRepository;

import rx.Observable;
import rx.functions.Func1;

/**
 * ChatManager.sendImageMessage: stores the local image message before the upload.
 */
public class MessageSaveStep implements Func1<String, Observable<Boolean>> {
    public final ChatManager manager;
    public final NWChatMessageEntity message;

    public MessageSaveStep(ChatManager manager, NWChatMessageEntity message) {
        this.manager = manager;
        this.message = message;
    }

    @Override
    public Observable<Boolean> call(String path) {
        // The path is not read. The message given at construction is what gets saved.
        return ImRepository.getInstance().saveChatMsg(message);
    }
}
