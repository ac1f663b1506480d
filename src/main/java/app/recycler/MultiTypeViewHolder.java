/*
 * Holds a row's view and optional presenter, linking them so the presenter can read its adapter
 * position. bind, bindPayloads and unbind forward to the presenter and do nothing without one.
 */
package app.recycler;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.recycler.item.Item;
import app.recycler.presenter.Presenter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public final class MultiTypeViewHolder extends RecyclerView.ViewHolder {
    @NonNull
    public View view;
    @Nullable
    public Presenter presenter;

    public MultiTypeViewHolder(@NonNull View itemView, @Nullable Presenter presenter) {
        super(itemView);
        this.presenter = presenter;
        if (this.presenter != null) {
            // Gives the presenter this holder, which its getPosition reads.
            this.presenter.setHolder(this);
        }
        this.view = itemView;
    }

    @Nullable
    public Presenter getPresenter() {
        return presenter;
    }

    public void unbind() {
        if (presenter != null) {
            presenter.onUnbind();
        }
    }

    @SuppressWarnings("unchecked")
    public <M extends Item> void bind(M item) {
        // 1. 判空
        if (presenter != null && item != null) {
            // Disposes the click subscriptions of the previous item before onBind subscribes for
            // the new one.
            presenter.bindClicks.clear();
            presenter.onBind(item);
        }

    }

    @SuppressWarnings("unchecked")
    public <M extends Item> void bindPayloads(M item, List<Object> payloads) {
        if (presenter != null && item != null) {
            presenter.onBindPayloads(item, payloads);
        }
    }
}
