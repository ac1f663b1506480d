/*
 * Floating label dialog, 58 by 50 dp and anchored at the window's top-left, that shows given text
 * next to a screen point. The constructor builds and sizes the dialog, then shows and hides it
 * once. After that, showAt reopens it, sets the text and moves it; hide keeps it for reuse, and
 * dismiss releases it.
 */
package app.sidebar;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.wellara.gaia.rmbasecomponent.R;

import app.image2.DensityUtil;

public class SidebarDialog {
    public Dialog dialog;
    public TextView textView;
    public int height;
    public int width;
    public FrameLayout container;
    public SidebarDialog(Context context){
        dialog = new Dialog(context, R.style.py_sidebar_dialog);
        width = DensityUtil.dpToPx(context, 58);
        height = DensityUtil.dpToPx(context, 50);
        View dialogContent = LayoutInflater.from(context).inflate(R.layout.py_sidebar_dialog, null);
        textView = dialogContent.findViewById(R.id.txt);
        textView.setTextColor(context.getResources().getColor(R.color.white));

        textView.setTextSize(20);
        Window window = dialog.getWindow();
        // Top-left gravity makes the x and y set in updatePosition count from the window's
        // top-left corner.
        window.setGravity(Gravity.LEFT|Gravity.TOP);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = width;
        layoutParams.height = height;
        window.setAttributes(layoutParams);
        dialog.setContentView(dialogContent);
        // Showing and then hiding at once sets up the dialog's window before the first showAt,
        // which then only makes it visible again.
        dialog.show();
        dialog.hide();
    }

    /**
     * x and y are in pixels, the same unit as the width and height they are offset by.
     */
    public void showAt(int x, int y, String text){
        if(dialog != null && !dialog.isShowing()){
            dialog.show();
        }
        if(textView != null){
            textView.setText(text);
        }
        updatePosition(x, y);
    }

    public void hide() {
        if(dialog != null && dialog.isShowing()){
            dialog.hide();
        }
    }

    /**
     * Unlike hide, this ends the dialog; call it when the sidebar is done with it.
     */
    public void dismiss() {
        if(dialog != null){
            dialog.dismiss();
        }
    }

    // places the dialog left of x, vertically centred on y
    private void updatePosition(int x, int y){
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        // Example: with width 116 px and height 100 px, a call with x = 300 and y = 400 places the
        // dialog at 184, 350, so its right edge touches x.
        attributes.x = x - width;
        attributes.y = y - height / 2 ;
        // Pushes the changed attributes to the window so the move takes effect while it is
        // showing.
        dialog.onWindowAttributesChanged(attributes);
    }
}
