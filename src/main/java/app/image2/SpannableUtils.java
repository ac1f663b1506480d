/*
 * Joins text pieces into one styled string, giving each piece its own span over exactly its own
 * characters, and can set the result on a TextView.
 */
package app.image2;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.widget.TextView;

public class SpannableUtils {

    public static CharSequence buildSpannable(SpanEntry... spans) {

        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        int start = 0;
        for (SpanEntry entry : spans) {

            String text = SpanEntry.textOf(entry);
            // Each span covers the range from the running offset to that offset plus the text
            // length. For example, "ab" then "cde" give ranges [0,2) and [2,5). A null text throws
            // here.
            int end = start + text.length();
            stringBuilder.append(text);
            // If the same span object appears in two entries, setSpan moves it, so it ends up only
            // on the later range.
            stringBuilder.setSpan(SpanEntry.spanOf(entry), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            start += text.length();
        }

        return stringBuilder;
    }

    public static void setSpannable(TextView textView, SpanEntry... spans) {

        CharSequence spannable = buildSpannable(spans);
        textView.setText(spannable);
    }

    /**
     * Pairs a piece of text with the span object to apply to it.
     */
    public static class SpanEntry {
        public String text;
        public Object span;

        public SpanEntry(String text, Object span) {
            this.text = text;
            this.span = span;
        }

        private String getText() {
            return text;
        }

        private Object getSpan() {
            return span;
        }

        public static String textOf(SpanEntry span) {
            return span.getText();
        }

        public static Object spanOf(SpanEntry span) {
            return span.getSpan();
        }

        public static SpanEntry create(String text, Object span) {
            return new SpanEntry(text, span);
        }
    }
}
