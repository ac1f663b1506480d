/*
 * Turns a JSON object into a chat message row by serialising it back to a string and parsing that
 * with ChatMsgTableEntity.fromJson; the repository is not used.
 */
package app.chat.db;

import com.obronix.common.newimcomponent.db.table.ChatMsgTableEntity;

import org.json.JSONObject;

import rx.functions.Func1;

@SuppressWarnings("unchecked")
public class JsonToChatMsgFunc implements Func1<JSONObject, ChatMsgTableEntity> {
    public final ImRepository daoHolder;

    public JsonToChatMsgFunc(ImRepository daoHolder) {
        this.daoHolder = daoHolder;
    }

    @Override
    public ChatMsgTableEntity call(JSONObject json) {
        return ChatMsgTableEntity.fromJson(json.toString());
    }
}
