/*
 * Click listener bound to one EmptyStateView that forwards each tap, with its fixed delayRetry
 * value, to EmptyStateView.onRetryClick.
 */
package app.ui.view;

import android.view.View;

public class RetryClickListener implements View.OnClickListener {

	public final EmptyStateView owner;
	public final boolean retry;

	public RetryClickListener(EmptyStateView owner, boolean retry) {
		this.owner = owner;
		this.retry = retry;
	}

	@Override
	public void onClick(View v) {
		EmptyStateView.onRetryClick(this.owner, this.retry);
	}

}
