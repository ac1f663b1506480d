/*
 * Holds SizeAdjuster callbacks and applies each one to a given view in the order they were added.
 * Duplicates are kept and run once for each entry.
 */
package app.view.listener;

import android.view.View;

import app.layout.sizing.SizeAdjuster;

import java.util.ArrayList;

/**
 * 对view的回调队列
 */
public class ViewListenerList {
    public ArrayList<SizeAdjuster> listeners = new ArrayList<SizeAdjuster>();

    public void addListener(SizeAdjuster initApplyListener) {
        listeners.add(initApplyListener);
    }

    public void notifyListeners(View view) {

        if (listeners.size() > 0) {
            for (SizeAdjuster listener : listeners) {
                listener.apply(view);
            }
        }

    }

}
