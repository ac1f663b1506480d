/*
 * Hosts a ViewPager that fills the frame and builds one image page per url through the set
 * ImageLoader. setViewUrls copies the urls, installs a fresh adapter and moves to the start page,
 * then setAutoPlay schedules a delayed message on a main-looper handler. The constructor hands
 * this layout to its handler callback and page listener, and the static accessors read and set its
 * private fields from outside the class. currentPosition is shared by the instance and static
 * setters, the adapter's start page and the saved state. With auto play looping, the adapter
 * reports Integer.MAX_VALUE pages and maps each one back to a url by remainder.
 */
package com.wellara.gaia.rmusercomponent.view.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.wellara.gaia.commoncomponent.frescozoomablelib.zoomable.ZoomableDraweeView;

import java.util.ArrayList;
import java.util.List;

import app.banner.BannerAutoPlayCallback;
import app.banner.BannerPageChangeListener;
import app.banner.SavedStateCreator;

/**
 * A banner of images in a ViewPager: one page per url, drawn by the given ImageLoader (item type 2:
 * zoomable pages through displayImage2, otherwise plain drawees through displayImage). It reports the
 * page shown to its OnPageChangeListener; with auto play on, it loops and turns the page every
 * autoPlayDuration ms.
 */
public class GaiaBannerLayout extends FrameLayout {

    /**
     * Draws one url into a page view: displayImage for plain pages, and displayImage2 for zoomable
     * ones when the item type is 2.
     */
    public interface ImageLoader {
        void displayImage(Context context, String path, SimpleDraweeView imageView);

        void displayImage2(Context context, String path, ZoomableDraweeView imageView);
    }

    public interface OnPageChangeListener {
        void onPageSelected(int position);
    }

    /**
     * Where a page indicator would sit and its dot shape, as the first commit's switch table
     * (app.banner.BannerSwitchMap) names them; this banner draws no indicator.
     */
    public enum Position { centerBottom, centerTop, leftBottom, leftTop, rightBottom, rightTop }

    public enum Shape { rect, oval }

    /**
     * Message code for every scheduled page turn; removeMessages with it cancels a pending turn
     * before setAutoPlay sends a new one.
     */
    private final int autoPlayWhat = 1000;
    /**
     * Delay in milliseconds between scheduling and the page turn, so pages turn every four
     * seconds.
     */
    private final long autoPlayDuration = 4000;
    /**
     * Bound to the main looper, so the callback handles each turn on the UI thread, where the
     * pager may be touched.
     */
    private final Handler autoPlayHandler;
    private final ViewPager pager;
    /**
     * The layout's own list of shown urls; setViewUrls replaces its contents and never keeps the
     * caller's list.
     */
    private final List<String> urls = new ArrayList<>();
    private ImageLoader imageLoader;
    private OnPageChangeListener pageListener;
    private boolean autoPlay;
    /**
     * Only compared with 2 in instantiateItem: 2 gives zoomable pages and any other value plain
     * ones, and a change affects only pages instantiated afterwards.
     */
    private int itemType;
    /**
     * An index into urls, not a pager item: with looping, item 3001 of 3 urls is stored as 1
     * through the static setter.
     */
    private int currentPosition;

    public GaiaBannerLayout(Context context) {
        this(context, null);
    }

