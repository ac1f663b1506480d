/*
 * Callback for item clicks, given the clicked view, its holder and its adapter position.
 */
package app.ui.recycler.holder;

import android.view.View;

/**
 * 列表item点击
 */

public interface OnItemClickListener {
    void onItemClick(View itemView, BaseViewHolder holder, int position);

}
