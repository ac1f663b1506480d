/*
 * Asks EmptyRecyclerView to re-check its empty state whenever the adapter reports a full change,
 * an insertion or a removal. Range-changed and move events are not overridden and trigger no
 * check.
 */
package app.ui.widget;

import androidx.recyclerview.widget.RecyclerView;

import com.wellara.gaia.rmbasecomponent.view.EmptyRecyclerView;

public class EmptyViewObserver extends RecyclerView.AdapterDataObserver {

    public final EmptyRecyclerView emptyView;

    public EmptyViewObserver(EmptyRecyclerView emptyView) {
        this.emptyView = emptyView;
    }

    @Override
    public void onChanged() {
        EmptyRecyclerView.checkEmptyState(emptyView);
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        EmptyRecyclerView.checkEmptyState(emptyView);
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        EmptyRecyclerView.checkEmptyState(emptyView);
    }
}
