package app.image2;

import com.facebook.drawee.view.SimpleDraweeView;

public final class SizeCalculator implements q.d.b_2<String> {

    public final UserModels widthSizer;
    public final SimpleDraweeView view;
    public final UserModels heightSizer;

    public SizeCalculator(UserModels widthSizer, SimpleDraweeView view, UserModels heightSizer) {

        this.widthSizer = widthSizer;
        this.view = view;
        this.heightSizer = heightSizer;
    }

    /**
     * Stores a quarter of the view size as the decode bound, or 200 before layout; e.g. an 800x600
     * view gives 200x150.
     */
    @Override
    public void call(String s) {

        widthSizer.set(view.getWidth() > 0 ? view.getWidth() / 4 : 200);
        heightSizer.set(view.getHeight() > 0 ? view.getHeight() / 4 : 200);
    }
}
