package app.image2;

import android.content.res.Resources;

import com.facebook.drawee.view.SimpleDraweeView;

public final class FallbackSizeCalculator implements q.d.b_2<String> {

    public final UserModels widthSizer;
    public final SimpleDraweeView view;
    public final UserModels heightSizer;

    public FallbackSizeCalculator(UserModels widthSizer, SimpleDraweeView view, UserModels heightSizer) {

        this.widthSizer = widthSizer;
        this.view = view;
        this.heightSizer = heightSizer;
    }

    /**
     * Bound is a quarter of the view size, or a quarter of the screen width when the view has no
     * size yet; e.g. an unlaid view on a 1080-pixel-wide screen gives 270.
     */
    @Override
    public void call(String q) {

        widthSizer.set((view.getWidth() > 0 ? view.getWidth() : Resources.getSystem().getDisplayMetrics().widthPixels) / 4);
        heightSizer.set((view.getHeight() > 0 ? view.getHeight() : Resources.getSystem().getDisplayMetrics().widthPixels) / 4);
    }
}
