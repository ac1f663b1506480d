/*
 * Lets a view expose its ViewListenerList so others can add size adjusters.
 */
package app.view.callback;

import app.view.listener.ViewListenerList;

/**
 * 提供对 view 的回调队列
 */
public interface CallbackListProvider {

    ViewListenerList getCallbackList();

}
