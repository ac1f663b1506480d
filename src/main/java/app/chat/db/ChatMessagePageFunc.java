/*
 * Loads one page of a conversation's messages older than a version and parses the stored payloads
 * into objects of the given class. It reads up to 30 rows with versionId below the input, newest
 * first. When the page is full, it adds the older rows that share the page's lowest version, so a
 * version group split by the limit is not cut off.
 */
package app.chat.db;

import app.message.MessageEntityUtils;

import com.obronix.common.newimcomponent.db.table.ChatMsgTableEntity;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

@SuppressWarnings("unchecked")
public class ChatMessagePageFunc implements Func1<Long, List> {
    public final ImRepository daoHolder;
    public final long hostUid;
    public final long targetId;
    public final int conversationType;
    public final Class entityClass;

    public ChatMessagePageFunc(ImRepository daoHolder, long hostUid, long targetId, int conversationType, Class entityClass) {
        this.daoHolder = daoHolder;
        this.hostUid = hostUid;
        this.targetId = targetId;
        this.conversationType = conversationType;
        this.entityClass = entityClass;
    }

    @Override
    public List call(Long beforeVersion) {
        long pageSize = 30;
        List<ChatMsgTableEntity> messages = daoHolder.getDao().queryChatMessagesBeforeVersion(hostUid, targetId, conversationType, beforeVersion, (int) pageSize);

        List<String> originData = new ArrayList<>();
        // Sentinels that stay at Long.MAX_VALUE on an empty page, in which case the extra fetch is
        // skipped anyway.
        long minVersion = Long.MAX_VALUE;
        long minVersionTime = Long.MAX_VALUE;
        for (ChatMsgTableEntity message : messages) {
            originData.add(message.originDataString);
            // Tracks the lowest versionId and, within it, the earliest createTime. Example: rows
            // 9@500, 7@300 and 7@200 end with minVersion 7 and minVersionTime 200.
            if (message.versionId < minVersion) {
                minVersionTime = message.createTime;
                minVersion = message.versionId;
            } else if (message.versionId == minVersion) {
                if (message.createTime < minVersionTime) {
                    minVersionTime = message.createTime;
                }
            }
        }
        // A full page may cut off messages sharing the lowest version; fetch the rest of them
        if (messages.size() == pageSize) {
            originData.addAll(daoHolder.getDao().queryOriginDataByCreateTime(hostUid, targetId, conversationType, minVersion, minVersionTime));
        }

        List contents = MessageEntityUtils.messagesFromJson(originData, entityClass);
        MessageEntityUtils.sortMessagesByTime(contents);
        return contents;
    }
}
