/*
 * Rx subscriber action that writes already-converted conversation rows through the repository DAO.
 * saveConversationList calls it after ConversationListFlattener, so it receives rows rather than
 * raw items.
 */
package app.chat.db;

import com.obronix.common.newimcomponent.db.table.ConversationTableEntity;

import java.util.List;

import rx.functions.Action1;

/**
 * 存储会话列表
 */
public class ConversationListStorer implements Action1<List<ConversationTableEntity>> {
    public final ImRepository repository;

    public ConversationListStorer(ImRepository value) {
        this.repository = value;
    }

    @Override
    public void call(List<ConversationTableEntity> tables) {
        this.repository.getDao().insertConversations(tables);
    }
}
