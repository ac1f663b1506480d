package app.chat.conversation2;

import com.obronix.common.network.api.RspNvwaDefault;

import com.obronix.common.newimcomponent.api.listener.ChatMessageListener;
import com.obronix.common.newimcomponent.domain.entity.RspFirstScreenEntity;

import rx.functions.Action1;

/**
 * ChatManager.loadRemoteHistory: reports a failed or empty first-screen reply to the listener
 * (the reply is then dropped by FirstScreenPresentPredicate).
 */
public class FirstScreenCallback implements Action1<RspNvwaDefault<RspFirstScreenEntity>> {
    public final ChatManager manager;
    public final ChatMessageListener listener;

    public FirstScreenCallback(ChatManager manager, ChatMessageListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void call(RspNvwaDefault<RspFirstScreenEntity> response) {
        if (listener == null) {
            return;
        }
        if (!response.isSuccess) {
            String msg = response.getErrorMessage();
            listener.onFailed(response.getErrorCode(), msg == null ? "" : msg);
        } else if (response.getResultEntity() == null) {
            listener.onFailed(-1000, "内部错误");
        }
    }
}