    public GaiaBannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        autoPlayHandler = new Handler(Looper.getMainLooper(), new BannerAutoPlayCallback(this));
        pager = new ViewPager(context);
        // The framework saves and restores a view's own state only when it has an id, so a pager
        // made in code gets a generated one.
        pager.setId(View.generateViewId());
        pager.addOnPageChangeListener(new BannerPageChangeListener(this));
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Set this before setViewUrls: a page instantiated while the loader is null is added with no
     * image.
     */
    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void setOnIndicatorListener(OnPageChangeListener listener) {
        this.pageListener = listener;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    /** The page to show; before setViewUrls it is the page the urls open on. */
    public void setCurrentPosition(int position) {
        currentPosition = position;
        // With no urls the value only waits; setViewUrls later clamps it and opens on it.
        if (!urls.isEmpty()) {
            pager.setCurrentItem(position, false);
        }
    }

    public void setAutoPlay(boolean autoPlay) {
        boolean changed = this.autoPlay != autoPlay;
        this.autoPlay = autoPlay;
        // Flipping the mode with pages already shown rebuilds the adapter, because getCount and
        // the start item depend on autoPlay; setViewUrls then calls back here unchanged and falls
        // through to scheduling.
        if (changed && pager.getAdapter() != null) {
            // A copy is passed because setViewUrls clears urls before adding the given list, which
            // would leave it empty if the list were urls itself.
            setViewUrls(new ArrayList<>(urls));
            return;
        }
        // Cancels any pending turn first, so a repeated call restarts the four-second delay
        // instead of queueing a second turn.
        autoPlayHandler.removeMessages(autoPlayWhat);
        // A single page, or none, never turns.
        if (autoPlay && urls.size() > 1) {
            autoPlayHandler.sendEmptyMessageDelayed(autoPlayWhat, autoPlayDuration);
        }
    }

    /** Shows these urls, one page each, opening on the current position. */
    public void setViewUrls(List<String> viewUrls) {
        urls.clear();
        urls.addAll(viewUrls);
        pager.setAdapter(new BannerAdapter());
        // Clamped to the last page: currentPosition 5 with 3 urls starts on 2, and an empty list
        // starts on 0.
        int start = urls.isEmpty() ? 0 : Math.min(currentPosition, urls.size() - 1);
        // In loop mode the start sits deep in the huge item range so the user can also swipe
        // backwards: 3 urls starting at 1 open item 3001, and 3001 % 3 is 1.
        pager.setCurrentItem(autoPlay && urls.size() > 1 ? urls.size() * 1000 + start : start, false);
        // Schedules or cancels auto play for the new list without rebuilding again, since autoPlay
        // is unchanged.
        setAutoPlay(autoPlay);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the page turns that onDetachedFromWindow cancelled.
        setAutoPlay(autoPlay);
    }

    @Override
    protected void onDetachedFromWindow() {
        // No page turn stays pending while the view is off the window.
        autoPlayHandler.removeMessages(autoPlayWhat);
        super.onDetachedFromWindow();
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        SavedState state = new SavedState(super.onSaveInstanceState());
        state.currentPosition = currentPosition;
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        super.onRestoreInstanceState(((SavedState) state).getSuperState());
        // Before setViewUrls this only stores the index for the start page; afterwards it also
        // moves the pager.
        setCurrentPosition(((SavedState) state).currentPosition);
    }

    public static int getAutoPlayWhat(GaiaBannerLayout layout) {
        return layout.autoPlayWhat;
    }

    public static ViewPager getPager(GaiaBannerLayout layout) {
        return layout.pager;
    }

    public static boolean isAutoPlay(GaiaBannerLayout layout) {
        return layout.autoPlay;
    }

    public static Handler getAutoPlayHandler(GaiaBannerLayout layout) {
        return layout.autoPlayHandler;
    }

    public static long getAutoPlayDuration(GaiaBannerLayout layout) {
        return layout.autoPlayDuration;
    }

    public static void setCurrentPosition(GaiaBannerLayout layout, int position) {
        // Folds a pager item back to a url index by remainder: item 3001 with 3 urls gives 1.
        layout.currentPosition = position % layout.urls.size();
    }

    public static OnPageChangeListener getPageListener(GaiaBannerLayout layout) {
        return layout.pageListener;
    }

    public static int getItemCount(GaiaBannerLayout layout) {
        return layout.urls.size();
    }

    /** The page shown, kept across a re-creation. */
    public static class SavedState extends BaseSavedState {
        public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();
        int currentPosition;

        SavedState(Parcelable superState) {
            super(superState);
        }

        public SavedState(Parcel source, ClassLoader loader) {
            super(source);
            // Read after the super state, in the same order that writeToParcel wrote it.
            currentPosition = source.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(currentPosition);
        }
    }

    /** One page per url (looped when auto play is on). */
    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // Loops only with more than one url; a single url gives one page that does not loop.
            return autoPlay && urls.size() > 1 ? Integer.MAX_VALUE : urls.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the page view itself as its key, so identity is enough.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The remainder maps any looped item to its url; with looping off, positions already
            // lie within the list.
            String url = urls.get(position % urls.size());
            View page;
            if (itemType == 2) {
                ZoomableDraweeView view = new ZoomableDraweeView(getContext());
                if (imageLoader != null) {
                    imageLoader.displayImage2(getContext(), url, view);
                }
                page = view;
            } else {
                SimpleDraweeView view = new SimpleDraweeView(getContext());
                if (imageLoader != null) {
                    imageLoader.displayImage(getContext(), url, view);
                }
                page = view;
            }
            page.setTag(url);
            container.addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The object is the view that instantiateItem added, so removing it undoes that page.
            container.removeView((View) object);
        }
    }
}
