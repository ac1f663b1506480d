/*
 * View that slides one tall bitmap up and down inside its bounds. The constructor reads speed,
 * source and initial state from attributes and loads the bitmap through the static bitmapLoader.
 * It starts animating when the initial state is 0. Each onDraw tiles the bitmap downward from
 * offset, flips the direction of speed at either end of the travel range, and moves offset by one
 * step. While running with a non-zero speed it schedules the next frame, so drawing itself is the
 * animation loop. viewHeight limits how far the bitmap travels.
 */
package com.quavatro.ingkee.base.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

import com.quavatro.ingkee.base.ui.R;

import app.ui.effect.ScrollingBitmapLoader;
import app.ui.effect.ScrollingHeightListener;

import java.util.Collections;
import java.util.List;

public class ScrollingImageView extends View {

    public static final String TAG = "ScrollingImageView";

    /**
     * 加载图片资源
     */
    public static interface BitmapLoader {
        Bitmap loadBitmap(Context application, int resId);
    }

    /**
     * Shared by all instances; replacing it changes how bitmaps are loaded from then on.
     */
    public static BitmapLoader bitmapLoader = new ScrollingBitmapLoader();

    public boolean running ;

    /**
     * 原始图片资源
     */
    public int srcResId ;

    /**
     * 原始图片高度
     */
    public int imageHeight = 0;

    /**
     * 图片列表
     */
    public List<Bitmap> bitmaps;

    /**
     * 图片列表下标集合
     */
    public int[] bitmapIndices;

    /**
     * Pixels moved per frame. The sign sets the direction: positive moves the bitmap up, and
     * onDraw flips the sign at each end.
     */
    public float speed ;//0为关闭
    public int currentIndex = 0;

    public int viewHeight = 0;
    /**
     * Reused every frame to receive the canvas clip bounds without a new allocation.
     */
    public Rect clipRect = new Rect();

    /**
     * 当前轮播的y轴位置
     */
    public float offset = 0;

    /**
     * 第一步：新建一个视图监听器，用来获取ScrollingImageView的像素值。
     * */
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    public ScrollingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        layoutListener = new ScrollingHeightListener(this);//第二步：初始化视图监听器
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.ParallaxView, 0, 0);
        int mode = 0;
        try {
            mode = attributes.getInt(R.styleable.ParallaxView_initialState, 0);
            // A set value comes back from getDimension in pixels, while the fallback 10 is used as
            // given.
            speed = attributes.getDimension(R.styleable.ParallaxView_speed, 10f);
            srcResId = attributes.getResourceId(R.styleable.ParallaxView_src, 0);
            setBitmap(srcResId);
        } finally {
            attributes.recycle();
        }

        // Mode 0, which is also the default, starts the animation at once; any other value waits
        // for start().
        if (mode == 0) {
            start();
        }
    }


    /**
     * 第三步：在onFinishInflate中添加视图监听器
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The layout listener is registered only while no height has been supplied through
        // setViewHeight.
        if (this.viewHeight == 0) {
            getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }
    }

    public void setViewHeight(int viewHeight) {
        this.viewHeight = viewHeight;
    }

    private void setBitmap(int srcResId) {
        Bitmap bitmap = bitmapLoader.loadBitmap(getContext(), srcResId);
        if(bitmap!=null){
            bitmaps = Collections.singletonList(bitmap);
            bitmapIndices = new int[]{0};
            this.imageHeight = bitmaps.get(0).getHeight();
        }else{
            // An empty list makes onDraw return early, and bitmapIndices and imageHeight keep
            // their earlier values.
            bitmaps = Collections.emptyList();
        }
    }

    public void setSrcByResId(int resId){
        if(running){//当图片正在轮播时，不允许修改
            return ;
        }
        // offset and currentIndex are not reset, so the new bitmap continues from the old
        // position.
        this.srcResId = resId;
        setBitmap(srcResId);
    }

    public void setSpeed(float speed){
        this.speed = speed;
        // onDraw stops scheduling frames while speed is 0, so posting a frame here restarts the
        // loop after a change away from 0.
        if (running) {
            // We already started, but we need to revalidate
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                postInvalidateOnAnimation();
            } else {
                postInvalidate();
            }

        }
    }

    public void start() {
        if (!running) {
            running = true;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                postInvalidateOnAnimation();
            } else {
                postInvalidate();
            }

        }
    }

    public void stop(){
        if (running) {
            // invalidate draws one more frame, and with running false onDraw posts no further
            // frame, so motion stops at the current offset.
            running = false;
            invalidate();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (canvas == null || bitmaps.isEmpty()) {
            return;
        }

        canvas.getClipBounds(clipRect);

        // skip bitmaps that have scrolled completely out of view
        while (offset <= -(getBitmap(currentIndex).getHeight())) {
            // Each pass moves the start to the next bitmap in bitmapIndices and adds the skipped
            // height back to offset.
            offset += getBitmap(currentIndex).getHeight();
            currentIndex = (currentIndex + 1) % bitmapIndices.length;
        }


        float curOffset = offset;
        int bitmapIterator = 0;
        int bitmapCount = 0;

        // Draws copies one below another, starting at offset, until the clip height is covered;
        // with a single bitmap every copy is the same image.
        while (curOffset < clipRect.height()) {
            bitmapIterator = (currentIndex + bitmapCount) % bitmapIndices.length;
            Bitmap currentBitmap = getBitmap(bitmapIterator);
            int currentHeight = currentBitmap.getHeight();
            canvas.drawBitmap(currentBitmap, 0, curOffset, null);
            curOffset += currentHeight;
            bitmapCount++;
        }

        // With imageHeight 1000, viewHeight 400 and speed 10, offset falls by 10 per frame. At
        // -590 the sum 590 + 10 + 400 reaches 1000, speed becomes -10, and offset climbs back.
        if (Math.abs(offset) + Math.abs(speed) + (viewHeight) >= imageHeight) {
            speed = -speed;
        }

        // Near the top, once offset + 10 > 0 (offset 0 in that example), a negative speed turns
        // positive and the bitmap moves up again.
        if (offset + Math.abs(speed) > 0) {
            if (speed < 0) {
                Log.d(TAG, "onDraw speed 反转 2");
                speed = -speed;
            }
        }


        // Positive speed lowers offset and negative speed raises it. Frames are rescheduled only
        // here, so the loop ends once running is false or speed is 0.
        if (running && speed != 0) {
            if (speed > 0) {
                Log.d(TAG, "onDraw offset 2:" + offset);
                offset -= Math.abs(speed);
            } else {
                offset += Math.abs(speed);
                Log.d(TAG, "onDraw offset 2:" + offset);
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                postInvalidateOnAnimation();
            } else {
                postInvalidate();
            }
        }
    }

    private Bitmap getBitmap(int i) {
        // Maps a position in the drawing order to a list index through bitmapIndices.
        Bitmap bitmap = bitmaps.get(bitmapIndices[i]);
        return bitmap;
    }
}
