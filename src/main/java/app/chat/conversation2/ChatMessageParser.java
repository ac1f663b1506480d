/*
 * Turns a send response into a chat message entity by reading its raw JSON body and mapping the
 * data object into the requested class; any problem ends the Rx chain with a RuntimeException that
 * carries a fixed message.
 */
package app.chat.conversation2;

import android.util.Log;

import com.obronix.common.network.api.RspNvwaDefault;
import com.obronix.common.newimcomponent.api.model.NWChatMessageEntity;
import com.obronix.common.newimcomponent.net.error.ImDataException;

import org.json.JSONObject;

public class ChatMessageParser implements rx.functions.Func1<RspNvwaDefault, NWChatMessageEntity> {
    public final ChatManager manager;
    public final Class messageClass;

    public ChatMessageParser(ChatManager chatManager, Class cls) {
        this.manager = chatManager;
        this.messageClass = cls;
    }

    @Override
    public NWChatMessageEntity call(RspNvwaDefault rnd) {
        String rawResult = rnd.getRawResult();
        try {
            // When the data object is missing, optJSONObject returns null and the toString call
            // then throws, which the catch turns into the same RuntimeException.
            JSONObject optJSONObject = new JSONObject(rawResult).optJSONObject("data");
            NWChatMessageEntity fromJson = NWChatMessageEntity.fromJson(optJSONObject.toString(), this.messageClass);
            if (fromJson != null) {
                return fromJson;
            }
            throw new ImDataException("数据异常:" + rawResult);
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("NewIm", e.getMessage());
            throw new RuntimeException("数据异常");
        }
    }
}
