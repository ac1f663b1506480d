/*
 * Inflates a layout with the parent's context and layout params but leaves attaching it to the
 * caller, as RecyclerView rows require.
 */
package app.common.base.util.view.inflate;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;

/**
 * Inflates a layout for a parent without attaching it, so the view gets the parent's layout
 * params and the caller adds it.
 */
public final class ViewInflater {

    private ViewInflater() {
    }

    public static View inflate(ViewGroup parent, @LayoutRes int layoutId) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }
}
