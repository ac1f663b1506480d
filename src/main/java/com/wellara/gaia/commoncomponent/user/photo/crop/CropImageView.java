/*
 * Shows an image fitted in the view with a fixed-aspect crop frame over it, and cuts that region
 * out of the bitmap. getCropRect computes the frame for both uses. onDraw maps the frame from
 * bitmap pixels to view coordinates through the image matrix, while getCropImage applies it to the
 * bitmap directly.
 */
package com.wellara.gaia.commoncomponent.user.photo.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The image of the crop screen, fitted in the view, with the crop frame over it: the largest
 * centred rectangle of the image whose height is sizeScale times its width. The area outside the
 * frame is dimmed; getCropImage returns the part of the bitmap inside the frame.
 */
public class CropImageView extends ImageView {

    private float sizeScale = CropBaseView.CROP_SCALE_DEFAULT;
    private final Paint dimPaint = new Paint();
    private final Paint framePaint = new Paint();

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // FIT_CENTER keeps the whole image visible, so a frame computed on the whole bitmap falls
        // inside the view.
        setScaleType(ScaleType.FIT_CENTER);
        dimPaint.setColor(0x99000000);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2f);
    }

    /** Height over width of the crop frame. */
    public void setSizeScale(float sizeScale) {
        this.sizeScale = sizeScale;
        // Redraws at once so the frame follows the new ratio.
        invalidate();
    }

    /** The crop frame in the bitmap's pixels. */
    public Rect getCropRect(int bitmapWidth, int bitmapHeight) {
        int width = bitmapWidth;
        // The width is fitted first. For a 1000x800 bitmap and sizeScale 1, the height of 1000
        // exceeds 800, so the height becomes 800 and the width 800, giving left 100, top 0, that
        // is Rect(100, 0, 900, 800).
        int height = Math.round(width * sizeScale);
        if (height > bitmapHeight) {
            height = bitmapHeight;
            width = Math.round(height / sizeScale);
        }
        int left = (bitmapWidth - width) / 2;
        int top = (bitmapHeight - height) / 2;
        return new Rect(left, top, left + width, top + height);
    }

    /** The part of the image inside the crop frame; null without an image. */
    public Bitmap getCropImage() {
        Drawable drawable = getDrawable();
        // Only a BitmapDrawable holding a bitmap can be cut; anything else yields null.
        if (!(drawable instanceof BitmapDrawable) || ((BitmapDrawable) drawable).getBitmap() == null) {
            return null;
        }
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        Rect crop = getCropRect(bitmap.getWidth(), bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, crop.left, crop.top, crop.width(), crop.height());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Drawable drawable = getDrawable();
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        RectF frame = new RectF(getCropRect(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()));
        Matrix matrix = new Matrix(getImageMatrix());
        // The image matrix maps drawable pixels into the content area, which starts after the
        // padding, so the padding offset is added to reach view coordinates.
        matrix.postTranslate(getPaddingLeft(), getPaddingTop());
        matrix.mapRect(frame);
        // Four strips around the frame dim everything outside it without painting over the frame
        // itself.
        canvas.drawRect(0, 0, getWidth(), frame.top, dimPaint);
        canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), dimPaint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, dimPaint);
        canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, dimPaint);
        canvas.drawRect(frame, framePaint);
    }
}
