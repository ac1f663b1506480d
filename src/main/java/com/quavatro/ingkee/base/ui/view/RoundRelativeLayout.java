/*
 * RelativeLayout that clips its children to rounded corners. dispatchDraw draws the children into
 * an offscreen layer. Each corner method then fills the area between the corner point and a
 * quarter arc with a DST_OUT paint, erasing those pixels before restore composites the layer back.
 * Each corner has its own radius in pixels, and a radius of 0 leaves that corner square.
 */
package com.quavatro.ingkee.base.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.quavatro.ingkee.base.ui.R;

public class RoundRelativeLayout extends RelativeLayout {
    /**
     * The 20 px defaults apply only when the view is built without attributes. With attributes,
     * every unset corner falls back to roundRadius, which is itself 0 when unset.
     */
    public float topLeftRadius = 20F;
    public float topRightRadius = 20F;
    public float bottomLeftRadius = 20F;
    public float bottomRightRadius = 20F;
    public Paint cornerPaint;
    public Paint layerPaint;

    public RoundRelativeLayout(Context context) {
        this(context, null);
    }

    public RoundRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundRelativeLayout);
            float radius = typedArray.getDimension(R.styleable.RoundRelativeLayout_roundRadius, 0);
            topLeftRadius = typedArray.getDimension(R.styleable.RoundRelativeLayout_roundTopLeftRadius, radius);
            topRightRadius = typedArray.getDimension(R.styleable.RoundRelativeLayout_roundTopRightRadius, radius);
            bottomLeftRadius = typedArray.getDimension(R.styleable.RoundRelativeLayout_roundBottomLeftRadius, radius);
            bottomRightRadius = typedArray.getDimension(R.styleable.RoundRelativeLayout_roundBottomRightRadius, radius);
            typedArray.recycle();
        }

        cornerPaint = new Paint();
        cornerPaint.setColor(Color.WHITE);
        cornerPaint.setAntiAlias(true);
        cornerPaint.setStyle(Paint.Style.FILL);
        // DST_OUT keeps destination pixels only where the source is transparent, so the opaque
        // fill removes the children's pixels under each corner shape; only the white color's full
        // alpha matters.
        cornerPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        layerPaint = new Paint();
        layerPaint.setXfermode(null);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // The layer is needed so DST_OUT erases only the children drawn into it, not what is
        // already on the parent's canvas; restore merges it back with the corners cut out.
        canvas.saveLayer(new RectF(0, 0, canvas.getWidth(), canvas.getHeight()), layerPaint, Canvas.ALL_SAVE_FLAG);
        super.dispatchDraw(canvas);
        drawTopLeftCorner(canvas);
        drawTopRightCorner(canvas);
        drawBottomLeftCorner(canvas);
        drawBottomRightCorner(canvas);
        canvas.restore();
    }

    private void drawTopLeftCorner(Canvas canvas) {
        if (topLeftRadius > 0) {
            Path path = new Path();
            // For radius 20 the path runs (0,20) to (0,0) to (20,0). It then arcs over the oval
            // (0,0,40,40) from -90 degrees, the oval's top point, back by 90 to 180 degrees, its
            // left point. close seals the wedge outside the curve.
            path.moveTo(0, topLeftRadius);
            path.lineTo(0, 0);
            path.lineTo(topLeftRadius, 0);
            path.arcTo(new RectF(0, 0, topLeftRadius * 2, topLeftRadius * 2),
                    -90, -90);
            path.close();
            canvas.drawPath(path, cornerPaint);
        }
    }

    private void drawTopRightCorner(Canvas canvas) {
        if (topRightRadius > 0) {
            float width = getWidth();
            Path path = new Path();
            // Mirror of the top-left shape: the arc runs from 0 degrees at (width, r) back to 270
            // degrees at (width - r, 0).
            path.moveTo(width - topRightRadius, 0);
            path.lineTo(width, 0);
            path.lineTo(width, topRightRadius);
            path.arcTo(new RectF(width - topRightRadius * 2, 0, width, topRightRadius * 2),
                    0, -90);
            path.close();
            canvas.drawPath(path, cornerPaint);
        }
    }

    private void drawBottomLeftCorner(Canvas canvas) {
        if (bottomLeftRadius > 0) {
            float height = getHeight();
            Path path = new Path();
            // The arc starts at 90 degrees, the point (r, height), and sweeps forward to 180
            // degrees at (0, height - r).
            path.moveTo(0, height - bottomLeftRadius);
            path.lineTo(0, height);
            path.lineTo(bottomLeftRadius, height);
            path.arcTo(new RectF(0, height - bottomLeftRadius * 2, bottomLeftRadius * 2, height),
                    90, 90);
            path.close();
            canvas.drawPath(path, cornerPaint);
        }
    }

    private void drawBottomRightCorner(Canvas canvas) {
        if (bottomRightRadius > 0) {
            float width = getWidth();
            float height = getHeight();
            Path path = new Path();
            // The arc starts at 0 degrees, the point (width, height - r), and sweeps 90 degrees to
            // (width - r, height).
            path.moveTo(width - bottomRightRadius, height);
            path.lineTo(width, height);
            path.lineTo(width, height - bottomRightRadius);
            path.arcTo(new RectF(width - bottomRightRadius * 2, height - bottomRightRadius * 2, width, height),
                    0, 90);
            path.close();
            canvas.drawPath(path, cornerPaint);
        }
    }
}
