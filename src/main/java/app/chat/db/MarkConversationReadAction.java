/*
 * Marks one conversation as read. It loads the stored row, sets the unread count to zero in both
 * the unreadCount column and the unread_count key of its JSON payload, then writes the row back.
 * Nothing happens when no row exists.
 */
package app.chat.db;

import com.obronix.common.newimcomponent.db.table.ConversationTableEntity;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

@SuppressWarnings("unchecked")
public class MarkConversationReadAction implements Action1<Object> {
    public final ImRepository daoHolder;
    public final long hostUid;
    public final long targetId;
    public final int conversationType;

    public MarkConversationReadAction(ImRepository daoHolder, long hostUid, long targetId, int conversationType) {
        this.daoHolder = daoHolder;
        this.hostUid = hostUid;
        this.targetId = targetId;
        this.conversationType = conversationType;
    }

    @Override
    public void call(Object o) {
        ConversationTableEntity conversation = daoHolder.getDao().queryConversation(hostUid, targetId, conversationType);
        if (conversation != null) {
            conversation.unreadCount = 0;
            try {
                JSONObject json = new JSONObject(conversation.originDataString);
                json.put("unread_count", 0);
                conversation.originDataString = json.toString();
                daoHolder.getDao().insertConversation(conversation);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
