/*
 * Manages a loading, empty and retry overlay inflated into a parent ViewGroup. initViews attaches
 * the layout and caches its children, and the show and hide methods toggle their visibility. A tap
 * on the empty image goes through RetryClickListener to performRetry. That method either calls the
 * RetryCallback or, when offline, uses RetryRunnable to redraw the no-network state later.
 */
package app.ui.view;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavatro.ingkee.base.ui.R;

import androidx.annotation.DrawableRes;

public class EmptyStateView {
	public RetryCallback callback;
	public Context context;
	public ImageView noContentImage;
	public TextView noContentText;
	public TextView loadingText;
	/**
	 * Root of the overlay; it stays null if inflation failed. Most methods return early on null,
	 * but setLoadingText and hideLoadingContainer require inflation to have succeeded.
	 */
	public View loadingContainer;
	public View noContentView;
	public View progressBar;

	public void setTopMargin(int topMargin) {
		if (loadingContainer == null) {
			return;
		}
		// The container's params must be RelativeLayout.LayoutParams, or this cast throws
		// ClassCastException. The constructor casts only to the wider MarginLayoutParams.
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) loadingContainer.getLayoutParams();
		layoutParams.setMargins(0, topMargin, 0, 0);
		loadingContainer.setLayoutParams(layoutParams);
	}

	public EmptyStateView(Context context, ViewGroup parent, RetryCallback callback) {
		this.context = context;
		this.callback = callback;
		initViews(parent);
	}

	/**
	 * Behaves like the three-argument constructor, then sets the top margin and resets the other
	 * three margins to 0.
	 */
	public EmptyStateView(Context context, ViewGroup parent, RetryCallback callback, int defaultTopMargin) {
		this.context = context;
		this.callback = callback;
		initViews(parent);
		if (loadingContainer == null) {
			return;
		}
		ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) loadingContainer.getLayoutParams();
		layoutParams.setMargins(0, defaultTopMargin, 0, 0);
		loadingContainer.setLayoutParams(layoutParams);
	}

	public void showLoading() {
		if (loadingContainer != null) {
			loadingContainer.setVisibility(View.VISIBLE);
		}
		if (progressBar != null) {
			progressBar.setVisibility(View.VISIBLE);
		}
		if (noContentView != null) {
			noContentView.setVisibility(View.GONE);
		}
	}

	/**
	 * Chooses the message by connectivity. Online gives the no-content text with an immediate
	 * retry; offline gives the no-network text with delayRetry true.
	 */
	public void showNoContent() {
		boolean isNetAvailable = this.isNetworkAvailable();
		if (isNetAvailable) {
			String no_data_str = context.getResources().getString(R.string.response_no_content);
			showEmptyWithRetry(R.drawable.default_video, no_data_str, false);
		} else {
			String no_data_str = context.getResources().getString(R.string.network_no_avaliable);
			showEmptyWithRetry(R.drawable.default_video, no_data_str, true);
		}
	}

	public void setBackgroundColor(int color) {
		if (loadingContainer == null) {
			return;
		}
		loadingContainer.setBackgroundColor(color);
	}

	public void setLoadingText(String text) {
		loadingText.setText(text);
	}

	public void showEmpty(@DrawableRes int drawable, String text) {
		showEmptyWithRetry(drawable, text, false);
	}

	/**
	 * Replaces any earlier click listener on the image, so only the delayRetry from the latest
	 * call applies.
	 */
	public void showEmptyWithRetry(@DrawableRes int drawable, String text, boolean delayRetry) {
		if (loadingContainer == null) {
			return;
		}
		loadingContainer.setVisibility(View.VISIBLE);
		noContentView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		noContentImage.setImageResource(drawable);
		noContentText.setText(text);
		noContentImage.setOnClickListener(new RetryClickListener(this, delayRetry));
	}

	public void hideAll() {
		if (loadingContainer == null) {
			return;
		}
		loadingContainer.setVisibility(View.GONE);
		noContentView.setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);
	}

	public void hideLoadingContainer() {
		loadingContainer.setVisibility(View.GONE);
	}

	private void initViews(ViewGroup parent) {
		try {
			// attachToRoot is true, so inflate returns parent itself and the lookups search the
			// whole parent. An exception leaves the fields after the failing step null.
			View view = LayoutInflater.from(context).inflate(R.layout.loading, parent, true);
			loadingContainer = view.findViewById(R.id.loading_container);
			loadingContainer.setVisibility(View.GONE);
			progressBar = view.findViewById(R.id.loading_progressbar);
			loadingText = (TextView) loadingContainer.findViewById(R.id.txt_loading);
			loadingText.setVisibility(View.GONE);
			noContentView = view.findViewById(R.id.loading_nocontent);
			noContentImage = (ImageView) view.findViewById(R.id.img_nocontent);
			noContentText = (TextView) view.findViewById(R.id.txt_nocontent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private boolean isNetworkAvailable() {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null NetworkInfo means no active network, which counts as unavailable.
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info != null) {
			return info.isAvailable();
		}
		return false;
	}

	/**
	 * Static entry point through which RetryClickListener reaches the private performRetry.
	 */
	public static void onRetryClick(EmptyStateView emptyStateView, boolean delayRetry) {
		emptyStateView.performRetry(delayRetry);
	}

	private void performRetry(boolean delayRetry) {
		// Example: with delayRetry true and no network, RetryRunnable runs 500 ms later on the
		// main looper. It redraws the no-network message instead of calling back, so onRetry waits
		// for a later tap.
		if (delayRetry) {
			if (isNetworkAvailable()) {
				callback.onRetry();
			} else {
				Handler handler = new Handler(Looper.getMainLooper());
				handler.postDelayed(new RetryRunnable(this), 500L);
			}
		} else {
			callback.onRetry();
		}
	}
}
