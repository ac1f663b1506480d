/*
 * Lets a pull-to-refresh start only when a watched view's top edge on screen is at or below the
 * status bar plus a 48dp tab height, and the library's default check says the content can be
 * pulled down. Subclasses supply the other PtrHandler callbacks.
 */
package app.ui.refresh;

import android.content.Context;
import android.util.Log;
import android.view.View;

import app.image2.DensityUtil;
import app.ui.statusbar2.StatusBarUtils;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrHandler;

import in.srain.cube.views.ptr.PtrFrameLayout;

public abstract class RefreshCanDoChecker implements PtrHandler {

    public static final String TAG = "a";
    public Context context;
    public View view;

    public RefreshCanDoChecker(Context context, View view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View content, View header) {
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(context);
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // locationY is the view's top in screen pixels. Example: with a 72 px status bar and a 144
        // px tab height, the view needs a y of at least 216 for a refresh to be considered.
        int locationY = location[1];
        int tabHeight = DensityUtil.dpToPx(context, 48.0F);
        Log.d(TAG, "checkCanDoRefresh() locationY="+locationY+" statusBarHeight="+statusBarHeight+" tabHeight="+tabHeight);
        // Refresh only while the view sits below the status bar and the tab bar
        boolean canb = locationY>=(statusBarHeight+tabHeight);
        if (!canb) {
            return false;
        }
        return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, content, header);
    }

}
