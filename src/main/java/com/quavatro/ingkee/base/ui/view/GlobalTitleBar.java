/*
 * Title bar view that looks up its child views by id in initView and registers itself as the click
 * listener on seven of them. Clicks are routed by view id to one optional callback interface, each
 * set through a setOn… method. Style presets, show/hide helpers and setters change the children's
 * visibility, images, colors and text directly, and the public fields expose the same views to
 * callers. initView must have run before any other method, because every method uses the fields it
 * fills.
 */
package com.quavatro.ingkee.base.ui.view;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavatro.ingkee.base.ui.R;

import androidx.annotation.ColorInt;

public class GlobalTitleBar extends CustomBaseViewRelative implements View.OnClickListener {
    public final static String TAG = GlobalTitleBar.class.getSimpleName();
    public ImageView backButton;// 返回按钮
    public ImageView quitButton;// 退出按钮
    public TextView cancelButton;// 取消按钮
    public TextView titleText;// 标题
    public TextView rightSubTitleText;// 右标题
    public ImageView rbtnButton;// 添加按钮
    public ImageView subButton;
    public FrameLayout subLayout;
    /**
     * Callback fields start null, and onClick checks each one, so an unset callback turns that
     * click into a no-op.
     */
    public BackClickListener backListener;
    public QuitClickListener quitListener;
    public CancelClickListener cancelListener;
    public SubTitleClickListener subTitleListener;
    public RightButtonClickListener rbtnListener;
    public SubButtonClickListener subListener;
    public RelativeLayout titleBar;
    public FrameLayout backContainer;
    public TextView distanceText;

    public GlobalTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GlobalTitleBar(Context context) {
        super(context);
    }

    public interface BackClickListener {
        void onBackClick();
    }

    public interface QuitClickListener {
        void onQuitClick();
    }

    public interface CancelClickListener {
        void onCancel();
    }

    public interface SubTitleClickListener {
        void onSubTitleClick();
    }

    public interface RightButtonClickListener {
        void onRightButtonClick();
    }

    public interface SubButtonClickListener {
        void onSubButtonClick();
    }

