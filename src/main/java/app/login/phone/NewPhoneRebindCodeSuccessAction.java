/*
 * Success callback for the new-phone rebind code request. It records the server's request id in
 * the owner's shared map, or reports the server's error code and message.
 */
package app.login.phone;

import com.quavatro.ingkee.network.http.responser.RspInkeDefault;
import com.obronix.common.baselibcomponent.http.NvwaError;
import com.obronix.common.user.api.login.NewPhoneRebindCodeListener;
import com.obronix.common.user.phone.bean.PhoneCodeRespondModel;

import rx.functions.Action1;

public class NewPhoneRebindCodeSuccessAction implements Action1<RspInkeDefault<PhoneCodeRespondModel>> {

    public final PhoneLoginExec owner;
    public final NewPhoneRebindCodeListener listener;

    public NewPhoneRebindCodeSuccessAction(PhoneLoginExec owner, NewPhoneRebindCodeListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void call(RspInkeDefault<PhoneCodeRespondModel> rid) {
        if (rid.isSuccess) {
            // Keyed per flow as "code_source_new_phone_rebind", so ids from the old-phone,
            // new-phone and bind code flows sit under separate keys.
            PhoneLoginExec.getRequestIds(owner).put("code_source_new_phone_rebind", rid.getResultEntity().data.request_id);
            listener.onSuccess();
        } else {
            listener.onError(new NvwaError(rid.getErrorCode(), rid.getErrorMessage()));
        }
    }


}
