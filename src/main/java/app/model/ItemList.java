/*
 * Pairs a list of items with an integer total, both as public mutable fields.
 */
package app.model;

import java.util.List;

public class ItemList<T> {

    public List<T> items;
    public int total;

    public ItemList(List<T> items, int total) {
        this.items = items;
        this.total = total;
    }
}
