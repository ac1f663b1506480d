/*
 * Holder for the loading row: it looks up the subtitle text view once and shows the payload
 * whenever the payload is a String.
 */
package app.ui.recycler.holder;

import android.view.View;
import android.widget.TextView;

import com.quavatro.ingkee.base.ui.R;

/**
 * loading 菊花效果
 */

public class LoadingViewHolder extends BaseViewHolder {
    public LoadingViewHolder(View itemView) {
        super(itemView);
        subtitleView = (TextView) itemView.findViewById(R.id.subtitle);
    }

    public TextView subtitleView;

    @Override
    public void bind(Object o, int position) {
        // Null or non-string payloads leave the previous text in place, which carries over when
        // the holder is reused.
        if (o != null && o instanceof String) {
            subtitleView.setText((String) o);
        }
    }

}
