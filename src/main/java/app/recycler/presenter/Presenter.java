package app.recycler.presenter;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.base.util.ActivityUtils;
import app.recycler.MultiTypeViewHolder;
import app.recycler.item.Item;

import androidx.annotation.NonNull;

import java.util.List;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

/**
 * 继承此类可以作为recycler Presenter的基类
 * Presenter持有一个具体的View的引用
 * 可以设置各种UI等信息
 *
 * @param <V> 条目对应的View类型
 * @param <M> 条目对应的数据Model类型
 */
public abstract class Presenter<V extends View, M extends Item> {

    public V view;

    public MultiTypeViewHolder holder;

    public Context context;

    /** The click subscriptions of the bound item: the holder ends them before the next bind. */
    public final CompositeDisposable bindClicks = new CompositeDisposable();

    /**
     * The context is read from the view once, at construction, and kept for the presenter's
     * lifetime.
     */
    public Presenter(@NonNull V view) {
        this.view = view;
        this.context = view.getContext();
    }

    public Activity getActivity() {
        return ActivityUtils.getActivity(context);
    }

    /**
     * Returns NO_POSITION until setHolder has been called.
     */
    public int getPosition() {
        return holder == null ? RecyclerView.NO_POSITION : holder.getAdapterPosition();
    }


    public void setHolder(MultiTypeViewHolder holder) {
        this.holder = holder;
    }

    /**
     * 绑定条目数据
     */
    public abstract void onBind(@NonNull M item);


    /**
     * @param payloads 列表
     */
    public void onBindPayloads(@NonNull M item, @NonNull List<Object> payloads) {
    }

    /**
     * 解绑的方法，可以停止不必要的渲染
     */
    public void onUnbind() {
    }


}
