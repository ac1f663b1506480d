/*
 * Maps a version bound to one page of at most 30 conversation payloads for the host, those with
 * versionId below the bound and most recently updated first, parsed into objects of the given
 * class.
 */
package app.chat.db;

import app.message.MessageEntityUtils;

import java.util.List;

import rx.functions.Func1;

@SuppressWarnings("unchecked")
public class ConversationPageFunc implements Func1<Long, List> {
    public final ImRepository daoHolder;
    public final long hostUid;
    public final Class entityClass;

    public ConversationPageFunc(ImRepository daoHolder, long hostUid, Class entityClass) {
        this.daoHolder = daoHolder;
        this.hostUid = hostUid;
        this.entityClass = entityClass;
    }

    @Override
    public List call(Long beforeVersion) {
        List<String> originData = daoHolder.getDao().queryConversationDataBeforeVersion(hostUid, beforeVersion, 30);
        List conversations = MessageEntityUtils.conversationsFromJson(originData, entityClass);
        return conversations;
    }
}
