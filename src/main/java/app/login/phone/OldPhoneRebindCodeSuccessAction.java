/*
 * Success callback for the old-phone rebind code request. It records the server's request id in
 * the owner's shared map, or reports the server's error code and message.
 */
package app.login.phone;

import com.quavatro.ingkee.network.http.responser.RspInkeDefault;
import com.obronix.common.baselibcomponent.http.NvwaError;
import com.obronix.common.user.api.login.OldPhoneRebindCodeListener;
import com.obronix.common.user.phone.bean.PhoneCodeRespondModel;

import rx.functions.Action1;

public class OldPhoneRebindCodeSuccessAction implements Action1<RspInkeDefault<PhoneCodeRespondModel>> {

    public final PhoneLoginExec owner;
    public final OldPhoneRebindCodeListener listener;

    public OldPhoneRebindCodeSuccessAction(PhoneLoginExec owner, OldPhoneRebindCodeListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void call(RspInkeDefault<PhoneCodeRespondModel> rid) {
        if (rid.isSuccess) {
            // Kept under its own key, "code_source_old_phone_rebind", apart from the ids of the
            // other code flows.
            PhoneLoginExec.getRequestIds(owner).put("code_source_old_phone_rebind", rid.getResultEntity().data.request_id);
            listener.onSuccess();
        } else {
            listener.onError(new NvwaError(rid.getErrorCode(), rid.getErrorMessage()));
        }
    }


}
