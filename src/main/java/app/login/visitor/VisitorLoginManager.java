/*
 * Logs in as a visitor. A successful response that carries an entity is handed to LoginManager,
 * and the user model for the resulting uid is then fetched and reported through
 * VisitorFetchListener. A failed response, a null entity or a thrown request error each go to the
 * listener as an NvwaError.
 */
package app.login.visitor;

import com.obronix.common.baselibcomponent.http.NvwaError;
import com.obronix.common.network.api.RspNvwaDefault;
import com.obronix.common.user.api.NvwaUserModel;
import com.obronix.common.user.api.login.VisitorLoginListener;
import com.obronix.common.user.manager.LoginNetManager;

import app.login.manager.LoginManager;
import rx.functions.Action1;

public class VisitorLoginManager<T extends NvwaUserModel> {
	public static VisitorLoginManager instance = null;

	/**
	 * Lazily creates one shared instance using double-checked locking on the class, so concurrent
	 * first calls build only one manager.
	 */
	public static VisitorLoginManager getInstance() {
		if (instance == null) {
			synchronized (VisitorLoginManager.class) {
				if (instance == null) {
					instance = new VisitorLoginManager();
				}
			}
		}
		return instance;
	}

	public void login(final int vuid, final Class<T> clazz, final VisitorLoginListener listener) {
		LoginNetManager.loginAsVisitor(vuid, clazz).subscribe(
				new Action1<RspNvwaDefault<T>>() {
					@Override
					public void call(RspNvwaDefault<T> rsp) {
						if (rsp.isSuccess) {
							if (rsp.getResultEntity() != null) {
								// login must run before fetchUserModel, because the uid passed to
								// the fetch is read back from LoginManager after the entity is
								// stored.
								LoginManager.getInstance(clazz).login(rsp.getResultEntity());
								LoginManager.getInstance(clazz).fetchUserModel(LoginManager.getInstance(clazz).getUid(), new VisitorFetchListener(VisitorLoginManager.this, listener));
							} else {
								listener.onError(new NvwaError(-1, "null entity"));
							}
						} else {
							listener.onError(new NvwaError(rsp.getErrorCode(), rsp.getErrorMessage()));
						}
					}
				}, 
				new Action1<Throwable>() {
					@Override
					public void call(Throwable t) {
						// 请求异常时回调错误
						listener.onError(new NvwaError(-1, String.valueOf(t.getMessage())));
					}
				});
	}

}
