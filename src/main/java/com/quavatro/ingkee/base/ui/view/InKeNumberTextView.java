/*
 * Compound view with an id text, a number text, a hidden copy label and an icon, all inflated from
 * view_inke_number as children of this layout. applyStyle turns the id text into a badge: rounded
 * background, smaller bold text, and the icon shown and loaded through Fresco. It records the
 * style so that resetStyle restores the plain look only after a non-zero style was applied. Touch
 * dispatch catches a press inside the copy label's bounds and fires its click listener before
 * normal dispatch, and long clicks are forwarded to the two texts.
 */
package com.quavatro.ingkee.base.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.quavatro.ingkee.base.ui.R;

import androidx.annotation.Nullable;
import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;
import com.facebook.drawee.backends.pipeline.Fresco;

public class InKeNumberTextView extends RelativeLayout {
    public TextView prettyIdText;
    public TextView inkeNumberText;
    public TextView copyText;
    public SimpleDraweeView avatarView;
    /**
     * Holds the last value passed to applyStyle; 0 means no badge styling is in effect and makes
     * resetStyle return at once.
     */
    public int styleType;

    public InKeNumberTextView(Context context) {
        super(context);
        initViews();
    }

    public InKeNumberTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public InKeNumberTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // attachToRoot true adds the inflated children directly to this layout, so the
        // findViewById calls below find them.
        LayoutInflater.from(getContext()).inflate(R.layout.view_inke_number, this, true);
        avatarView = (SimpleDraweeView) findViewById(R.id.pretty_icon);
        prettyIdText = (TextView) findViewById(R.id.pretty_id);
        inkeNumberText = (TextView) findViewById(R.id.inke_number);
        copyText = (TextView) findViewById(R.id.tv_copy);
        copyText.setVisibility(GONE);
    }

    public void setPrettyId(String prettyId, @ColorInt int color) {
        prettyIdText.setText(prettyId);
        // 0 means keep the current colors, so fully transparent black can't be chosen; any other
        // color is applied to both texts.
        if (color != 0) {
            prettyIdText.setTextColor(color);
            inkeNumberText.setTextColor(color);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // When a press starts inside copyText, the click fires on ACTION_DOWN itself, and
        // returning true consumes the event so no child sees the start of that gesture. All other
        // events go through normal dispatch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && isTouchInView(ev, copyText)) {
            copyText.callOnClick();
            return true;
        }
        return super.dispatchTouchEvent(ev);

    }

    /**
     * Builds the target's bounds from its position in the window plus its current width and
     * height, then tests the pointer's raw coordinates against them. A view that has not been laid
     * out has zero size and never matches.
     */
    public boolean isTouchInView(MotionEvent ev, View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        int left = location[0];
        int top = location[1];

        RectF rect = new RectF(left, top, left + view.getWidth(), top + view.getHeight());
        return rect.contains(ev.getRawX(), ev.getRawY());
    }

    public void setOnCopyClickListener(OnClickListener listener) {
        copyText.setOnClickListener(listener);
    }

    @Override
    public void setOnLongClickListener(@Nullable OnLongClickListener l) {
        // Forwards the listener to the two texts instead of registering it on this layout, so long
        // presses elsewhere in the view aren't reported.
        prettyIdText.setOnLongClickListener(l);
        inkeNumberText.setOnLongClickListener(l);
    }

    public void applyStyle(int styleType, String prettyBgColor, String prettyTextColor, String prettyIconUrl) {
        this.styleType = styleType;
        // The type is stored before this early return, so applying 0 after a badge style also
        // makes a later resetStyle skip.
        if (styleType == 0) {
            return;
        }

        avatarView.setVisibility(View.VISIBLE);

        prettyIdText.setBackgroundResource(R.drawable.inke_number_round_bg);
        // All sizes are dp values converted with dpToPx, so spacing scales with screen density.
        prettyIdText.setPadding(dpToPx(getContext(), 12), dpToPx(getContext(), 1), dpToPx(getContext(), 4), 0);
        RelativeLayout.LayoutParams layoutParams = (LayoutParams) prettyIdText.getLayoutParams();
        layoutParams.setMargins(dpToPx(getContext(), 53), 0, 0, 0);
        layoutParams.height = dpToPx(getContext(), 14);
        prettyIdText.setLayoutParams(layoutParams);
        prettyIdText.setTextColor(ContextCompat.getColor(getContext(), R.color.inke_color_12));
        prettyIdText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        prettyIdText.setIncludeFontPadding(false);
        prettyIdText.getPaint().setFakeBoldText(true);

        // Only a length of 7 or 9 is checked, matching the #RRGGBB and #AARRGGBB forms;
        // Color.parseColor throws IllegalArgumentException for other strings of those lengths.
        // mutate() gives this view its own drawable state, so the color doesn't leak to other
        // users of the resource. The cast requires the background to be a GradientDrawable.
        if (isValidNumber(prettyBgColor)) {
            ((GradientDrawable) prettyIdText.getBackground().mutate()).setColor(Color.parseColor(prettyBgColor));
        }

        // A valid custom text color overrides the resource color set above.
        if (isValidNumber(prettyTextColor)) {
            prettyIdText.setTextColor(Color.parseColor(prettyTextColor));
        }

        if (!TextUtils.isEmpty(prettyIconUrl)) {
            loadImage(avatarView, prettyIconUrl, ImageRequest.CacheChoice.DEFAULT);
        }
    }

    public static boolean isValidNumber(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        if (str.length() == 9) {
            return true;
        } else if (str.length() == 7) {
            return true;
        }
        return false;
    }

    public static void loadImage(SimpleDraweeView view, String path, ImageRequest.CacheChoice requestSource) {
        if (view == null || TextUtils.isEmpty(path)) {
            return;
        }

        // The last loaded URL is kept in the view's tag, so a call with the same path returns
        // without building a request. The tag must be a String or null, or the cast throws. An
        // empty path returns earlier, leaving the current image in place.
        Object obj = view.getTag();
        String url = obj != null ? (String) obj : "";
        if (path.compareTo(url) == 0) {
            return;
        }

        view.setTag(path);
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(path))
                .setCacheChoice(requestSource)
                .build();
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(view.getController())
                .build();
        view.setController(controller);
    }

    public void resetStyle() {
        if (styleType == 0) {
            return;
        }
        // Reverts to the plain margins, height and text size. styleType is left as it was, so
        // repeated calls redo the same work.
        avatarView.setVisibility(GONE);
        prettyIdText.setBackgroundResource(R.color.inke_color_12);
        prettyIdText.setTextColor(ContextCompat.getColor(getContext(), R.color.inke_color_127));
        prettyIdText.setPadding(0, 0, 0, 0);
        RelativeLayout.LayoutParams layoutParams = (LayoutParams) prettyIdText.getLayoutParams();
        layoutParams.setMargins(dpToPx(getContext(), 42), dpToPx(getContext(), 6), 0, 0);
        layoutParams.height = dpToPx(getContext(), 18);
        prettyIdText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        prettyIdText.getPaint().setFakeBoldText(false);

        // The params object was changed in place above; setting it again makes the new margin and
        // height take effect.
        prettyIdText.setLayoutParams(layoutParams);
    }

    public static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to nearest by adding 0.5 before truncating: 1 dp at density 2.625 gives 2.625 +
        // 0.5 = 3.125, which becomes 3 px.
        return (int) (dpValue * scale + 0.5f);
    }

}
