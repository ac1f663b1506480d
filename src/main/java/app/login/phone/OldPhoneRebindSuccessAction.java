/*
 * Passes the entity of a successful old-phone rebind reply straight to the listener without
 * touching the cached user model; a failed reply gives the listener the server's code and message.
 */
package app.login.phone;

import com.quavatro.ingkee.network.http.responser.RspInkeDefault;
import com.obronix.common.baselibcomponent.http.NvwaError;
import com.obronix.common.user.api.login.OldPhoneRebindListener;
import com.obronix.common.user.api.login.OldPhoneRebindRespondModel;

import rx.functions.Action1;

public class OldPhoneRebindSuccessAction implements Action1<RspInkeDefault<OldPhoneRebindRespondModel>> {

    public final PhoneLoginExec owner;
    public final OldPhoneRebindListener listener;

    public OldPhoneRebindSuccessAction(PhoneLoginExec owner, OldPhoneRebindListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void call(RspInkeDefault<OldPhoneRebindRespondModel> rid) {
        if (rid.isSuccess) {
            listener.onNewData(rid.getResultEntity());
        } else {
            listener.onError(new NvwaError(rid.getErrorCode(), rid.getErrorMessage()));
        }
    }


}
