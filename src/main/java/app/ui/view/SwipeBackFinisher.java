/*
 * Finishes the swipe-back activity as soon as a reported swipe progress reaches full on either
 * axis.
 */
package app.ui.view;

import com.quavatro.ingkee.base.ui.suit.OnePageSwipebackActivity;
import com.quavatro.ingkee.swipeback.FullSwipeBackLayout;

public class SwipeBackFinisher implements FullSwipeBackLayout.OnSwipeProgressChangedListener {

	public final OnePageSwipebackActivity activity;

	public SwipeBackFinisher(OnePageSwipebackActivity context) {
		this.activity = context;
	}

	@Override
	public void onSwipeProgressChanged(float progressX, float progressY) {
		// Either axis at 1.0 is enough: (1.0, 0.3) finishes the activity, while (0.99, 0.99) does
		// not.
		boolean isFinished = progressX >= 1.0F || progressY >= 1.0F;
		if (isFinished) {
			activity.finish();
			// 去掉activity的动画效果
			activity.overridePendingTransition(0, 0);
		}
	}

}
