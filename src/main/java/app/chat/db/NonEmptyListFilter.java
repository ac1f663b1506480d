/*
 * Rx filter predicate that lets a conversation row list through only when it is non-null and
 * non-empty, so saveConversations skips empty writes entirely.
 */
package app.chat.db;

import com.obronix.common.newimcomponent.db.table.ConversationTableEntity;

import java.util.List;

import rx.functions.Func1;

/**
 * 过滤空列表
 */
public class NonEmptyListFilter implements Func1<List<ConversationTableEntity>, Boolean> {
    public final ImRepository repository;

    public NonEmptyListFilter(ImRepository value) {
        this.repository = value;
    }

    @Override
    public Boolean call(List<ConversationTableEntity> conversations) {
        return conversations != null && !conversations.isEmpty();
    }
}
