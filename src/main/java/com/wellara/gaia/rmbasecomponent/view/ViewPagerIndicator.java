/*
 * Draws one bar a tab wide at a position set through scroll(), which records the tab, the
 * fractional offset and the direction, then redraws. Tab count, loop, follow-scroll and colour
 * come from layout attributes once, at construction. onDraw turns position plus offset into pixels
 * and wraps any overflow to the left edge.
 */
package com.wellara.gaia.rmbasecomponent.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.wellara.gaia.rmbasecomponent.R;

/**
 * A strip under a ViewPager's tabs that draws a bar under the current tab; IndicatorPageListener
 * moves it while the pages scroll (follow-scroll) or when a page is selected. In loop mode the
 * pager holds one extra page at each end, so the bar leaving the last tab comes back at the
 * first. Tab count, loop, follow-scroll and colour are set in the layout.
 */
public class ViewPagerIndicator extends View {

    /**
     * Filled with the layout colour, white by default.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int tabCount;
    private final boolean loop;
    private final boolean followScroll;
    /**
     * The direction of the last scroll, true while the pages move towards higher positions.
     */
    private boolean leftDirection;
    /**
     * position and offset together give the bar's left edge in tab widths, such as 1.25 for a
     * quarter of the way past tab 1.
     */
    private int position;
    private float offset;

    public ViewPagerIndicator(Context context) {
        this(context, null);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ViewPagerIndicator);
        // The defaults are 0 tabs, no loop, follow-scroll on and a white bar.
        tabCount = a.getInt(R.styleable.ViewPagerIndicator_vpi_tabCount, 0);
        loop = a.getBoolean(R.styleable.ViewPagerIndicator_vpi_loop, false);
        followScroll = a.getBoolean(R.styleable.ViewPagerIndicator_vpi_followScroll, true);
        paint.setColor(a.getColor(R.styleable.ViewPagerIndicator_vpi_color, Color.WHITE));
        a.recycle();
    }

    /**
     * These static accessors expose the settings fixed at construction, plus the last scroll
     * direction.
     */
    public static boolean isFollowScroll(ViewPagerIndicator indicator) {
        return indicator.followScroll;
    }

    public static boolean isLeftDirection(ViewPagerIndicator indicator) {
        return indicator.leftDirection;
    }

    public static int getTabCount(ViewPagerIndicator indicator) {
        return indicator.tabCount;
    }

    public static boolean isLoop(ViewPagerIndicator indicator) {
        return indicator.loop;
    }

    /**
     * Puts the bar under tab position, moved offset (0..1) of a tab width towards the next tab.
     */
    public void scroll(float offset, int position, boolean isLeft) {
        // The values are only stored; invalidate() makes the next onDraw use them.
        this.offset = offset;
        this.position = position;
        this.leftDirection = isLeft;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no tab count nothing is drawn, which also keeps the tab width from being a division
        // by zero.
        if (tabCount <= 0) {
            return;
        }
        int width = getWidth();
        // With a width of 300 and 3 tabs, each tab is 100 wide; at position 2 and offset 0.5 the
        // bar spans 250 to 350.
        float tabWidth = (float) width / tabCount;
        float left = (position + offset) * tabWidth;
        canvas.drawRect(left, 0, left + tabWidth, getHeight(), paint);
        // In that case 50 pixels pass the edge, so a second rectangle from -50 to 50 shows them at
        // the left.
        if (left + tabWidth > width) {
            // The part past the right edge is drawn again from the left edge.
            canvas.drawRect(left - width, 0, left + tabWidth - width, getHeight(), paint);
        }
    }
}
