/*
 * An adapter for mixed lists in which each ListItem carries its own view type and payload.
 * getItemViewType reads the type from the item at that position, and onBindViewHolder passes only
 * the payload to the holder. Out-of-range positions and null entries fall back to the normal type
 * and are not bound.
 */
package app.ui.recycler.adapter;

import android.content.Context;
import android.view.ViewGroup;

import app.ui.recycler.holder.BaseViewHolder;
import app.ui.recycler.holder.ListItem;

import java.util.List;

/**
 * 灵活的多类型列表
 */

public class ContentListAdapter extends BaseListAdapter<ListItem> {

    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    public ContentListAdapter(Context context) {
        super(context);
    }


    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        final List<ListItem> items = getItems();

        if (items == null || items.size() == 0
                || position > items.size() - 1) {

            return;
        }

        ListItem item = items.get(position);
        if (item == null) {
            return;
        }


        // Holders get item.getData(), not the ListItem, so the loading row receives its message
        // string.
        holder.bind(item.getData(), position);
    }

    @Override
    public int getItemViewType(int position) {
        final List<ListItem> items = getItems();

        if (items == null || items.size() == 0
                || position > items.size() - 1) {

            // Positions without an item are reported as TYPE_NORMAL (0).
            return ListItem.TYPE_NORMAL;
        }

        ListItem item = items.get(position);
        if (item == null) {
            return ListItem.TYPE_NORMAL;
        }

        return item.getType();
    }

    @Override
    public int getItemCount() {
        return getItems() == null ? 0 : getItems().size();
    }
}
