package app.recycler.item;

/**
 * Item标识是用来表示Recycler item的。
 */
public interface Item {
}
