/*
 * Maps any incoming value to the number of chat_messages rows stored for the host uid captured at
 * construction, ignoring the value itself.
 */
package app.chat.db;

import rx.functions.Func1;

@SuppressWarnings("unchecked")
public class ChatMessageCountFunc implements Func1<Long, Integer> {
    public final ImRepository daoHolder;
    public final Long hostUid;

    public ChatMessageCountFunc(ImRepository daoHolder, Long uid) {
        this.daoHolder = daoHolder;
        this.hostUid = uid;
    }

    @Override
    public Integer call(Long aLong) {
        return daoHolder.getDao().countChatMessages(hostUid);
    }
}
