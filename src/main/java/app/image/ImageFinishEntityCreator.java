/*
 * Parcelable creator that rebuilds ImageFinishEntity objects through the entity's Parcel
 * constructor and allocates typed arrays when unparceling.
 */
package app.image;

import android.os.Parcel;
import android.os.Parcelable;

import com.wellara.gaia.rmbasecomponent.pickphoto.ImageFinishEntity;

public final class ImageFinishEntityCreator implements Parcelable.Creator<ImageFinishEntity> {
    @Override
    public ImageFinishEntity createFromParcel(Parcel source) {
        return new ImageFinishEntity(source);
    }

    @Override
    public ImageFinishEntity[] newArray(int size) {
        return new ImageFinishEntity[size];
    }
}
