/*
 * Defines the conversations and chat_messages schema and the hooks Room's open helper calls over a
 * database's life. createAllTables builds both tables with their indexes and records Room's
 * identity hash, dropAllTables removes the two tables, and onCreate and onOpen pass the raw
 * database to callbacks reached through ImDatabase_Impl. validateMigration rebuilds the same
 * schema as TableInfo objects and compares it with what the file holds, so columns and indexes
 * here must stay identical to those created in createAllTables.
 */
package app.chat.db;

import com.obronix.common.newimcomponent.db.ImDatabase_Impl;

import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

public class ImDatabaseCallback extends RoomOpenHelper.Delegate {
    /**
     * Database object whose callback accessors and setup methods the lifecycle hooks call.
     */
    public final ImDatabase_Impl database;

    /**
     * The int goes to RoomOpenHelper.Delegate as the schema version.
     */
    public ImDatabaseCallback(ImDatabase_Impl paramImDatabase_Impl, int paramInt) {
        super(paramInt);
        this.database = paramImDatabase_Impl;
    }

    @Override
    public void createAllTables(SupportSQLiteDatabase paramDb) {
        paramDb.execSQL("CREATE TABLE IF NOT EXISTS `conversations` (`autoId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `hostUid` INTEGER NOT NULL, `targetId` INTEGER NOT NULL, `conversationType` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL, `unreadCount` INTEGER NOT NULL, `versionId` INTEGER NOT NULL, `originDataString` TEXT)");
        // One conversation row per host, target and type; this is what makes INSERT OR REPLACE in
        // the insertion adapter overwrite rather than duplicate.
        paramDb.execSQL("CREATE UNIQUE INDEX `index_conversations_hostUid_targetId_conversationType` ON `conversations` (`hostUid`, `targetId`, `conversationType`)");
        paramDb.execSQL("CREATE  INDEX `index_conversations_versionId` ON `conversations` (`versionId`)");
        paramDb.execSQL("CREATE  INDEX `index_conversations_unreadCount` ON `conversations` (`unreadCount`)");
        paramDb.execSQL("CREATE TABLE IF NOT EXISTS `chat_messages` (`autoId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `hostUid` INTEGER NOT NULL, `messageId` INTEGER NOT NULL, `conversationType` INTEGER NOT NULL, `targetId` INTEGER NOT NULL, `createTime` INTEGER NOT NULL, `sequenceId` INTEGER NOT NULL, `versionId` INTEGER NOT NULL, `originDataString` TEXT, `isLocal` INTEGER NOT NULL)");
        paramDb.execSQL("CREATE  INDEX `index_chat_messages_hostUid_targetId_conversationType` ON `chat_messages` (`hostUid`, `targetId`, `conversationType`)");
        // Uniqueness spans messageId and sequenceId together across all hosts and conversations,
        // so two rows with messageId 0 and different sequenceId values can coexist.
        paramDb.execSQL("CREATE UNIQUE INDEX `index_chat_messages_messageId_sequenceId` ON `chat_messages` (`messageId`, `sequenceId`)");
        paramDb.execSQL("CREATE  INDEX `index_chat_messages_sequenceId` ON `chat_messages` (`sequenceId`)");
        paramDb.execSQL("CREATE  INDEX `index_chat_messages_versionId` ON `chat_messages` (`versionId`)");
        // room_master_table keeps the schema identity hash that Room compares on open to spot a
        // schema change made without a version change.
        paramDb.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        paramDb.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"ffd1eab6bcd8c568f7d272d667569ca8\")");
    }

    @Override
    public void dropAllTables(SupportSQLiteDatabase paramDb) {
        // Only the two entity tables are dropped; room_master_table stays, and createAllTables
        // rewrites its row with INSERT OR REPLACE when run again.
        paramDb.execSQL("DROP TABLE IF EXISTS `conversations`");
        paramDb.execSQL("DROP TABLE IF EXISTS `chat_messages`");
    }

    @Override
    public void onCreate(SupportSQLiteDatabase paramDb) {
        // When the check accessor returns non-null, takes the count from
        // getCallbacksForCreateCount and calls onCreate on that many entries of the list from
        // getCallbacksForCreateNotify, in index order.
        if (ImDatabase_Impl.getCallbacksForCreateCheck(this.database) != null) {
            int count = ImDatabase_Impl.getCallbacksForCreateCount(this.database).size();
            for (int i = 0; i < count; i++)
                (ImDatabase_Impl.getCallbacksForCreateNotify(this.database)).get(i).onCreate(paramDb);
        }
    }

    @Override
    public void onOpen(SupportSQLiteDatabase paramDb) {
        // The database is stored and initialized before any open callback runs, so callbacks
        // receive it only after that setup.
        ImDatabase_Impl.setDatabase(this.database, paramDb);
        ImDatabase_Impl.initDatabase(this.database, paramDb);
        if (ImDatabase_Impl.getCallbacksForOpenCheck(this.database) != null) {
            int count = ImDatabase_Impl.getCallbacksForOpenCount(this.database).size();
            for (int i = 0; i < count; i++)
                (ImDatabase_Impl.getCallbacksForOpenNotify(this.database)).get(i).onOpen(paramDb);
        }
    }

    @Override
    public void validateMigration(SupportSQLiteDatabase paramDb) {
        // Compare the expected schema of each table with the one found in the database
        HashMap<String, TableInfo.Column> hashMap = new HashMap(8);
        // Each Column gives name, SQL type, NOT NULL flag and primary-key position; autoId is
        // position 1 and every other column 0, and only originDataString may be null.
        hashMap.put("autoId", new TableInfo.Column("autoId", "INTEGER", true, 1));
        hashMap.put("hostUid", new TableInfo.Column("hostUid", "INTEGER", true, 0));
        hashMap.put("targetId", new TableInfo.Column("targetId", "INTEGER", true, 0));
        hashMap.put("conversationType", new TableInfo.Column("conversationType", "INTEGER", true, 0));
        hashMap.put("updateTime", new TableInfo.Column("updateTime", "INTEGER", true, 0));
        hashMap.put("unreadCount", new TableInfo.Column("unreadCount", "INTEGER", true, 0));
        hashMap.put("versionId", new TableInfo.Column("versionId", "INTEGER", true, 0));
        hashMap.put("originDataString", new TableInfo.Column("originDataString", "TEXT", false, 0));
        // Empty set: neither table declares foreign keys.
        HashSet<TableInfo.ForeignKey> hashSet = new HashSet(0);
        HashSet<TableInfo.Index> hashSet1 = new HashSet(3);
        hashSet1.add(new TableInfo.Index("index_conversations_hostUid_targetId_conversationType", true, Arrays.asList(new String[]{"hostUid", "targetId", "conversationType"})));
        hashSet1.add(new TableInfo.Index("index_conversations_versionId", false, Arrays.asList(new String[]{"versionId"})));
        hashSet1.add(new TableInfo.Index("index_conversations_unreadCount", false, Arrays.asList(new String[]{"unreadCount"})));
        TableInfo info = new TableInfo("conversations", hashMap, hashSet, hashSet1);
        TableInfo existingInfo = TableInfo.read(paramDb, "conversations");
        // Any difference in columns, nullability, key or indexes throws and stops the open rather
        // than running against a mismatched table.
        if (!info.equals(existingInfo))
            throw new IllegalStateException("Migration didn't properly handle conversations(com.obronix.common.newimcomponent.db.table.ConversationTableEntity).\n Expected:\n" + info + "\n Found:\n" + existingInfo);
        // The same locals are reused for chat_messages; each is reassigned before use, so nothing
        // from the conversations check carries over.
        hashMap = new HashMap(10);
        hashMap.put("autoId", new TableInfo.Column("autoId", "INTEGER", true, 1));
        hashMap.put("hostUid", new TableInfo.Column("hostUid", "INTEGER", true, 0));
        hashMap.put("messageId", new TableInfo.Column("messageId", "INTEGER", true, 0));
        hashMap.put("conversationType", new TableInfo.Column("conversationType", "INTEGER", true, 0));
        hashMap.put("targetId", new TableInfo.Column("targetId", "INTEGER", true, 0));
        hashMap.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0));
        hashMap.put("sequenceId", new TableInfo.Column("sequenceId", "INTEGER", true, 0));
        hashMap.put("versionId", new TableInfo.Column("versionId", "INTEGER", true, 0));
        hashMap.put("originDataString", new TableInfo.Column("originDataString", "TEXT", false, 0));
        hashMap.put("isLocal", new TableInfo.Column("isLocal", "INTEGER", true, 0));
        hashSet = new HashSet(0);
        hashSet1 = new HashSet(4);
        hashSet1.add(new TableInfo.Index("index_chat_messages_hostUid_targetId_conversationType", false, Arrays.asList(new String[]{"hostUid", "targetId", "conversationType"})));
        hashSet1.add(new TableInfo.Index("index_chat_messages_messageId_sequenceId", true, Arrays.asList(new String[]{"messageId", "sequenceId"})));
        hashSet1.add(new TableInfo.Index("index_chat_messages_sequenceId", false, Arrays.asList(new String[]{"sequenceId"})));
        hashSet1.add(new TableInfo.Index("index_chat_messages_versionId", false, Arrays.asList(new String[]{"versionId"})));
        TableInfo messagesInfo = new TableInfo("chat_messages", hashMap, hashSet, hashSet1);
        // From here info holds the schema found in the file and messagesInfo the expected one, the
        // reverse of the roles used for conversations.
        info = TableInfo.read(paramDb, "chat_messages");
        if (!messagesInfo.equals(info))
            throw new IllegalStateException("Migration didn't properly handle chat_messages(com.obronix.common.newimcomponent.db.table.ChatMsgTableEntity).\n Expected:\n" + messagesInfo + "\n Found:\n" + info);
    }
}
