/*
 * Lets one list show mixed rows by mapping each item class to a view type. register numbers the
 * class and stores its view and presenter factories under that number; getItemViewType looks up
 * each item's class, onCreateViewHolder builds the view and an optional presenter for the type,
 * and binding and recycling go through the holder. Every item class in the list must be registered
 * before the list is shown.
 */
package app.recycler;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.recycler.factory.PresenterFactory;
import app.recycler.factory.ViewFactory;
import app.recycler.item.Item;
import app.recycler.presenter.Presenter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class MultiTypeAdapter<M extends Item> extends RecyclerView.Adapter<MultiTypeViewHolder> {
    public List<M> items;

    /**
     * Keyed by exact class: getItemViewType looks up getClass(), so a subclass of a registered
     * class needs its own registration.
     */
    public Map<Class, Integer> viewTypes;
    public SparseArray<ViewFactory> viewFactories;
    public SparseArray<PresenterFactory> presenterFactories;

    public MultiTypeAdapter() {
        items = new ArrayList<>();
        viewTypes = new androidx.collection.ArrayMap<>();
        viewFactories = new SparseArray<>();
        presenterFactories = new SparseArray<>();
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // 拿到item class信息
        M item = items.get(position);
        if (item == null) {
            throw new RuntimeException("SuperRecyclerAdapter: " + item.getClass() + "为未注册类型, 请先注册");
        }

        // An unregistered class fails here rather than producing a type with no factories.
        if (!viewTypes.containsKey(item.getClass())) {
            throw new RuntimeException("SuperRecyclerAdapter: " + item.getClass() + "为未注册类型, 请先注册");
        }
        return viewTypes.get(item.getClass());
    }

    @NonNull
    @Override
    public MultiTypeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewFactory viewFactory = viewFactories.get(viewType);
        PresenterFactory presenterFactory = presenterFactories.get(viewType);
        View view = null;
        // A type with no view factory leaves view null and reaches the exception below.
        if (viewFactory != null) {
            view = viewFactory.createView(parent);
        }
        if (view == null) {
            throw new IllegalArgumentException("SuperRecyclerAdapter: View 不能为null");
        }
        // A null presenter factory, or one returning null, gives a holder whose bind does nothing.
        Presenter presenter = null;
        if (presenterFactory != null) {
            presenter = presenterFactory.createPresenter(view);
        }
        return new MultiTypeViewHolder(view, presenter);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull MultiTypeViewHolder holder, int position) {
        M item = items.get(position);
        if (item == null) {
            return;
        }
        holder.bind(item);
    }

    @Override
    public void onBindViewHolder(@NonNull MultiTypeViewHolder holder, int position, @NonNull List<Object> payloads) {
        // 1. 判空
        if (payloads != null && payloads.size() > 0) {
            M item = items.get(position);
            holder.bindPayloads(item, payloads);
        } else {
            onBindViewHolder(holder, position);
        }
    }

    @Override
    public void onViewRecycled(@NonNull MultiTypeViewHolder holder) {
        super.onViewRecycled(holder);
        // Gives the presenter its onUnbind call before the holder is reused.
        holder.unbind();
    }

    public <Md extends M, V extends View, P extends Presenter<V, Md>> void register(@NonNull Class<Md> clazz, @NonNull ViewFactory<V> viewFactory, @Nullable PresenterFactory<V, P> presenterFactory) {
        if (viewTypes.containsKey(clazz)) {
            throw new RuntimeException("SuperRecyclerAdapter: " + clazz + "已经注册过了，若需要替换UI，请使用replace方法");
        }
        // Types count up from 1 in registration order, so the third class gets 3; since nothing
        // removes entries from viewTypes, numbers stay unique.
        int viewType = viewTypes.size() + 1;
        viewTypes.put(clazz, viewType);
        viewFactories.put(viewType, viewFactory);
        // A null presenter factory is stored as is and later yields holders without a presenter.
        presenterFactories.put(viewType, presenterFactory);
    }

    /**
     * Swaps the factories of a registered class while keeping its view type; an unknown class is
     * registered instead.
     */
    public <Md extends M, V extends View, P extends Presenter<V, Md>> void replace(@NonNull Class<Md> clazz, @NonNull ViewFactory<V> viewFactory, @Nullable PresenterFactory<V, P> presenterFactory) {
        if (!viewTypes.containsKey(clazz)) {
            register(clazz, viewFactory, presenterFactory);
            return;
        }
        int viewType = viewTypes.get(clazz);
        viewFactories.put(viewType, viewFactory);
        presenterFactories.put(viewType, presenterFactory);
    }
}
