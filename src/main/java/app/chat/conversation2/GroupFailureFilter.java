/*
 * Rx filter used by quitGroup and kickoutGroup: a failed response is reported to the listener, if
 * there is one, and dropped, while any other response passes on.
 */
package app.chat.conversation2;

import com.obronix.common.network.api.RspNvwaDefault;
import com.obronix.common.newimcomponent.api.listener.CommonListener;

public class GroupFailureFilter implements rx.functions.Func1<RspNvwaDefault, Boolean> {
    public final GroupChatRequester groupRequester;
    public final CommonListener listener;

    public GroupFailureFilter(GroupChatRequester groupChatRequester, CommonListener commonListener) {
        this.groupRequester = groupChatRequester;
        this.listener = commonListener;
    }

    @Override
    public Boolean call(RspNvwaDefault rnd) {
        if (GroupChatRequester.isFailed(this.groupRequester, rnd)) {
            if (this.listener != null) {
                // When the success flag is set but the result entity is missing, the fixed local
                // text is sent; otherwise the server's error message is used, and the server's
                // error code is passed in both cases.
                this.listener.onFailed(rnd.getErrorCode(), rnd.isSuccess ? "数据异常" : rnd.getErrorMessage());
            }
            return false;
        }
        return true;
    }
}
