/*
 * A row item carrying one text, preset to a default message.
 */
package app.recycler.item;

public class TextItem implements Item {
    public String text = "没有更多了";
}
