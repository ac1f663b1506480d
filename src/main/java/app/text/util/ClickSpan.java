/*
 * Clickable text span that forwards clicks on its text to a View.OnClickListener and keeps
 * ClickableSpan's default look; SpanBuilder.clickable attaches it.
 */
package app.text.util;

import android.text.style.ClickableSpan;
import android.view.View;

public class ClickSpan extends ClickableSpan {

    public final SpanBuilder spanBuilder;
    public final View.OnClickListener listener;

    public ClickSpan(SpanBuilder spanBuilder, View.OnClickListener listener) {
        this.spanBuilder = spanBuilder;
        this.listener = listener;
    }

    @Override
    public void onClick(View widget) {
        listener.onClick(widget);
    }

}
