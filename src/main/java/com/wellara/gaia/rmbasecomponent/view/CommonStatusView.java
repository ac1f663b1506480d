/*
 * Shows a centered TextView whose top compound drawable is the icon, and keeps two icon-and-text
 * pairs, a current one and a default one, both seeded from the same XML attributes. The setters
 * only store resources; nothing on screen changes until refresh applies the current pair or
 * showDefault applies the default pair. Both pairs share iconWidth and iconHeight, so a size set
 * through either size setter applies to whichever pair is shown next.
 */
package com.wellara.gaia.rmbasecomponent.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.wellara.gaia.rmbasecomponent.R;

import app.image2.DensityUtil;
import app.util3.AppEnv;

/**
 * 显示图标和文字的状态视图
 */
public class CommonStatusView extends FrameLayout {

    public TextView textView;
    public Drawable icon;
    public String text;
    public Drawable defaultIcon;
    public String defaultText;
    public float iconWidth;
    public float iconHeight;

    public CommonStatusView(@NonNull Context context) {
        super(context);
        parseAttributes(context, null);
    }


    /**
     * Each constructor calls this once, so an instance holds one TextView child; with a null
     * attribute set the styled values come from the theme or the fallbacks here.
     */
    private void parseAttributes(Context context, AttributeSet set) {

        TypedArray typedArray = context.obtainStyledAttributes(set, R.styleable.CommonStatusView, 0, 0);
        icon = typedArray.getDrawable(R.styleable.CommonStatusView_common_status_icon);
        defaultIcon = icon;
        text = typedArray.getString(R.styleable.CommonStatusView_common_status_text);
        defaultText = text;
        // Icon width and height fall back to 100dp each, converted to pixels by DensityUtil.
        iconWidth = typedArray.getDimension(R.styleable.CommonStatusView_common_status_iconWidth, DensityUtil.dp2px(AppEnv.getContext(), 100f));
        iconHeight = typedArray.getDimension(R.styleable.CommonStatusView_common_status_iconHeight, DensityUtil.dp2px(AppEnv.getContext(), 100f));
        // Recycled only after the last read, since a recycled TypedArray must not be used again.
        typedArray.recycle();

        textView = new TextView(context);
        textView.setTextColor(Color.parseColor("#c1c1c1"));
        textView.setTextSize(15f);
        textView.setTypeface(Typeface.SERIF);
        textView.setGravity(Gravity.CENTER);

        textView.setCompoundDrawablePadding(DensityUtil.dp2px(context, 10f));

        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        addView(textView, params);
    }


    /**
     * A resource id of 0 clears the field to null instead of loading it; refresh then shows empty
     * text for a null text.
     */
    public void setIconAndText(int iconRes, int textRes){

        if(iconRes == 0) {
            icon = null;
        } else {
            icon = getResources().getDrawable(iconRes);
        }

        if(textRes == 0) {
            text = null;
        } else {
            text = getResources().getString(textRes);
        }

    }

    public void setIconAndTextSize(int iconRes, int textRes,float icon_width,float icon_height){
        setIconAndText(iconRes,textRes);
        this.iconWidth = icon_width;
        this.iconHeight = icon_height;
    }

    public void refresh(){

        if(icon!= null) {
            // setCompoundDrawables draws with the drawable's own bounds, so they are set first;
            // the float size is truncated, e.g. 150.7f becomes 150 pixels.
            icon.setBounds(0, 0, (int) iconWidth, (int) iconHeight);
            textView.setCompoundDrawables(null, icon, null, null);
        }

        textView.setText(text);
    }

    public CommonStatusView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        parseAttributes(context, attrs);
    }

    public CommonStatusView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        parseAttributes(context, attrs);
    }

    public void setDefaultIconAndText(int iconRes, int textRes){

        if(iconRes == 0) {
            defaultIcon = null;
        } else {
            defaultIcon = getResources().getDrawable(iconRes);
        }

        if(textRes == 0) {
            defaultText = null;
        } else {
            defaultText = getResources().getString(textRes);
        }
    }

    /**
     * Also changes the size that refresh uses, because the one pair of sizes is shared.
     */
    public void setDefaultIconAndTextSize(int iconRes,int textRes,float width,float height) {
        setDefaultIconAndText(iconRes,textRes);
        iconWidth = width;
        iconHeight = height;
    }

    public void showDefault() {

        if(defaultIcon!= null) {
            defaultIcon.setBounds(0, 0, (int) iconWidth, (int) iconHeight);
            textView.setCompoundDrawables(null, defaultIcon, null, null);
        }

        textView.setText(defaultText);
    }
}
