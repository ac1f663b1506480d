/*
 * Process-wide IM session state: the singleton holds the current user id and opaque user data, and
 * owns the three chat and conversation helpers made in its constructor. init stores the uid,
 * resets the sync cursors and registers the long-connection observer. logout undoes this and
 * deletes the user's stored conversations.
 */
package app.im;

import com.obronix.common.newimcomponent.api.listener.ImLongConnectionListener;

import app.chat.conversation2.ChatManager;
import app.chat.conversation2.ConversationManager;
import app.chat.conversation2.GroupChatRequester;
import app.im.core.ImLongConnectionManager;
import app.chat.db.ImRepository;
import app.util5.HostUidStore;

public class ImManager {
    public ChatManager conversationCache;
    public GroupChatRequester messageCache;
    public ConversationManager syncHelper;
    public Object userData;//用户数据
    public long userId; //当前用户ID
    public ImManager() {
        conversationCache = new ChatManager();
        messageCache = new GroupChatRequester();
        syncHelper = new ConversationManager();
    }

    public static ImManager getInstance() {
        return ImManagerHolder.get();
    }

    public void init(long userId, Object userData) {
        HostUidStore.setHostUid(userId);
        this.userData = userData;
        this.userId = userId;
        syncHelper.historyVersion = 0; // the cursors of the conversations of the user before
        syncHelper.newestVersion = 0;
        ImLongConnectionManager.getInstance().registerObserver();
    }

    /**
     * Unchecked cast: a caller that expects the wrong type gets a ClassCastException at its own
     * call site.
     */
    public <T> T getUserData() {
        return (T) userData;
    }

    public void release() {
        conversationCache.init();
        syncHelper.startSync();
    }

    public void logout() {
        ImLongConnectionManager.getInstance().unregisterObserver();
        this.userData = null;
        // Runs while the user is still known: once userId is 0 and the host uid is cleared below,
        // getUserId() would no longer return this user.
        ImRepository.getInstance().deleteConversation(getUserId());
        this.userId = 0;
        HostUidStore.clearHostUid();
    }

    public void removeConnectionListener(ImLongConnectionListener imLongConnectionListener) {
        ImLongConnectionManager.getInstance().removeListener(imLongConnectionListener);
    }

    public long getUserId() {
        // A field value of 0, as before init or after logout, falls back to the persisted host
        // uid.
        return userId == 0 ? HostUidStore.getHostUid() : userId;
    }

    public void addConnectionListener(ImLongConnectionListener imLongConnectionListener) {
        ImLongConnectionManager.getInstance().addListener(imLongConnectionListener);
    }

    private static class ImManagerHolder {
        public static final ImManager INSTANCE = new ImManager();

        public static ImManager get() {
            return INSTANCE;
        }
    }
}
