package app.chat.conversation2;

import com.obronix.common.network.api.RspNvwaDefault;

import com.obronix.common.newimcomponent.domain.entity.RspFirstScreenEntity;

import rx.functions.Func1;

/**
 * ChatManager.loadRemoteHistory: takes the first screen out of the reply and keeps its has_more
 * as the manager's "more history" flag.
 */
public class FirstScreenResultFunc implements Func1<RspNvwaDefault<RspFirstScreenEntity>, RspFirstScreenEntity> {
    public final ChatManager manager;

    public FirstScreenResultFunc(ChatManager manager) {
        this.manager = manager;
    }

    @Override
    public RspFirstScreenEntity call(RspNvwaDefault<RspFirstScreenEntity> response) {
        RspFirstScreenEntity entity = response.getResultEntity();
        ChatManager.setSending(manager, entity.hasMore);
        return entity;
    }
}
