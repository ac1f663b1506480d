/*
 * Single-method callback that EmptyStateView invokes when a user retry goes through.
 */
package app.ui.view;

public abstract interface RetryCallback {
	public abstract void onRetry();
}
