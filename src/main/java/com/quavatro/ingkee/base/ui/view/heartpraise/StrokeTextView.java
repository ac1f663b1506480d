/*
 * Draws outlined text by keeping a second TextView, never added to a parent here, whose paint
 * strokes the glyphs, and drawing it onto the same canvas just before the normal fill. Text,
 * layout parameters, visibility, layout bounds and measure specs are forwarded to that copy so
 * both render the same string in the same place.
 */
package com.quavatro.ingkee.base.ui.view.heartpraise;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavatro.ingkee.base.ui.R;

public class StrokeTextView extends TextView {
    /**
     * onDraw, onLayout, onMeasure and setVisibility use this without a null check.
     */
    public TextView borderView = null;

    public StrokeTextView(Context context, int color, float r) {
        super(context);
        // Assigned only after super() returns; TextView's constructor already calls setText, which
        // is why the setText override tolerates a null copy.
        this.borderView = new TextView(context);
        this.initBorder(color, r);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.borderView = new TextView(context, attrs);
        this.applyBorderStyle();
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.borderView = new TextView(context, attrs, defStyle);
        this.applyBorderStyle();
    }

    public void initBorder(int color, float r) {
        TextPaint tp = this.borderView.getPaint();
        // A 2 px STROKE paint draws only glyph outlines; gravity is copied once here, so later
        // gravity changes do not reach the outline.
        tp.setStrokeWidth(2.0f);
        tp.setStyle(Paint.Style.STROKE);
        this.borderView.setTextColor(color);
        this.borderView.setGravity(getGravity());
        this.borderView.setTextSize(r);
    }

    /**
     * Used by the XML constructors: the outline takes its size from the shared attributes and its
     * color from a fixed resource.
     */
    public void applyBorderStyle() {
        TextPaint tp = this.borderView.getPaint();
        tp.setStrokeWidth(2.0f);
        tp.setStyle(Paint.Style.STROKE);
        this.borderView.setTextColor(this.getResources().getColor(
                R.color.inke_color_57));
        this.borderView.setGravity(getGravity());
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Outline first, fill on top, so the stroke shows only as a rim around the filled glyphs.
        borderView.draw(canvas);
        super.onDraw(canvas);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        borderView.layout(left, top, right, bottom);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        CharSequence borderText = borderView.getText();
        // Resyncs the outline text if it differs, then measures both views with the same specs.
        if (borderText == null || !borderText.equals(getText())) {
            borderView.setText(getText());
            postInvalidate();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        borderView.measure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 写描边字体的颜色
     *
     * @param textColor 字体颜色值
     */
    public void setBorderTextColor(int textColor) {
        borderView.setTextColor(textColor);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        borderView.setLayoutParams(params);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Forces a plain buffer type, whatever type the caller passed.
        super.setText(text, BufferType.NORMAL);
        if (borderView != null) borderView.setText(text);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        borderView.setVisibility(visibility);
    }
}
