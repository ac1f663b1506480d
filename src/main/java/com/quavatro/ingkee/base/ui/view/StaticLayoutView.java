/*
 * Lets a TextView either draw its own text or draw a Layout that was built elsewhere.
 * setStaticLayout empties the text and stores the layout and the mode. In static-layout mode,
 * onMeasure sizes the view to the layout, and onDraw paints the layout over whatever the TextView
 * drew.
 */
package com.quavatro.ingkee.base.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.text.Layout;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

@SuppressLint("AppCompatCustomView")
public class StaticLayoutView extends TextView {

    public int layoutWidth, layoutHeight;
    public Layout layout;

    public enum TextMode {
        /**
         * 使用系统TextView绘制文字
         */
        TEXT_MODE_TEXTVIEW,

        /**
         * 使用StaticLayout来绘制文字
         */
        TEXT_MODE_STATICLAYOUT;
    }

    public TextMode textMode = TextMode.TEXT_MODE_TEXTVIEW;

    public StaticLayoutView(Context context) {
        super(context);
    }

    public StaticLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StaticLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public StaticLayoutView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setStaticLayout(Layout layout, TextMode tm) {
        this.setText("");
        this.textMode = tm;
        this.layout = layout;
        // layoutWidth and layoutHeight cache the last size, so a layout of the same size skips
        // requestLayout; the layout must not be null here because it is read directly.
        if (this.layout.getWidth() != layoutWidth || this.layout.getHeight() != layoutHeight) {
            layoutWidth = this.layout.getWidth();
            layoutHeight = this.layout.getHeight();
            requestLayout();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (textMode == TextMode.TEXT_MODE_STATICLAYOUT) {
            canvas.save();
            if (null != layout) {
                // The layout is drawn at the canvas origin, with no padding offset and no
                // highlight path.
                layout.draw(canvas, null, null, 0);
            }
            canvas.restore();
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // In static-layout mode the incoming specs are ignored, so a 400 by 80 layout measures 400
        // by 80 whatever the parent allows.
        if (null != layout && textMode == TextMode.TEXT_MODE_STATICLAYOUT) {
            setMeasuredDimension(layout.getWidth(), layout.getHeight());
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
