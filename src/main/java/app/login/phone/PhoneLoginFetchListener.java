/*
 * Bridges a fetchUserModel result to a PhoneLoginListener and forwards the fetched model
 * unchanged.
 */
package app.login.phone;

import com.obronix.common.baselibcomponent.http.NvwaError;
import com.obronix.common.user.api.FetchUserModelListener;
import com.obronix.common.user.api.NvwaUserModel;
import com.obronix.common.user.api.login.PhoneLoginListener;

public class PhoneLoginFetchListener implements FetchUserModelListener<NvwaUserModel> {

    public final PhoneLoginExec owner;
    public final PhoneLoginListener listener;

    public PhoneLoginFetchListener(PhoneLoginExec owner, PhoneLoginListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onNewData(NvwaUserModel userModel) {
        listener.onNewData(userModel);
    }

    @Override
    public void onError(NvwaError error) {
        // Copies code and message into a new NvwaError instead of passing the original object on.
        listener.onError(new NvwaError(error.errorCode, error.errorMessage));
    }
}
