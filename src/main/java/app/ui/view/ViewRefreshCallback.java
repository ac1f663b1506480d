/*
 * Retry callback that answers each retry by calling markShown on its IngKeeBaseView.
 */
package app.ui.view;

import com.quavatro.ingkee.base.ui.suit.IngKeeBaseView;

public class ViewRefreshCallback implements RetryCallback {

	public final IngKeeBaseView view;

	public ViewRefreshCallback(IngKeeBaseView view){
		this.view = view;
	}

	@Override
	public void onRetry() {
		view.markShown();
	}

}
