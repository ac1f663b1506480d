/*
 * Deferred task that redraws its EmptyStateView's no-content state; connectivity is checked again
 * when it runs.
 */
package app.ui.view;

public class RetryRunnable implements Runnable {

	public final EmptyStateView owner;

	public RetryRunnable(EmptyStateView owner) {
		this.owner = owner;
	}

	public void run() {
		this.owner.showNoContent();
	}
}