    @Override
    public void initView() {
        // Each findViewById result is used at once, so every id looked up here must exist in the
        // hierarchy or a NullPointerException follows. Only title, tv_below_title and sub_layout
        // get no click listener.
        titleBar = (RelativeLayout) findViewById(R.id.titlebar);
        // -1 is the color int 0xFFFFFFFF, so the bar starts opaque white until setBgColor or
        // setBgDrawable replaces it.
        titleBar.setBackgroundColor(-1);
        backButton = (ImageView) findViewById(R.id.back);
        backButton.setOnClickListener(this);
        cancelButton = (TextView) findViewById(R.id.cancel);
        cancelButton.setOnClickListener(this);
        quitButton = (ImageView) findViewById(R.id.quit);
        quitButton.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.title);
        subButton = (ImageView) findViewById(R.id.sub_btn);
        subButton.setOnClickListener(this);
        rbtnButton = (ImageView) findViewById(R.id.rbtn);
        rbtnButton.setOnClickListener(this);
        rightSubTitleText = (TextView) findViewById(R.id.sub_title);
        rightSubTitleText.setOnClickListener(this);
        distanceText = (TextView) findViewById(R.id.tv_below_title);
        backContainer = (FrameLayout) findViewById(R.id.back_container);
        backContainer.setOnClickListener(this);
        subLayout = (FrameLayout) findViewById(R.id.sub_layout);
    }


    public void hideBackButton() {
        // INVISIBLE keeps the icon's space in the layout, and back_container stays clickable, so
        // taps there still reach backListener.
        backButton.setVisibility(View.INVISIBLE);
    }

    public void hideRbtn() {
        rbtnButton.setVisibility(View.INVISIBLE);
    }

    public void setTitleBold() {
        // With style NORMAL the weight comes from the DEFAULT_BOLD typeface itself rather than
        // fake bold, and any earlier typeface family on the title is replaced.
        titleText.setTypeface(Typeface.DEFAULT_BOLD, Typeface.NORMAL);
    }

    public void showBackButton() {
        backButton.setVisibility(View.VISIBLE);
    }

    public void showRbtn() {
        rbtnButton.setVisibility(View.VISIBLE);
    }

    public TextView getCancel() {
        return cancelButton;
    }


    @Override
    public int getLayoutId() {
        // The layout given to the base class must contain every id that initView looks up.
        return R.layout.new_title_bar;
    }

    public ImageView getRbtn() {
        return rbtnButton;
    }

    public TextView getRightSubTitle() {
        return rightSubTitleText;
    }

    public TextView getTitle() {
        return titleText;
    }

    @Override
    public void onClick(View view) {
        // Only the seven ids that initView gave this listener can arrive here; any other id falls
        // through every branch and does nothing.
        int id = view.getId();
        if (id == R.id.back) {
            if (backListener != null) {
                backListener.onBackClick();
            }
        } else if (id == R.id.back_container) {
            // performClick runs backButton's own listener, which is this method, with id back, so
            // the container shares backListener. View.performClick calls the listener even when
            // the icon is INVISIBLE or GONE, as it is after setStyle(5).
            backButton.performClick();
        } else if (id == R.id.cancel) {
            if (cancelListener != null) {
                cancelListener.onCancel();
            }
        } else if (id == R.id.quit) {
            if (quitListener != null) {
                quitListener.onQuitClick();
            }
        } else if (id == R.id.sub_btn) {
            if (subListener != null) {
                subListener.onSubButtonClick();
            }
        } else if (id == R.id.rbtn) {
            if (rbtnListener != null) {
                rbtnListener.onRightButtonClick();
            }
        } else if (id == R.id.sub_title) {
            if (subTitleListener != null) {
                subTitleListener.onSubTitleClick();
            }
        }
    }


    public void setBackButton(Drawable drawable) {
        backButton.setImageDrawable(drawable);
    }

    public void setBgColor(int color) {
        titleBar.setBackgroundColor(color);
    }

    public void setBgDrawable(Drawable drawable) {
        titleBar.setBackground(drawable);
    }

    public void setDistanceText(String distance) {
        // Null or empty input is ignored and leaves the previous text and visibility as they were;
        // nothing here hides the view again.
        if (!TextUtils.isEmpty(distance)) {
            distanceText.setVisibility(View.VISIBLE);
            distanceText.setText(distance);
        }
    }

    public void setOnCancelClick(CancelClickListener cancelClickListener) {
        this.cancelListener = cancelClickListener;
    }

    /**
     * Sets the back callback used by both the back icon and back_container; passing null silences
     * both.
     */
    public void setOnClick(BackClickListener backClickListener) {
        this.backListener = backClickListener;
    }

    public void setOnQuitClick(QuitClickListener quitClickListener) {
        this.quitListener = quitClickListener;
    }

    public void setOnRbtnClick(RightButtonClickListener rbtnClickListener) {
        this.rbtnListener = rbtnClickListener;
    }

    public void setOnSubClick(SubButtonClickListener subClickListener) {
        this.subListener = subClickListener;
    }

    public void setOnSubTitleClick(SubTitleClickListener subTitleClickListener) {
        this.subTitleListener = subTitleClickListener;
    }

    public void setRbtnBg(int bg) {
        rbtnButton.setBackgroundResource(bg);
    }

    public void setStyle(int style) {
        // Each preset only turns views on or swaps images and never undoes an earlier preset,
        // apart from case 5 hiding the back icon. Calling setStyle(1) and then setStyle(2) leaves
        // both the right icon and the subtitle visible. Values outside 1 to 6 change nothing.
        switch (style) {
            case 1:
                rbtnButton.setVisibility(View.VISIBLE);
                // Cases 1, 3 and 6 set the right icon's image as a background resource, so
                // setRbtnBg or a later preset overwrites it.
                rbtnButton.setBackgroundResource(R.drawable.add_new);
                break;
            case 2:
                rightSubTitleText.setVisibility(View.VISIBLE);
                break;
            case 3:
                subButton.setVisibility(View.VISIBLE);
                rbtnButton.setVisibility(View.VISIBLE);
                rbtnButton.setBackgroundResource(R.drawable.share_new);
                subButton.setBackgroundResource(R.drawable.gift_new_contributor_help_img);
                break;
            case 4:
                quitButton.setVisibility(View.VISIBLE);
                rbtnButton.setVisibility(View.VISIBLE);
                break;
            case 5:
                cancelButton.setVisibility(View.VISIBLE);
                // GONE releases the icon's space in the layout, unlike the INVISIBLE used by
                // hideBackButton.
                backButton.setVisibility(View.GONE);
                rightSubTitleText.setVisibility(View.VISIBLE);
                break;
            case 6:
                rbtnButton.setVisibility(View.VISIBLE);
                rbtnButton.setBackgroundResource(R.drawable.gift_new_contributor_help_img);
                break;
            default:
                break;
        }
    }

    public void setSubTitle(String subTitle) {
        // As in setDistanceText, empty input keeps the old subtitle. Non-empty input also makes
        // the subtitle visible, which would otherwise need setStyle(2) or setStyle(5).
        if (!TextUtils.isEmpty(subTitle)) {
            rightSubTitleText.setVisibility(View.VISIBLE);
            rightSubTitleText.setText(subTitle);
        }
    }


    public void setSubView(View view) {
        FrameLayout.LayoutParams params =
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // Adds the view, filling sub_layout, without removing earlier children, so repeated calls
        // stack views on top of each other. The view must not already have a parent, or addView
        // throws.
        subLayout.addView(view, params);
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    public void setTitleColor(@ColorInt int color) {
        titleText.setTextColor(color);
    }

    public void setSubTitleAppearance(Context context, int resId) {
        // The resource id is a text appearance style applied only to the subtitle.
        rightSubTitleText.setTextAppearance(context, resId);
    }
}
