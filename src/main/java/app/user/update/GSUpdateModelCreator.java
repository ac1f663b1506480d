package app.user.update;

import android.os.Parcel;
import android.os.Parcelable;

import com.wellara.gaia.commoncomponent.user.entity.GSUpdateModel;

/**
 * Rebuilds GSUpdateModel from a Parcel; the read order is decided by the GSUpdateModel
 * constructor.
 */
public final class GSUpdateModelCreator implements Parcelable.Creator<GSUpdateModel> {
    /**
     * Create a new instance of the Parcelable class, instantiating it
     * from the given Parcel whose data had previously been written by
     * Parcelable#writeToParcel Parcelable.writeToParcel().
     *
     * @param source The Parcel to read the object's data from.
     * @return Returns a new instance of the Parcelable class.
     */
    @Override public GSUpdateModel createFromParcel(Parcel source) {
        // The constructor must read fields in the same order writeToParcel wrote them.
        return new GSUpdateModel(source);
    }

    /**
     * Create a new array of the Parcelable class.
     *
     * @param size Size of the array.
     * @return Returns an array of the Parcelable class, with every entry
     * initialized to null.
     */
    @Override public GSUpdateModel[] newArray(int size) {
        return new GSUpdateModel[size];
    }
}
