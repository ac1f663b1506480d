/*
 * Supplies bitmaps to a scrolling image view by decoding the given resource id through the
 * context's resources.
 */
package app.ui.effect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.quavatro.ingkee.base.ui.view.ScrollingImageView;

public final class ScrollingBitmapLoader implements ScrollingImageView.BitmapLoader {

    @Override
    public Bitmap loadBitmap(Context con, int resId) {
        return BitmapFactory.decodeResource(con.getResources(), resId);
    }
}
