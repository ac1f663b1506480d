/*
 * Reports soft-keyboard show and hide by watching the visible window height of the activity's
 * content view on every global layout pass. LayoutListener forwards each pass to onLayoutChanged,
 * which compares the new height with the last one and calls the listener only when it changes.
 * detach clears the view and callback; checkVisibility returns early once the view is null, so the
 * cleared callback is never reached.
 */
package app.base.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

public class KeyboardVisibilityDetector {

    public int lastVisibleHeight;
    public KeyboardHeightListener callback;
    public View contentView;

    public interface KeyboardHeightListener {

        void onVisibilityChanged(boolean visible, int keyboardHeight);
    }



    public KeyboardVisibilityDetector(Activity activity, KeyboardHeightListener listener) {

        callback = listener;

        View decorView = activity.findViewById(android.R.id.content);
        // Assumes the content frame is a FrameLayout with at least one child; that child is the
        // view that is measured and observed.
        contentView = ((FrameLayout) decorView).getChildAt(0);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(this));


    }


    public static void onLayoutChanged(KeyboardVisibilityDetector host){

        host.checkVisibility();

    }


    private int getVisibleHeight(){
        Rect r = new Rect();
        if(contentView != null){
            contentView.getWindowVisibleDisplayFrame(r);
        }
        // With no view the Rect stays empty, giving 0.
        return  (r.bottom - r.top);
    }


    private void checkVisibility(){

        int h = getVisibleHeight();
        // Unchanged height means no event, so repeated layout passes do not re-fire the callback.
        if (h == lastVisibleHeight) {
            return;
        }

        if(contentView == null){
            return;
        }

        // get screen height and calculate the difference with the useable area from the r
        int height = contentView.getRootView().getHeight();
        // Example: a root height of 2000 and visible height 1200 give diff 800, above 2000/4 =
        // 500, so the keyboard counts as shown; the reported height is the change from the last
        // visible height.
        int diff = height - h;

        // if more than a quarter of the screen is hidden, its probably a keyboard...

        if (diff > height / 4) {
            callback.onVisibilityChanged(true, Math.abs(lastVisibleHeight - h));
        } else {
            callback.onVisibilityChanged(false, Math.abs(lastVisibleHeight - h));
        }

        // Stored only after a callback, so each event's height is measured against the previous
        // event.
        lastVisibleHeight = h;

    }


    public void detach(){
        callback = null;
        contentView = null;
    }

}
