/*
 * Keeps the layout's current position in step with the pager and forwards each selection to the
 * layout's page listener, if one is set, wrapped into the real item count.
 */
package app.banner;

import androidx.viewpager.widget.ViewPager;

import com.wellara.gaia.rmusercomponent.view.banner.GaiaBannerLayout;

public class BannerPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    public final GaiaBannerLayout layout;

    public BannerPageChangeListener(GaiaBannerLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onPageSelected(int position) {
        GaiaBannerLayout.setCurrentPosition(layout, position);
        if (GaiaBannerLayout.getPageListener(layout) != null) {
            // The pager position can run past the item count; with 3 items, position 7 is reported
            // as 7 % 3 = 1.
            GaiaBannerLayout.getPageListener(layout).onPageSelected(position % GaiaBannerLayout.getItemCount(layout));
        }
    }
}
