/*
 * Clickable span that forwards clicks to a View.OnClickListener and draws its text underlined in a
 * fixed color; SpanBuilder.clickableWithColor creates it.
 */
package app.text.util;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class StyledClickSpan extends ClickableSpan {

    public final SpanBuilder spanBuilder;
    public final View.OnClickListener listener;
    public final int color;

    public StyledClickSpan(SpanBuilder spanBuilder, View.OnClickListener listener, int color) {
        this.spanBuilder = spanBuilder;
        this.listener = listener;
        this.color = color;
    }

    @Override
    public void onClick(View widget) {
        listener.onClick(widget);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(color);
        ds.setUnderlineText(true);
    }
}
