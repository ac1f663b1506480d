package app.login.qq;

import android.app.Activity;

import com.obronix.common.user.api.BaseLoginExec;

import app.user3.AppContextHolder;
import g.v.d.b_2;
import g.v.d.c_2;

public class QQLoginExec extends BaseLoginExec {
	public c_2 tencent;

	public void login(Activity activity, b_2 listener) {
		if (tencent == null) {
			// The cast runs before the instanceof check below, so a listener of any other type
			// throws ClassCastException here.
			tencent = c_2.a(((QQLoginUiListener) listener).getAppId(), AppContextHolder.getContext());
		}
		if (tencent == null) {
			return;
		}
		// For other listener types nothing is started, but tencent stays cached.
		if (listener instanceof QQLoginUiListener) {
			((QQLoginUiListener) listener).setTencent(tencent);
			tencent.a(activity, "all", listener);
		}
	}

	@Override
	public void release() {
		if (tencent != null) {
			tencent.h();
		}
	}
}
