/*
 * Adds list editing to the multi-type adapter: each method edits the shared items list and then
 * sends the matching RecyclerView notification, so only the affected rows redraw. The int
 * constructor calls onInitWithState; the others call onInit, after the super constructor has
 * created the empty collections.
 */
package app.recycler;

import app.recycler.item.Item;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 内置List代码，避免继承时频繁声明 list类型
 */
public class ListAdapter<M extends Item> extends MultiTypeAdapter<M> {
    public int state;

    public ListAdapter() {
        init();
    }


    /**
     * 初始化回调，子类可重写
     */
    public void onInit() {
    }

    public void onInitWithState(int state) {
    }

    private void init() {
        onInit();
    }

    private void initWithState() {
        onInitWithState(state);
    }


    public ListAdapter(int state) {
        this.state = state;
        initWithState();
    }

    /**
     * Adopts the caller's list as the backing list in place of the empty one made by the super
     * constructor.
     */
    public ListAdapter(List<M> items) {
        this.items = items;
        init();
    }

    public List<M> getItems() {
        return items;
    }

    public M getItem(int position) {
        if (position >= 0 && position < items.size()) {
            return items.get(position);
        }
        return null;
    }

    public void insert(int position, M item) {
        // Clamps to 0..size, so -3 inserts at the front and 99 on a 5-item list appends at index
        // 5.
        int safePosition = Math.min(Math.max(position, 0), items.size());
        items.add(safePosition, item);
        notifyItemInserted(safePosition);
    }

    public void insertAll(int position, List<M> items) {
        // 1. 判断是否为null
        if (items == null || items.isEmpty()) return;
        int safePosition = Math.min(Math.max(position, 0), this.items.size());
        this.items.addAll(safePosition, items);
        notifyItemRangeInserted(safePosition, items.size());
    }

    public void setItem(int position, M item) {
        // After clamping, a negative position replaces item 0, while any position at or past size
        // clamps to size and fails the check, so nothing changes.
        int safePosition = Math.min(Math.max(position, 0), this.items.size());
        if (safePosition >= 0 && safePosition < items.size()) {
            this.items.set(safePosition, item);
            notifyItemChanged(safePosition);
        }
    }

    public void addAll(List<M> items) {
        if (items == null || items.isEmpty()) return;
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        int start = this.items.size();
        this.items.addAll(items);
        notifyItemRangeInserted(start, items.size());
    }

    /***
     * 无重添加 Object 必须重写equals方法
     */
    public void addUniqueAll(List<M> items) {
        if (items == null || items.isEmpty()) return;
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        int start = this.items.size();
        // The LinkedHashSet keeps first-seen order and drops duplicates by equals and hashCode;
        // with [a, b, c] plus [b, d] the list becomes [a, b, c, d], reported as one insertion at
        // 3.
        Set<M> set = new LinkedHashSet<>();
        set.addAll(this.items);
        set.addAll(items);
        this.items = new ArrayList<>(set);
        notifyItemRangeInserted(start, this.items.size() - start);
    }

    /***
     * 替换所有
     */
    public void replaceAll(List<M> items) {
        // A null list is ignored, but an empty one clears every row.
        if (items == null) return;
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public static final int NO_INDEX = -1;


    public void removeAt(int position) {
        if (position >= 0 && position < items.size()) {
            items.remove(position);
            notifyItemRemoved(position);
        }
    }

    public int indexOf(M item) {
        return items.indexOf(item);
    }


}
