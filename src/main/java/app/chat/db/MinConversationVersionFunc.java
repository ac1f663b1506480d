/*
 * Takes the host uid as its input, unlike its siblings, and returns the smallest conversation
 * versionId stored for it.
 */
package app.chat.db;

import rx.functions.Func1;

@SuppressWarnings("unchecked")
public class MinConversationVersionFunc implements Func1<Long, Long> {
    public final ImRepository daoHolder;

    public MinConversationVersionFunc(ImRepository daoHolder) {
        this.daoHolder = daoHolder;
    }

    @Override
    public Long call(Long hostUid) {
        return daoHolder.getDao().queryMinConversationVersion(hostUid);
    }
}
