/*
 * Parcelable creator that rebuilds the layout's SavedState from a Parcel and allocates typed
 * arrays of it when saved view state is read back.
 */
package app.banner;

import android.os.Parcel;
import android.os.Parcelable;

import com.wellara.gaia.rmusercomponent.view.banner.GaiaBannerLayout;

public final class SavedStateCreator implements Parcelable.Creator<GaiaBannerLayout.SavedState> {

    @Override
    public GaiaBannerLayout.SavedState createFromParcel(Parcel source) {
        return new GaiaBannerLayout.SavedState(source, null);
    }

    @Override
    public GaiaBannerLayout.SavedState[] newArray(int size) {
        // Every element of the new array starts as null.
        return new GaiaBannerLayout.SavedState[size];
    }
}
