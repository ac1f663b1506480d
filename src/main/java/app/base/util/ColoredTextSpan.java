/*
 * Draws a slice of text at its own size, in bold and a fixed color, centered vertically in the
 * line box. getSize and draw each build a fresh TextPaint from the renderer at the converted size,
 * so the measured width and the drawn glyphs use the same text size.
 */
package app.base.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.style.ReplacementSpan;

import app.image2.DensityUtil;

public class ColoredTextSpan extends ReplacementSpan {
    public int textSize;
    public Context context;
    public int color;

    public ColoredTextSpan(int textSize, Context context, int color) {
        this.textSize = textSize;
        this.context = context;
        this.color = color;
    }

    private TextPaint createTextPaint(Paint renderer) {
        TextPaint paint = new TextPaint(renderer);
        // textSize is read as sp and converted to pixels against the stored context, so the drawn
        // size follows the user's font scale.
        paint.setTextSize(DensityUtil.spToPx(context,textSize));
        return paint;
    }

    @Override
    public int getSize(Paint renderer, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {

        // Only the start..end slice is measured, and fm is not filled in, so this span leaves the
        // line's ascent and descent to the surrounding text.
        CharSequence clipped = text.subSequence(start, end);
        TextPaint paint = createTextPaint(renderer);

        return (int) paint.measureText(clipped.toString());
    }

    @Override
    public void draw(Canvas canvas, CharSequence text,
                     int start, int end, float x,
                     int top, int y, int bottom, Paint renderer) {

        CharSequence clipped = text.subSequence(start, end);
        TextPaint paint = createTextPaint(renderer);

        Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
        paint.setFakeBoldText(true);
        paint.setColor(color);
        // The baseline moves by the gap between the text's center and the line box's center, using
        // integer division. For example, y=40, ascent=-30 and descent=8 give (40+8+40-30)/2 = 29,
        // and top=0, bottom=50 give 25, so the text is drawn at 40-(29-25) = 36.
        canvas.drawText(
                clipped.toString(),
                x, y - ((y + metrics.descent + y + metrics.ascent) / 2 - (bottom + top) / 2),
                paint
        );
    }
}
