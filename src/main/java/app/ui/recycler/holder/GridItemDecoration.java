/*
 * An item decoration for grids that spaces items by column and can fill each item's area with a
 * solid colour. Spacings are converted from dp to pixels once in the constructor. getItemOffsets
 * gives the first and last columns the edge spacing on their outer side, half the inner spacing on
 * inner sides, and vertical spacing below each item. onDraw paints only when the colour
 * constructor created a divider.
 */
package app.ui.recycler.holder;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 通用RecyclerView分组间隔输出
 *
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {
    public int edgeSpacing;
    public int innerSpacing;
    public int verticalSpacing;
    public Drawable divider;
    public int spanCount;
    public static final String TAG = "RecyclerGridItemDecoration";

    /**
     * @param context        上下文
     * @param edgeSpacing    边界间隙
     * @param innerSpacing   左右item间隙
     * @param verticalSpacing 上下item间隙
     * @param spanCount      每一列显示的个数
     */
    public GridItemDecoration(Context context, int edgeSpacing, int innerSpacing, int verticalSpacing,
                              int spanCount) {
        // Arguments are in dp; zero or negative values become 0 px.
        this.edgeSpacing = dpToPx(context, edgeSpacing);
        this.innerSpacing = dpToPx(context, innerSpacing);
        this.verticalSpacing = dpToPx(context, verticalSpacing);
        this.spanCount = spanCount;
    }

    /**
     * @param context        上下文
     * @param edgeSpacing    边界间隙
     * @param innerSpacing   左右item间隙
     * @param verticalSpacing 上下item间隙
     * @param spanCount      每一列显示的个数
     * @param dividerColor   分割线颜色
     */
    public GridItemDecoration(Context context, int edgeSpacing, int innerSpacing, int verticalSpacing,
                              int spanCount, int dividerColor) {
        this.edgeSpacing = dpToPx(context, edgeSpacing);
        this.innerSpacing = dpToPx(context, innerSpacing);
        this.verticalSpacing = dpToPx(context, verticalSpacing);
        this.spanCount = spanCount;
        this.divider = new ColorDrawable(dividerColor);
    }

    /**
     * dip 转 px
     */
    private int dpToPx(Context context, float dp) {
        if (dp <= 0) {
            return 0;
        }
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel; e.g. 5 dp at density 2.75 is
        // 13.75 + 0.5, giving 14 px.
        return (int) (dp * scale + 0.5f);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        final int itemPosition = parent.getChildAdapterPosition(view);
        // Column comes from the adapter position modulo the span count, with each item counted as
        // one span; e.g. span 3, position 4 is column 1, so both sides get innerSpacing / 2. A
        // detached view's position of -1 gives column -1, which also gets half spacing on both
        // sides.
        final int column = itemPosition % spanCount;
        //根据排列的位置确定左右item间隙
        outRect.left = column == 0 ? edgeSpacing : innerSpacing / 2;
        outRect.right = column == spanCount - 1 ? edgeSpacing : innerSpacing / 2;
        // RecyclerView hands in a zeroed rect, so no row gets a top offset and rows are separated
        // by the bottom offset alone.
        if (itemPosition < spanCount) {
            outRect.top = 0;
        }
        outRect.bottom = verticalSpacing;
    }

    /**
     * 绘制item间的分隔线
     */
    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(canvas, parent, state);
        if (divider == null) {
            return;
        }
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            Rect rect = new Rect();
            // Here the column is taken from the child's index among currently attached views
            // rather than from its adapter position.
            final int column = i % spanCount;
            View child = parent.getChildAt(i);
            // The rectangle is widened past the child's bounds so the colour also fills the
            // surrounding spacing.
            rect.left = child.getLeft() - (column == 0 ? edgeSpacing : innerSpacing / 2);
            rect.right = child.getRight() + (column == spanCount - 1 ? edgeSpacing : innerSpacing);
            if (column < spanCount) {
                rect.top = child.getTop();
            } else {
                rect.top = child.getTop() - verticalSpacing;
            }
            // Extends down by verticalSpacing to cover the gap below the item.
            rect.bottom = child.getBottom() + verticalSpacing;
            divider.setBounds(rect);
            divider.draw(canvas);
        }
    }
}
