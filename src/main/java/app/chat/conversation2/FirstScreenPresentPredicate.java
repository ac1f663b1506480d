package app.chat.conversation2;

import com.obronix.common.network.api.RspNvwaDefault;

import com.obronix.common.newimcomponent.domain.entity.RspFirstScreenEntity;

import rx.functions.Func1;

/**
 * ChatManager.loadRemoteHistory: lets only a successful first-screen reply with data through.
 */
public class FirstScreenPresentPredicate implements Func1<RspNvwaDefault<RspFirstScreenEntity>, Boolean> {
    public final ChatManager manager;

    public FirstScreenPresentPredicate(ChatManager manager) {
        this.manager = manager;
    }

    @Override
    public Boolean call(RspNvwaDefault<RspFirstScreenEntity> response) {
        return response.isSuccess && response.getResultEntity() != null;
    }
}
