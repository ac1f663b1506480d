/*
 * Drives banner auto-play: each matching handler message moves the layout's pager forward one page
 * with a smooth scroll. It then reposts the same message after the layout's auto-play duration, so
 * the loop keeps running until auto-play is off or the pager is gone.
 */
package app.banner;

import android.os.Handler;
import android.os.Message;

import com.wellara.gaia.rmusercomponent.view.banner.GaiaBannerLayout;

public class BannerAutoPlayCallback implements Handler.Callback {

    public final GaiaBannerLayout layout;

    public BannerAutoPlayCallback(GaiaBannerLayout layout) {
        this.layout = layout;
    }

    // advances to the next page and schedules the following step
    @Override
    public boolean handleMessage(Message msg) {
        // A message with another what, a null pager or auto-play switched off is ignored and not
        // reposted, which ends the loop.
        if (msg.what == GaiaBannerLayout.getAutoPlayWhat(layout) && GaiaBannerLayout.getPager(layout) != null && GaiaBannerLayout.isAutoPlay(layout)) {
            GaiaBannerLayout.getPager(layout).setCurrentItem(GaiaBannerLayout.getPager(layout).getCurrentItem() + 1, true);
            GaiaBannerLayout.getAutoPlayHandler(layout).sendEmptyMessageDelayed(GaiaBannerLayout.getAutoPlayWhat(layout), GaiaBannerLayout.getAutoPlayDuration(layout));
        }
        // Returning false lets the Handler go on to its own handleMessage for this message too.
        return false;
    }
}
