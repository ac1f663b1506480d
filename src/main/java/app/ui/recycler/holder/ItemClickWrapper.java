/*
 * A click listener that drops any click arriving within the minimum interval after the last
 * accepted click on any holder; otherwise it records the time and forwards the item view, holder
 * and current adapter position to the item listener.
 */
package app.ui.recycler.holder;

import android.util.Log;
import android.view.View;

/**
 * 在Item实现中调用之前，处理点击间隔
 */

public class ItemClickWrapper implements View.OnClickListener {
    public final BaseViewHolder holder;
    public final OnItemClickListener listener;

    public ItemClickWrapper(BaseViewHolder holder, OnItemClickListener listener) {
        this.holder = holder;
        this.listener = listener;
    }


    @Override
    public void onClick(View v) {

        // Example: with the 500 ms interval, a click 300 ms after the last accepted one is ignored
        // and does not move the stored time.
        if (System.currentTimeMillis() - BaseViewHolder.getLastClickTime() < BaseViewHolder.MIN_CLICK_INTERVAL) {
            Log.w("BaseRecycleViewHolder", "click too quick!you must click after one seconds");
            return;
        }

        BaseViewHolder.setLastClickTime(System.currentTimeMillis());
        // getAdapterPosition can be -1 (RecyclerView.NO_POSITION) once the holder's item is
        // removed, and the listener receives it unchanged.
        listener.onItemClick(holder.itemView, holder, holder.getAdapterPosition());
    }
}
