/*
 * Returns the smid via Smid.fetchSmid; it may be empty, with the result reported later through the
 * callback.
 */
package app.shuzi;

import android.content.Context;

import com.obronix.common.shuzi.api.Callback;
import com.obronix.common.shuzi.api.ShuziService;

public class ShuziServiceImpl implements ShuziService {

    @Override
    public String getSmid(Context context, Callback callback) {
        return Smid.fetchSmid(callback);
    }
}
