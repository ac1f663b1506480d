/*
 * Builds SpannableStrings that resize a range of text, and optionally also draw that range in bold
 * in a given color through ColoredTextSpan.
 */
package app.base.util;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

public class SpanUtils {

    public static SpannableString createSizedSpan(String text, int start, int end, int textSize) {
        SpannableString ss = new SpannableString(text);
        // A size of 0 returns the text with no span attached.
        if (textSize != 0) {
            AbsoluteSizeSpan ass = new AbsoluteSizeSpan(textSize, true);
            ss.setSpan(ass, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //设置字体大小 true表示前面的字体单位为dp
        }
        return ss;
    }

    public static SpannableString createColoredSpan(Context context, String content, int start, int end, int textSize, int color) {
        SpannableString ss = new SpannableString(content);
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(textSize, true);
        ss.setSpan(ass, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //设置字体大小 true表示前面的字体单位为dp
        // The same number is read as dip by AbsoluteSizeSpan and as sp by ColoredTextSpan, which
        // then measures and draws the range itself in bold and the given color.
        ColoredTextSpan coloredTextSpan = new ColoredTextSpan(textSize, context, color);
        // EXCLUSIVE_INCLUSIVE lets text inserted at the end of the range join the colored span,
        // while the size span, being EXCLUSIVE_EXCLUSIVE, does not grow.
        ss.setSpan(coloredTextSpan, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return ss;
    }
}
