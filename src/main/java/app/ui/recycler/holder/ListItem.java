/*
 * A list entry that pairs a view type with an arbitrary payload so one adapter can show mixed
 * rows.
 */
package app.ui.recycler.holder;

/**
 * 列表数据
 * 用于处理多类型
 */

public class ListItem {
    public static final int TYPE_NORMAL = 0;
    /**
     * The loading row's type, which BaseListAdapter builds itself instead of asking the subclass.
     */
    public static final int TYPE_LOADING = Integer.MAX_VALUE;

    public int type;
    public Object data;

    /**
     * This constructor leaves type at 0, which is TYPE_NORMAL.
     */
    public ListItem(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }

    /**
     * @see #TYPE_LOADING
     * @see #TYPE_NORMAL
     */
    public int getType() {
        return type;
    }

    public ListItem(int type, Object data) {
        this.type = type;
        this.data = data;
    }
}
