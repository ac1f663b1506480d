/*
 * Drives a ViewPagerIndicator from ViewPager callbacks in one of two modes that the indicator
 * chooses. In follow-scroll mode each scroll frame moves the indicator by the page offset;
 * otherwise it jumps only when a page is selected. In loop mode, pager positions 0 and tabCount+1
 * stand for the last and first tabs and are mapped back to tab indices. lastPosition carries the
 * previous frame's offset so that scroll direction can be worked out.
 */
package app.ui.widget;

import androidx.viewpager.widget.ViewPager;

import com.wellara.gaia.rmbasecomponent.view.ViewPagerIndicator;

public class IndicatorPageListener implements ViewPager.OnPageChangeListener {

    public final ViewPagerIndicator indicator;
    /**
     * Holds the previous frame's positionOffsetPixels, not a page index; it starts at -1 before
     * the first frame.
     */
    public int lastPosition;

    public IndicatorPageListener(ViewPagerIndicator indicator) {
        this.indicator = indicator;
        this.lastPosition = -1;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (!ViewPagerIndicator.isFollowScroll(indicator)) {
            return;
        }

        boolean isLeft = ViewPagerIndicator.isLeftDirection(indicator);
        // Compares offsets in 10-pixel buckets so small jitter keeps the indicator's own
        // direction. For example, 305 then 298 gives 30 > 29, so isLeft is false; a growing offset
        // gives true. The starting -1 truncates to bucket 0.
        if (lastPosition / 10 > positionOffsetPixels / 10) {
            isLeft = false;
        } else if (lastPosition / 10 < positionOffsetPixels / 10) {
            isLeft = true;
        }
        if (ViewPagerIndicator.getTabCount(indicator) > 0 && !ViewPagerIndicator.isLoop(indicator)) {
            // Non-loop mode wraps with modulo; for example, page 7 with 5 tabs maps to tab 2.
            indicator.scroll(positionOffset, position % ViewPagerIndicator.getTabCount(indicator), isLeft);
        } else if (ViewPagerIndicator.getTabCount(indicator) > 0 && ViewPagerIndicator.isLoop(indicator)) {
            // Loop mode with 5 tabs: position 0 maps to 4, position 6 to 0, and position 3 to 2.
            int retPosition = position == 0 ? ViewPagerIndicator.getTabCount(indicator) - 1 : position == ViewPagerIndicator.getTabCount(indicator) + 1 ? 0 : position - 1;
            indicator.scroll(positionOffset, retPosition, isLeft);
        }
        // Updated even when the tab count is 0.
        lastPosition = positionOffsetPixels;
    }

    @Override
    public void onPageSelected(int position) {
        // Returns in follow-scroll mode because onPageScrolled already moves the indicator.
        if (ViewPagerIndicator.isFollowScroll(indicator)) {
            return;
        }

        if (ViewPagerIndicator.getTabCount(indicator) > 0 && !ViewPagerIndicator.isLoop(indicator)) {
            // Offset 0 snaps the indicator straight onto the selected tab.
            indicator.scroll(0, position % ViewPagerIndicator.getTabCount(indicator), false);
        } else if (ViewPagerIndicator.getTabCount(indicator) > 0 && ViewPagerIndicator.isLoop(indicator)) {
            int retPosition = position == 0 ? ViewPagerIndicator.getTabCount(indicator) - 1 : position == ViewPagerIndicator.getTabCount(indicator) + 1 ? 0 : position - 1;
            indicator.scroll(0, retPosition, false);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
