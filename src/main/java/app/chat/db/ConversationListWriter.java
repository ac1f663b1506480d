/*
 * Rx subscriber action that writes conversation rows through the repository DAO. saveConversations
 * calls it once NonEmptyListFilter has let a non-empty list through.
 */
package app.chat.db;

import com.obronix.common.newimcomponent.db.table.ConversationTableEntity;

import java.util.List;

import rx.functions.Action1;

/**
 * 存储会话列表
 */
public class ConversationListWriter implements Action1<List<ConversationTableEntity>> {
    public final ImRepository repository;

    public ConversationListWriter(ImRepository value) {
        this.repository = value;
    }

    @Override
    public void call(List<ConversationTableEntity> list) {
        this.repository.getDao().insertConversations(list);
    }
}
