/*
 * Builds a title bar whose children are added in code. Styled attributes read at construction set
 * the default colors, text sizes, icon drawables and edge margins. Each add call places a view and
 * gives it an id. Left views chain left to right and right views chain right to left, each placed
 * beside the one added before it through leftAnchorId or rightAnchorId, so the order of calls
 * decides the order on screen. Titles fill the bar and are centered. Each add call returns a
 * wrapper whose chained setters adjust the margins, size or text style of the view just added.
 */
package com.wellara.gaia.rmbasecomponent.commontitlebarlib;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.wellara.gaia.rmbasecomponent.R;
import com.wellara.gaia.rmbasecomponent.percent.view.PercentRelativeLayout;

import app.image2.DensityUtil;
import app.base.click.RequestIdGenerator;

/**
 * 通用标题栏
 */
public class CommonTitleBar extends PercentRelativeLayout {

    /**
     * The four text defaults below are read in loadAttributes and copied into each view when it is
     * created, so changing them later only affects views added afterwards.
     */
    public int commonTextColor;
    public int centerTitleColor;
    public int titleSize;
    public int commonTextSize;
    /**
     * Drawable resource ids for the back, close and more icons; each is 0 when its attribute is
     * absent.
     */
    public int leftBackId;
    public int leftCloseId;
    public int moreId;
    /**
     * Margins in pixels from the styled attributes. Only the back icon uses leftToParentMargin,
     * and only the more icon uses rightToParentMargin.
     */
    public float leftToParentMargin;
    public float rightToParentMargin;

    /**
     * Id of the most recently added right-side view, or -1 before any has been added; the next
     * right view is placed to its left.
     */
    public int rightAnchorId = -1;
    /**
     * Id of the most recently added left-side view, or -1 before any has been added; the next left
     * view is placed to its right.
     */
    public int leftAnchorId = -1;

    /**
     * Points at the view created by the latest setTitle call.
     */
    public TextView titleView;

    public CommonTitleBar(Context context) {
        this(context, null);
    }

    public CommonTitleBar(Context context, AttributeSet attrs) {
        // The default style comes from the CustomTitleBarStyle theme attribute, so bars inflated
        // from XML pick up values set in the theme.
        this(context, attrs, R.attr.CustomTitleBarStyle);
    }

