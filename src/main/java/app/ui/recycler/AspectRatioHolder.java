/*
 * A view holder whose item view is stretched to the parent's width and given a fixed height
 * computed from the screen width and a constant ratio; binding does nothing.
 */
package app.ui.recycler;

import android.view.View;
import android.view.ViewGroup;

import app.image2.DensityUtil;
import app.ui.recycler.holder.BaseViewHolder;

/**
 * 宽高比固定的ViewHolder
 */

public class AspectRatioHolder extends BaseViewHolder {

    public AspectRatioHolder(View itemView) {
        super(itemView);
        if (itemView == null) {
            return;
        }
        ViewGroup.LayoutParams params = itemView.getLayoutParams();
        // With no layout params yet, no size is applied and itemHeight stays 0.
        if (params == null) {
            return;
        }

        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The instance initializer has already set screenWidth by this point; e.g. a 1080 px
        // screen gives 1080 * 1.613 / 2 = 871 px after the int cast.
        params.height = (int) (screenWidth * ASPECT_RATIO / 2);

        itemHeight = params.height;

        itemView.setLayoutParams(params);
    }

    public int screenWidth;

    public int itemHeight;

    public static final float ASPECT_RATIO = 1.613f;//宽高比

    {
        // Runs after super() has set itemView and before the constructor body, so getContext()
        // works and screenWidth is ready for the height calculation.
        screenWidth = DensityUtil.getScreenWidth(getContext());
    }


    @Override
    public void bind(Object o, int position) {

    }

}
