/*
 * A generic RecyclerView adapter that keeps a mutable item list, with helpers that change the list
 * and send the matching fine-grained notifications. Holders come from the subclass's
 * createItemViewHolder, except the loading view type, which inflates a shared loading-more layout.
 * A click listener set beforehand is attached to each holder as it is created.
 * notifyListSizeChanged refreshes everything and reports the new count to an optional size
 * listener.
 */
package app.ui.recycler.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.quavatro.ingkee.base.ui.R;

import app.ui.recycler.holder.BaseViewHolder;
import app.ui.recycler.holder.ListItem;
import app.ui.recycler.holder.LoadingViewHolder;
import app.ui.recycler.holder.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 带同一管理的Adapter
 */

public abstract class BaseListAdapter<FT> extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * Shared by reference: getItems returns the live list and setItems swaps it in without
     * copying, so outside changes must be followed by a notify call.
     */
    public List<FT> items = new ArrayList<>();
    public LayoutInflater inflater;

    public BaseListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public List<FT> getItems() {
        return items;
    }

    public OnItemClickListener itemClickListener;

    public OnItemClickListener getItemClickListener() {
        return itemClickListener;
    }


    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        BaseViewHolder holder;

        // Loading rows are handled here before subclasses ever see the view type.
        if (viewType == ListItem.TYPE_LOADING) {

            View loadingView =
                    inflater.inflate(R.layout.common_loading_more, parent, false);
            holder = new LoadingViewHolder(loadingView);

        } else {

            holder = createItemViewHolder(parent, viewType);
        }

        // Only holders created after setOnItemClick receive the listener; holders that already
        // exist keep what they had.
        if (itemClickListener != null) {
            holder.setOnItemClickListener(itemClickListener);
        }
        return holder;
    }


    public abstract BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType);


    /**
     * 添加一系列Item
     *
     * @param newItems
     */
    public void addItems(List<FT> newItems) {
        // The inserted range starts at the old size; e.g. 5 items plus 3 new ones notifies
        // positions 5 to 7.
        int positionStart = items.size();
        items.addAll(positionStart, newItems);
        notifyItemRangeInserted(positionStart, newItems.size());
    }

    /**
     * 添加一个Item
     *
     * @param newItem
     */
    public void addItem(FT newItem) {
        int start = items.size();
        items.add(newItem);
        notifyItemRangeInserted(start, 1);
    }


    /**
     * 在指定的位置添加Item
     *
     * @param index item的位置
     */
    public void addItemAt(FT newItem, int index) {

        items.add(index, newItem);
        notifyItemInserted(index);
    }


    public FT getItem(int index) {
        // Any out-of-range index, negative ones included, returns null instead of throwing.
        if (items == null || items.size() == 0 || (index < 0 || index > items.size() - 1)) {
            return null;
        }
        return items.get(index);
    }


    public void clearItems() {
        if (items == null) {
            return;
        }
        // The size is read before clearing so the removal range covers every former item.
        int start = items.size();
        items.clear();
        notifyItemRangeRemoved(0, start);
    }


    public void setItems(List<FT> newItems) {
        // No notification is sent, so callers must notify the adapter themselves.
        items = newItems;
    }


    public void removeItem(int index) {
        // Unlike getItem, an invalid index throws here from List.remove.
        items.remove(index);
        notifyItemRemoved(index);
    }


    public void notifyListSizeChanged() {
        super.notifyDataSetChanged();
        if (sizeChangedListener != null) {
            sizeChangedListener.onSizeChanged(getItemCount());
        }
    }


    public void clearAll() {
        items.clear();
        notifyDataSetChanged();
    }


    public void setOnItemClick(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public OnListSizeChangedListener sizeChangedListener;


    /**
     * 当调用
     *
     * @see #notifyListSizeChanged() 的时候，会调用{@see OnListSizeChangedListener#onSizeChanged(int)}
     * 通知注册了listener的对象列表长度当前值
     */
    public void setOnListSizeChangedListener(OnListSizeChangedListener listener) {
        this.sizeChangedListener = listener;
    }


    @Override
    public int getItemCount() {
        // The null check covers a null list passed to setItems.
        return items != null ? items.size() : 0;
    }

    /**
     * 列表长度变化时回调
     */
    public interface OnListSizeChangedListener {

        void onSizeChanged(int newSize);
    }
}
