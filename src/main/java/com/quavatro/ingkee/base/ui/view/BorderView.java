/*
 * Draws a coloured frame over the view's content: a rectangle that covers the whole view, with a
 * rounded rectangle left unpainted inside it. onMeasure caches the size that draw uses. setBorder
 * sets the colour, the inset from each edge and the corner radius, then redraws.
 */
package com.quavatro.ingkee.base.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class BorderView extends View {
	public Paint paint;
	public int inset;
	public int radius;
	public int height, width;
	
	public BorderView(Context context) {
		super(context);
		initPaint();
	}
	
	public BorderView(Context context, @Nullable AttributeSet attrs){
		super(context,attrs);
		initPaint();
	}
	
	public void initPaint() {
		paint = new Paint();
		paint.setAntiAlias(true);
		// Colour 0 is fully transparent, so nothing shows until setBorder gives a colour.
		paint.setColor(0);
	}
	
	public void setBorder(int color, int inset, int radius) {
		paint.setColor(color);
		this.inset = inset;
		this.radius = radius;
		this.invalidate();
	}
	
	@Override
	public void draw(Canvas canvas) {
		// Drawing after super.draw puts the frame on top of the background and the children.
		super.draw(canvas);
		
		Path path = new Path();
		path.moveTo(0, 0);
		path.lineTo(width, 0);
		path.lineTo(width, height);
		path.lineTo(0, height);
		path.close();
		
		RectF rect = new RectF(inset, inset, width - inset,
				height - inset);
		// This runs counter-clockwise against the clockwise outer outline. Under the default
		// winding fill, the rounded area stays unpainted, which leaves a frame inset pixels thick.
		path.addRoundRect(rect, radius, radius, Path.Direction.CCW);
		canvas.drawPath(path, paint);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Cached for draw. Before the first measure both are 0, so the path covers nothing.
		height = getMeasuredHeight();
		width = getMeasuredWidth();
	}
}
