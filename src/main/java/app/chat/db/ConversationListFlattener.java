/*
 * Rx map step that turns a raw list of conversation items into conversation table rows by
 * delegating to MessageEntityUtils. The stored repository is not used during the conversion.
 */
package app.chat.db;

import com.obronix.common.newimcomponent.db.table.ConversationTableEntity;

import app.message.MessageEntityUtils;

import java.util.List;

import rx.functions.Func1;

/**
 * 转换为数据库表格式
 */
public class ConversationListFlattener implements Func1<List, List<ConversationTableEntity>> {
    public final ImRepository repository;

    public ConversationListFlattener(ImRepository value) {
        this.repository = value;
    }

    @Override
    public List<ConversationTableEntity> call(List conversationEntities) {
        return MessageEntityUtils.conversationTablesFromItems(conversationEntities);
    }
}
