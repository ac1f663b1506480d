/*
 * Passes the result of the user-model fetch that follows a visitor login on to the caller's
 * VisitorLoginListener. Data goes through unchanged, and each error is rebuilt as a new NvwaError
 * from its code and message.
 */
package app.login.visitor;

import com.obronix.common.baselibcomponent.http.NvwaError;
import com.obronix.common.user.api.FetchUserModelListener;
import com.obronix.common.user.api.NvwaUserModel;
import com.obronix.common.user.api.login.VisitorLoginListener;

public class VisitorFetchListener implements FetchUserModelListener<NvwaUserModel> {
	public final VisitorLoginListener listener;
	public final VisitorLoginManager manager;

	public VisitorFetchListener(VisitorLoginManager manager, VisitorLoginListener listener) {
		this.manager = manager;
		this.listener = listener;
	}
	
	@Override
	public void onNewData(NvwaUserModel data) {
		listener.onNewData(data);
	}

	@Override
	public void onError(NvwaError error) {
		listener.onError(new NvwaError(error.errorCode, error.errorMessage));
	}

}
