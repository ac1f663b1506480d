/*
 * Converts a child's px-valued android attributes into size adjusters and later runs them on the
 * children. createListeners takes a child's AttributeSet and returns a ViewListenerList.
 * adjustView reaches that list only when the child's layout params implement CallbackListProvider
 * and return it, and it then notifies each adjuster with the child. initScreen fills the shared
 * ScreenInfo singleton once per process.
 */
package lib.core.ui.base.percent.helper;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import app.layout.sizing.BottomMarginAdjuster;
import app.layout.sizing.HeightAdjuster;
import app.layout.sizing.LeftMarginAdjuster;
import app.layout.sizing.LeftPaddingAdjuster;
import app.layout.sizing.MarginAdjuster;
import app.layout.sizing.PaddingAdjuster;
import app.layout.sizing.RightMarginAdjuster;
import app.layout.sizing.SizeAdjuster;
import app.layout.sizing.TopMarginAdjuster;
import app.layout.sizing.WidthAdjuster;
import app.view.callback.CallbackListProvider;
import app.view.listener.ViewListenerList;
import app.view.screen.ScreenInfo;

/**
 * Screen adaptation of the percent layouts: the standard size attributes of a child written in
 * "px" are design pixels, turned into adjusters that rescale them to the screen before each
 * measure. Values in other units (dp, sp, match_parent, ...) are left to the framework.
 */
public final class ScreenHelper {

    /**
     * Only attributes in the standard android namespace are read, so app or custom attributes are
     * skipped even when written in px.
     */
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    /**
     * The class holds static helpers only, and the private constructor prevents instances.
     */
    private ScreenHelper() {
    }

    /**
     * Records the real screen size once; later calls keep the first values.
     */
    public static void initScreen(Context context) {
        ScreenInfo info = ScreenInfo.getInstance();
        // Both sides must already be positive to skip; a stored width of 1080 with a height of 0
        // is read again from the display metrics.
        if (info.getWidth() > 0 && info.getHeight() > 0) {
            return;
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        info.setScreenSize(metrics.widthPixels, metrics.heightPixels);
    }

    /**
     * Reads the child's px-valued size, margin and padding attributes into a list of adjusters.
     */
    public static ViewListenerList createListeners(Context context, AttributeSet attrs) {
        ViewListenerList list = new ViewListenerList();
        // A view built without XML attributes gets an empty list, so adjustView has nothing to
        // notify for it.
        if (attrs == null) {
            return list;
        }
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if (!ANDROID_NS.equals(attrs.getAttributeNamespace(i))) {
                continue;
            }
            int px = designPx(attrs.getAttributeValue(i));
            // -1 marks values not in px; a negative value such as "-8px" also lands here and is
            // left to the framework.
            if (px < 0) {
                continue;
            }
            // An attribute name with no adjuster gives null and adds nothing; adjusters are added
            // in the order the attributes appear.
            SizeAdjuster adjuster = adjusterFor(attrs.getAttributeName(i), px);
            if (adjuster != null) {
                list.addListener(adjuster);
            }
        }
        return list;
    }

    /**
     * Rescales every child whose layout params carry adjusters.
     */
    public static void adjustView(ViewGroup parent) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            ViewGroup.LayoutParams params = child.getLayoutParams();
            // Children whose params do not implement CallbackListProvider, such as plain
            // LayoutParams, are left untouched.
            if (params instanceof CallbackListProvider) {
                ViewListenerList list = ((CallbackListProvider) params).getCallbackList();
                if (list != null) {
                    list.notifyListeners(child);
                }
            }
        }
    }

    /**
     * The number of a value such as "24px", or -1 for any other value.
     */
    private static int designPx(String value) {
        // For example, "24px" gives 24 and "12.6px" rounds to 13, while "24dp", "match_parent" or
        // the unparseable "abcpx" give -1.
        if (value == null || !value.endsWith("px")) {
            return -1;
        }
        try {
            return Math.round(Float.parseFloat(value.substring(0, value.length() - 2)));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static SizeAdjuster adjusterFor(String name, int px) {
        switch (name) {
            case "layout_width":
                return new WidthAdjuster(px);
            case "layout_height":
                return new HeightAdjuster(px);
            case "layout_margin":
                return new MarginAdjuster(px);
            case "layout_marginTop":
                return new TopMarginAdjuster(px);
            case "layout_marginLeft":
                return new LeftMarginAdjuster(px);
            case "layout_marginRight":
                return new RightMarginAdjuster(px);
            case "layout_marginBottom":
                return new BottomMarginAdjuster(px);
            case "padding":
                return new PaddingAdjuster(px);
            case "paddingLeft":
                return new LeftPaddingAdjuster(px);
            default:
                return null;
        }
    }
}