    public CommonTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(context, attrs, defStyleAttr);
    }

    @SuppressLint("ResourceType")
    private void loadAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        // Values are looked up first in the XML attributes, then in the style referenced by
        // defStyleAttr; the final 0 means there is no fallback style resource.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CustomTitleBar, defStyleAttr, 0);

        if (ta != null) {
            // Without a resource id the background already applied by the base view is kept.
            int backgroundId = ta.getResourceId(R.styleable.CustomTitleBar_android_background, 0);
            if (backgroundId != 0) {
                setBackgroundResource(backgroundId);
            }

            leftBackId = ta.getResourceId(R.styleable.CustomTitleBar_drawable_leftback_id, 0);
            leftCloseId = ta.getResourceId(R.styleable.CustomTitleBar_drawable_leftclose_id, 0);
            moreId = ta.getResourceId(R.styleable.CustomTitleBar_drawable_more_id, 0);
            // getDimension returns unrounded pixels, and the value is truncated only when a margin
            // is applied, for example 12.6 becomes 12.
            leftToParentMargin = ta.getDimension(R.styleable.CustomTitleBar_left_to_parrent, 0);
            rightToParentMargin = ta.getDimension(R.styleable.CustomTitleBar_right_to_parrent, 0);
            commonTextColor = ta.getColor(R.styleable.CustomTitleBar_common_txt_color, getResources().getColor(R.color.color_0F0E0C));
            // getDimensionPixelSize returns whole pixels; the fallback is the resource dimension
            // truncated to an int.
            commonTextSize = ta.getDimensionPixelSize(R.styleable.CustomTitleBar_common_txt_size, (int) getResources().getDimension(R.dimen.dimens_sp_22));
            titleSize = ta.getDimensionPixelSize(R.styleable.CustomTitleBar_title_size, (int) getResources().getDimension(R.dimen.dimens_sp_22));
            centerTitleColor = ta.getColor(R.styleable.CustomTitleBar_center_title_color, getResources().getColor(R.color.color_0F0E0C));
        }

    }

    /**
     * Creates and adds a new title view on every call and points titleView at it. The view fills
     * the bar, and Gravity.CENTER centers the text inside it.
     */
    public TextViewWrapper setTitle(String title) {
        titleView = createCenterTitleView();
        titleView.setText(title);
        titleView.setGravity(Gravity.CENTER);
        addView(titleView);
        return new TextViewWrapper(titleView);
    }

    private TextView createCenterTitleView() {
        TextView titleView = new TextView(getContext());
        // Long titles stay on one line and end in an ellipsis instead of wrapping.
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        // titleSize already holds pixels, so COMPLEX_UNIT_PX prevents the size from being scaled a
        // second time.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        titleView.setTextColor(centerTitleColor);
        titleView.setLayoutParams(createMatchLayoutParams());

        return titleView;
    }

    /**
     * The back icon is a 32dp square with leftToParentMargin as its left margin, placed after any
     * left view already added.
     */
    public LayoutWrapper addLeftBackButton() {
        UIAlphaImgButton button = addLeftImageButton(leftBackId, createLeftIconLayoutParams());
        return new LayoutWrapper(button);
    }

    /**
     * The close icon is a 32dp square without the edge margin, so when it is added after the back
     * button it sits directly to its right.
     */
    public LayoutWrapper addLeftCloseButton() {
        UIAlphaImgButton button = addLeftImageButton(leftCloseId, createIconLayoutParams());
        return new LayoutWrapper(button);
    }

    public TextViewWrapper addLeftText(String text) {
        TextView textView = createTextView();
        textView.setText(text);
        // The id is assigned before placement because the next left view anchors to it with
        // RIGHT_OF.
        textView.setId(RequestIdGenerator.nextId());
        textView.setGravity(Gravity.CENTER_VERTICAL);

        addLeftAlignedView(textView, textView.getId(), (RelativeLayout.LayoutParams) textView.getLayoutParams());
        return new TextViewWrapper(textView);
    }

    public LayoutWrapper addLeftIcon(@DrawableRes int resId) {
        UIAlphaImgButton button = createImageButton(resId);
        button.setId(RequestIdGenerator.nextId());
        // Passing -1 makes the helper use the button's own id, so a later left view is anchored
        // to this button.
        addLeftAlignedView(button, -1, createWrapLayoutParams());
        return new LayoutWrapper(button);
    }

    public LayoutWrapper addLeftLayout(@LayoutRes int layoutId) {
        // The layout is inflated without a parent, so wrap-content params are used instead of the
        // root's own params. Its anchor id is whatever id the layout root declares.
        View leftView = LayoutInflater.from(getContext()).inflate(layoutId, null);
        RelativeLayout.LayoutParams lp = createWrapLayoutParams();
        addLeftAlignedView(leftView, leftView.getId(), lp);
        return new LayoutWrapper(leftView);
    }

    public LayoutWrapper addLeftView(View view) {
        view.setId(RequestIdGenerator.nextId());
        addLeftAlignedView(view, view.getId(), createWrapLayoutParams());
        return new LayoutWrapper(view);
    }

    /**
     * Works like addLeftText but stacks from the right edge.
     */
    public TextViewWrapper addRightText(String text) {
        TextView textView = createTextView();
        textView.setText(text);
        textView.setId(RequestIdGenerator.nextId());
        textView.setGravity(Gravity.CENTER_VERTICAL);

        addRightAlignedView(textView, textView.getId(), (RelativeLayout.LayoutParams) textView.getLayoutParams());
        return new TextViewWrapper(textView);
    }

    public LayoutWrapper addRightIcon(@DrawableRes int resId) {
        UIAlphaImgButton button = addRightImageButton(resId, createWrapLayoutParams());
        return new LayoutWrapper(button);
    }

    public LayoutWrapper addMoreImage() {
        // The more icon is a 32dp square with rightToParentMargin, and CENTER_CROP makes the
        // drawable fill its bounds.
        ImageView imageView = addRightImageButton(moreId, createRightIconLayoutParams());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new LayoutWrapper(imageView);
    }

    public LayoutWrapper addRightLayout(@LayoutRes int layoutId) {
        View rightView = LayoutInflater.from(getContext()).inflate(layoutId, null);
        RelativeLayout.LayoutParams lp = createWrapLayoutParams();
        addRightAlignedView(rightView, rightView.getId(), lp);
        return new LayoutWrapper(rightView);
    }

    public LayoutWrapper addRightView(View view) {
        view.setId(RequestIdGenerator.nextId());
        addRightAlignedView(view, view.getId(), createWrapLayoutParams());
        return new LayoutWrapper(view);
    }

    private TextView createTextView() {
        TextView textView = new TextView(getContext());
        textView.setSingleLine();
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, commonTextSize);
        textView.setTextColor(commonTextColor);
        textView.setLayoutParams(createWrapLayoutParams());
        return textView;
    }

    private UIAlphaImgButton createImageButton(int resId) {
        UIAlphaImgButton button = new UIAlphaImgButton(getContext());
        button.setImageResource(resId);
        button.setBackgroundColor(Color.TRANSPARENT);
        return button;
    }

    @NonNull
    private RelativeLayout.LayoutParams createWrapLayoutParams() {
        return new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    }

    @NonNull
    private RelativeLayout.LayoutParams createIconLayoutParams() {
        return new RelativeLayout.LayoutParams(DensityUtil.dp2px(getContext(), 32), DensityUtil.dp2px(getContext(), 32));
    }

    private RelativeLayout.LayoutParams createMatchLayoutParams() {
        return new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
    }

    @NonNull
    private RelativeLayout.LayoutParams createLeftIconLayoutParams() {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(DensityUtil.dp2px(getContext(), 32), DensityUtil.dp2px(getContext(), 32));
        lp.leftMargin = (int) leftToParentMargin;
        return lp;
    }

    @NonNull
    private RelativeLayout.LayoutParams createRightIconLayoutParams() {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(DensityUtil.dp2px(getContext(), 32), DensityUtil.dp2px(getContext(), 32));
        lp.rightMargin = (int) rightToParentMargin;
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        return lp;
    }

    /**
     * The setters change the view's existing params and then call setLayoutParams so the view is
     * laid out again. They expect RelativeLayout.LayoutParams, as the add methods supply, and
     * return this for chaining.
     */
    public class LayoutWrapper {

        public View view;

        public LayoutWrapper(View view) {
            this.view = view;
        }

        public LayoutWrapper setLeftMarginDp(int leftMargin) {
            int px = DensityUtil.dp2px(getContext(), leftMargin);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
            params.leftMargin = px;
            view.setLayoutParams(params);
            return this;
        }

        public LayoutWrapper setRightMarginDp(int rightMargin) {
            int px = DensityUtil.dp2px(getContext(), rightMargin);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
            params.rightMargin = px;
            view.setLayoutParams(params);
            return this;
        }

        /**
         * Values go straight into the params, so WRAP_CONTENT or MATCH_PARENT are accepted as well
         * as pixel sizes.
         */
        public LayoutWrapper setSizePx(int width, int height) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
            params.width = width;
            params.height = height;
            view.setLayoutParams(params);
            return this;
        }

        /**
         * Unlike setSizePx, each side is converted with DensityUtil.dp2px before it is applied.
         */
        public LayoutWrapper setSizeDp(int width, int height) {
            int widthPx = DensityUtil.dp2px(getContext(), width);
            int heightPx = DensityUtil.dp2px(getContext(), height);

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
            params.width = widthPx;
            params.height = heightPx;
            view.setLayoutParams(params);
            return this;
        }

        public View getView() {
            return view;
        }
    }

    public class TextViewWrapper extends LayoutWrapper {

        public TextView textView;

        public TextViewWrapper(TextView textView) {
            super(textView);
            this.textView = textView;
        }

        /**
         * The dp value is converted with dp2px and applied as pixels, so the size does not follow
         * the user's font scale as an sp size would.
         */
        public TextViewWrapper setTextSizeDp(int textSize) {
            int px = DensityUtil.dp2px(getContext(), textSize);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
            return this;
        }

        public TextViewWrapper setTextColorRes(@ColorRes int textColor) {
            textView.setTextColor(getResources().getColor(textColor));
            return this;
        }

        public TextViewWrapper setBold() {
            // Fake bold thickens the stroke drawn by the paint, so it works even with fonts that
            // have no bold face.
            textView.getPaint().setFakeBoldText(true);
            return this;
        }

        public TextViewWrapper setTypeface(Typeface typeface) {
            textView.setTypeface(typeface);
            return this;
        }

        @Override
        public View getView() {
            return textView;
        }
    }

    private UIAlphaImgButton addRightImageButton(int resId, RelativeLayout.LayoutParams lp) {
        UIAlphaImgButton imageButton = createImageButton(resId);
        imageButton.setId(RequestIdGenerator.nextId());
        addRightAlignedView(imageButton, imageButton.getId(), lp);
        return imageButton;
    }

    /**
     * The first right view is aligned to the parent's right edge, and each later one goes LEFT_OF
     * the previous anchor. For example, adding icon A and then icon B puts A at the edge and B to
     * its left, and rightAnchorId ends as B's id. Every right view is also centered vertically.
     */
    private View addRightAlignedView(View view, int resId, RelativeLayout.LayoutParams lp) {
        if (rightAnchorId == -1) {
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        } else {
            lp.addRule(LEFT_OF, rightAnchorId);
        }

        lp.addRule(RelativeLayout.CENTER_VERTICAL);

        // This must run after the LEFT_OF rule has read the old anchor; otherwise the view would
        // be placed relative to itself.
        rightAnchorId = resId;

        // resId is the view id chosen by the caller, and the view takes it so later right views
        // can anchor to it.
        view.setId(resId);
        addView(view, lp);
        return view;
    }

    private UIAlphaImgButton addLeftImageButton(int resId, RelativeLayout.LayoutParams lp) {
        UIAlphaImgButton view = createImageButton(resId);
        view.setId(RequestIdGenerator.nextId());
        addLeftAlignedView(view, view.getId(), lp);
        return view;
    }


    /**
     * Mirrors addRightAlignedView for the left edge, using RIGHT_OF. A rowId of -1 keeps the
     * view's current id. For example, adding the back button and then a text puts the back button
     * at the left edge and the text to its right.
     */
    private void addLeftAlignedView(View newView, int rowId, RelativeLayout.LayoutParams lp) {
        if (leftAnchorId == -1) {
            lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        } else {
            lp.addRule(RIGHT_OF, leftAnchorId);
        }

        if (rowId == -1) {
            rowId = newView.getId();
        }

        leftAnchorId = rowId;
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        newView.setId(rowId);
        addView(newView, lp);
    }

}
