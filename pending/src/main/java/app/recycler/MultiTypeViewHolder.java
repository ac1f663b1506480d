package app.recycler;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.recycler.item.Item;
import app.recycler.presenter.Presenter;

import d.b.G;
import d.b.H;

import java.util.List;

public final class MultiTypeViewHolder extends RecyclerView.ViewHolder {
    @G
    public View view;
    @H
    public Presenter presenter;

    /**
     * The presenter gets a back reference to this holder so it can look up its position.
     */
    public MultiTypeViewHolder(@G View itemView, @H Presenter presenter) {
        super(itemView);
        this.presenter = presenter;
        if (this.presenter != null) {
            this.presenter.setHolder(this);
        }
        this.view = itemView;
    }

    @H
    public Presenter getPresenter() {
        return presenter;
    }

    public void unbind() {
        if (presenter != null) {
            presenter.onUnbind();
        }
    }

    /**
     * Binding is skipped when there is no presenter or the item is null, so such a row shows only
     * its created view.
     */
    @SuppressWarnings("unchecked")
    public <M extends Item> void bind(M item) {
        // 1. 判空
        if (presenter != null && item != null) {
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
