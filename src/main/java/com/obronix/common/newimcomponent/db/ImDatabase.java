/*
 * Declares the Room database over the conversations and chat messages tables and exposes its one
 * DAO.
 */
package com.obronix.common.newimcomponent.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.obronix.common.newimcomponent.db.table.ChatMsgTableEntity;
import com.obronix.common.newimcomponent.db.table.ConversationTableEntity;

import app.chat.db.ChatDao;

@Database(
        entities = {ConversationTableEntity.class, ChatMsgTableEntity.class},
        version = 1,
        exportSchema = false
)
public abstract class ImDatabase extends RoomDatabase {
    // ImDatabase_Impl returns one lazily created instance of this DAO.
    public abstract ChatDao getChatMsgDao();
}
