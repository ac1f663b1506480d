/*
 * Success callback for the phone bind code request. It records the server's request id in the
 * owner's shared map, or reports the server's error code and message.
 */
package app.login.phone;

import com.quavatro.ingkee.network.http.responser.RspInkeDefault;
import com.obronix.common.baselibcomponent.http.NvwaError;
import com.obronix.common.user.api.login.PhoneBindCodeListener;
import com.obronix.common.user.phone.bean.PhoneCodeRespondModel;

import rx.functions.Action1;

public class PhoneBindCodeSuccessAction implements Action1<RspInkeDefault<PhoneCodeRespondModel>> {

    public final PhoneLoginExec owner;
    public final PhoneBindCodeListener listener;

    public PhoneBindCodeSuccessAction(PhoneLoginExec owner, PhoneBindCodeListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void call(RspInkeDefault<PhoneCodeRespondModel> rid) {
        if (rid.isSuccess) {
            // Kept under its own key, "code_source_phone_bind", apart from the ids of the rebind
            // code flows.
            PhoneLoginExec.getRequestIds(owner).put("code_source_phone_bind", rid.getResultEntity().data.request_id);
            listener.onSuccess();
        } else {
            listener.onError(new NvwaError(rid.getErrorCode(), rid.getErrorMessage()));
        }
    }


}
