/*
 * Ignores its input and returns the highest versionId among the non-local messages of the
 * conversation fixed at construction, via queryMaxSyncedVersion; local rows never raise this
 * value.
 */
package app.chat.db;

import rx.functions.Func1;

@SuppressWarnings("unchecked")
public class MaxChatVersionFunc implements Func1<Object, Long> {
    public final ImRepository daoHolder;
    public final long hostUid;
    public final long targetId;
    public final int conversationType;

    public MaxChatVersionFunc(ImRepository daoHolder, long hostUid, long targetId, int conversationType) {
        this.daoHolder = daoHolder;
        this.hostUid = hostUid;
        this.targetId = targetId;
        this.conversationType = conversationType;
    }

    @Override
    public Long call(Object o) {
        return daoHolder.getDao().queryMaxSyncedVersion(hostUid, targetId, conversationType);
    }
}
