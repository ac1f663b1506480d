/*
 * Ignores its input and returns the largest conversation versionId stored for the host uid
 * captured at construction.
 */
package app.chat.db;

import rx.functions.Func1;

@SuppressWarnings("unchecked")
public class MaxConversationVersionFunc implements Func1<Long, Long> {
    public final ImRepository daoHolder;
    public final long hostUid;

    public MaxConversationVersionFunc(ImRepository daoHolder, long hostUid) {
        this.daoHolder = daoHolder;
        this.hostUid = hostUid;
    }

    @Override
    public Long call(Long aLong) {
        return daoHolder.getDao().queryMaxConversationVersion(hostUid);
    }
}
