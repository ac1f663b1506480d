package app.chat.db;

import app.message.MessageEntityUtils;

import java.util.List;

import rx.functions.Func1;

/**
 * 转换为数据库表格式
 */
public class ConversationListFlattener implements Func1<List, List> {
    public final ImRepository repository;

    public ConversationListFlattener(ImRepository value) {
        this.repository = value;
    }

    @Override
    public List call(List conversationEntities) {
        return MessageEntityUtils.toConversationTables(conversationEntities);
    }
}
