/*
 * Fluent styling of a SpannableString: each style method adds one span over the whole current text
 * and returns the same builder, so calls chain and the spans stack. The static helpers join
 * sequences into a SpannableStringBuilder. The to* methods return the builder's own mutable
 * SpannableString, so later style calls also change results that were already handed out.
 */
package app.text.util;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.View;

import androidx.annotation.NonNull;

import java.util.Arrays;

/**
 * 将指定的CharSequence转换成期望样式的Builder模式，可以单独设置字体大小、加粗、斜体等字体样式，
 * 还有颜色、下划线、删除线、图片和点击事件等
 */
public final class SpanBuilder {
    public final SpannableString spannable;

    public SpanBuilder(SpannableString spannable) {
        this.spannable = spannable;
    }

    public static CharSequence concatAll(@NonNull CharSequence... sequences) {
        return concatIterable(Arrays.asList(sequences));
    }

    /**
     * Each part is turned into a SpannableString before it is appended; an empty input yields an
     * empty builder.
     */
    public static CharSequence concatIterable(Iterable<? extends CharSequence> sequences) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (CharSequence sequence : sequences) {
            builder.append(SpannableString.valueOf(sequence));
        }
        return builder;
    }

    /**
     * All later style calls modify the one SpannableString created here.
     */
    public static SpanBuilder of(@NonNull CharSequence sequence) {
        return new SpanBuilder(SpannableString.valueOf(sequence));
    }

    public SpannableString toSpannableString() {
        return this.spannable;
    }

    public SpanBuilder color(int color) {
        this.applySpan(new ForegroundColorSpan(color));
        return this;
    }

    public SpanBuilder bold() {
        this.applySpan(new StyleSpan(Typeface.BOLD));
        return this;
    }

    public SpanBuilder boldItalic() {
        this.applySpan(new StyleSpan(Typeface.BOLD_ITALIC));
        return this;
    }

    public SpanBuilder italic() {
        this.applySpan(new StyleSpan(Typeface.ITALIC));
        return this;
    }

    public SpanBuilder strikethrough() {
        this.applySpan(new StrikethroughSpan());
        return this;
    }

    public SpanBuilder underline() {
        this.applySpan(new UnderlineSpan());
        return this;
    }

    public SpanBuilder image(Drawable drawable) {
        this.applySpan(new ImageSpan(drawable));
        return this;
    }

    /**
     * proportion scales the current text size, so 1.5f draws the text at one and a half times its
     * size.
     */
    public SpanBuilder relativeSize(float proportion) {
        this.applySpan(new RelativeSizeSpan(proportion));
        return this;
    }

    /**
     * AbsoluteSizeSpan(int) takes its argument as pixels, so this sets a fixed pixel size.
     */
    public SpanBuilder absoluteSize(int pixels) {
        this.applySpan(new AbsoluteSizeSpan(pixels));
        return this;
    }

    public SpanBuilder clickableWithColor(View.OnClickListener listener, int color) {
        this.applySpan(new StyledClickSpan(this, listener, color));
        return this;
    }

    /**
     * Uses ClickSpan, which keeps the default clickable look; clickableWithColor sets a fixed
     * color and underline instead.
     */
    public SpanBuilder clickable(View.OnClickListener listener) {
        this.applySpan(new ClickSpan(this, listener));
        return this;
    }

    public Spannable toSpannable() {
        return this.spannable;
    }

    public CharSequence toCharSequence() {
        return this.spannable;
    }

    /**
     * The range runs from 0 to the length at call time. Spans are never removed, so
     * color(a).color(b) leaves two ForegroundColorSpans on the text.
     */
    private void applySpan(CharacterStyle style) {
        this.spannable.setSpan(style, 0, this.spannable.length(), 33);
    }
}
