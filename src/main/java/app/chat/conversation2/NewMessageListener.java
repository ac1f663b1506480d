/*
 * Listener for pushes on the long connection. It ignores pushes whose type is not in keys and
 * pushes that belong to other conversations. A matching push is saved as JSON first and then given
 * to ChatManager.handleNewMessage.
 */
package app.chat.conversation2;

import com.obronix.common.newimcomponent.api.listener.ImLongConnectionListener;

import app.chat.db.ImRepository;
import app.message.MessageEntityUtils;

import java.util.Set;

import org.json.JSONObject;

/**
 * ChatManager.init: receives the IM pushes of the given topics (im.n.new_msg and the group
 * events); a message of the open conversation is stored and handed to the manager.
 */
public class NewMessageListener implements ImLongConnectionListener {
    public final ChatManager manager;
    /**
     * These are the push types to accept. contains is checked on every push, so this set decides
     * which topics are handled.
     */
    public final Set<String> keys;

    public NewMessageListener(ChatManager manager, Set<String> keys) {
        this.manager = manager;
        this.keys = keys;
    }

    @Override
    public void onNewMsg(String type, JSONObject msg) {
        if (msg == null || !keys.contains(type)) {
            return;
        }
        // The manager's targetId and conversationType are read on each push, so the current values
        // at that moment decide the match.
        if (MessageEntityUtils.isSameConversation(manager.targetId, manager.conversationType, msg)) {
            // The message is saved first and only then handed to the manager.
            ImRepository.getInstance().saveJsonMsg(msg);
            ChatManager.handleNewMessage(manager, msg);
        }
    }
}
