/*
 * Rx filter that lets a send response through only when the server reported success and a raw body
 * is present for ChatMessageParser to read.
 */
package app.chat.conversation2;

import com.obronix.common.network.api.RspNvwaDefault;

public class RawResultFilter implements rx.functions.Func1<RspNvwaDefault, Boolean> {
    public final ChatManager manager;

    public RawResultFilter(ChatManager chatManager) {
        this.manager = chatManager;
    }

    @Override
    public Boolean call(RspNvwaDefault rnd) {
        return Boolean.valueOf(rnd.isSuccess && rnd.getRawResult() != null);
    }
}
