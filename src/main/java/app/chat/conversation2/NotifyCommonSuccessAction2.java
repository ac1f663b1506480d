/*
 * Passes the response's result entity to the listener after casting it to NvwaBaseEntity. Nothing
 * runs without a listener, and an entity of another type fails the cast with ClassCastException.
 */
package app.chat.conversation2;

import com.obronix.common.network.api.RspNvwaDefault;
import com.obronix.common.newimcomponent.api.listener.CommonListener;
import com.obronix.common.newimcomponent.api.model.NvwaBaseEntity;

import rx.functions.Action1;

public class NotifyCommonSuccessAction2 implements Action1<RspNvwaDefault> {
    public final GroupChatRequester helper;
    public final CommonListener listener;

    public NotifyCommonSuccessAction2(GroupChatRequester helper, CommonListener listener) {
        this.helper = helper;
        this.listener = listener;
    }

    @Override
    public void call(RspNvwaDefault response) {
        if (listener != null) {
            listener.onSuccess((NvwaBaseEntity) response.getResultEntity());
        }
    }
}
