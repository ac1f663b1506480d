/*
 * Creates each row's view for a view type; returning null makes onCreateViewHolder throw.
 */
package app.recycler.factory;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

/**
 * View的工厂， 用来创建View
 */
public interface ViewFactory<V extends View> {
    @NonNull
    V createView(@NonNull ViewGroup parent);
}
