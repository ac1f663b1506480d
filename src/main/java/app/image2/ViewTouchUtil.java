/*
 * Checks whether a touch falls within a view's rectangle on screen.
 */
package app.image2;

import android.view.MotionEvent;
import android.view.View;

public class ViewTouchUtil {

    public static boolean isTouchInside(View view, MotionEvent motionEvent) {

        if (view == null || motionEvent == null) return false;

        float touchX = motionEvent.getRawX();
        float touchY = motionEvent.getRawY();
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        int right = left + view.getMeasuredWidth();
        int bottom = top + view.getMeasuredHeight();
        // Compares the raw screen coordinates of the touch with the view's on-screen position plus
        // its measured size. Edges are inclusive, and a null view or null event gives false.
        return touchY >= top && touchY <= bottom && touchX >= left && touchX <= right;
    }
}
