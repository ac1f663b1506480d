/*
 * Base RelativeLayout whose subclasses supply a layout resource and an init step. Both
 * constructors inflate that layout into the view itself and then call initView, skipping inflation
 * for a layout id of -1.
 */
package com.quavatro.ingkee.base.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

/**
 * RelativeLayout的inflate常用封装，以子类的方式定义扩展
 */
public abstract class CustomBaseViewRelative extends RelativeLayout {

    public LayoutInflater inflater;
    /**
     * Kept from the constructor for subclasses, and used to build the inflater.
     */
    public Context context = null;

    /**
     * 返回view的布局id
     */
    public abstract int getLayoutId();

    /**
     * 初始化view
     */
    public abstract void initView();

    public CustomBaseViewRelative(Context context) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        // getLayoutId and initView run before the subclass's field initializers, so they must not
        // rely on subclass fields.
        try {
            if (getLayoutId() != -1) inflater.inflate(getLayoutId(), this, true);
            initView();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    public CustomBaseViewRelative(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        try {
            // As in the one-argument constructor, initView runs even when no layout is inflated.
            if (getLayoutId() != -1) {
                inflater.inflate(getLayoutId(), this, true);
            }
            initView();
        } catch (OutOfMemoryError oom) {
            oom.printStackTrace();
        }
    }
}
