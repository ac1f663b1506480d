/*
 * A base view holder that gives subclasses the context and view lookup of the item view, an
 * abstract bind step and throttled click handling. Clicks go through ItemClickWrapper, which reads
 * and writes the static last-click time, so an accepted click on any holder blocks clicks on every
 * holder for the minimum interval.
 */
package app.ui.recycler.holder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 封装了一些ViewHolder通用处理逻辑的基类
 */

public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    /**
     * Static, so one value is shared by every holder of every list.
     */
    public static long lastClickTime; //最后一次点击时间

    /**
     * 获取最后一次点击时间
     *
     * @return
     */
    public static long getLastClickTime() {
        return lastClickTime;
    }

    /**
     * 设置最后一次点击时间
     *
     * @param sLastClickTime long 上次点击事件
     * @return long 点击时间
     */
    public static long setLastClickTime(long sLastClickTime) {
        lastClickTime = sLastClickTime;
        return sLastClickTime;
    }

    /**
     * 两次点击之间的最小间隔（毫秒）
     */
    public static final int MIN_CLICK_INTERVAL = 500;

    public OnItemClickListener itemClickListener;

    public int pendingPosition;

    public BaseViewHolder(View view) {
        super(view);

    }

    public Context getContext() {
        return itemView.getContext();
    }

    public View findViewById(int resId) {
        return itemView.findViewById(resId);
    }

    /**
     * 接受数据绑定
     *
     * @param position 列表的位置
     * @param data     列表对应的数据
     */
    public abstract void bind(T data, int position);


    public BaseViewHolder setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
        // Nothing is attached when the listener is null or isClickable returns false, which
        // subclasses can override to opt out; passing null does not remove a click listener set
        // earlier.
        if (listener != null && isClickable()) {
            itemView.setOnClickListener(new ItemClickWrapper(this, listener));
        }
        return this;

    }

    public boolean isClickable() {
        return true;
    }
}
