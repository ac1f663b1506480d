/*
 * Lets taps on a TextView's non-link text act as clicks on its parent. Link handling runs first
 * through the superclass, and only an unconsumed finger lift is passed on to the parent
 * ViewGroup's performClick. getInstance hands out one lazily created shared instance.
 */
package app.text;

import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

/**
 *
 * 修改 LinkMovementMethod 实现 TextView 的点击事件
 */

public class LinkClickMovementMethod extends LinkMovementMethod {

    public static LinkClickMovementMethod instance;

    public static LinkClickMovementMethod getInstance() {
        if (instance == null) {
            instance = new LinkClickMovementMethod();
        }
        return instance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        boolean touch = super.onTouchEvent(widget, buffer, event);
        // Only ACTION_UP is passed on so one tap gives one click; other unconsumed events return
        // false.
        if (!touch && event.getAction() == MotionEvent.ACTION_UP) {
            ViewParent parent = widget.getParent();
            if (parent instanceof ViewGroup) {
                return ((ViewGroup) parent).performClick();
            }
        }
        return touch;
    }
}
