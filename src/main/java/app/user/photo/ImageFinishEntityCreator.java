package app.user.photo;

import android.os.Parcel;
import android.os.Parcelable;

import com.wellara.gaia.commoncomponent.user.photo.ImageFinishEntity;

/**
 * Rebuilds ImageFinishEntity from a Parcel, as used for the PIC_FINISH_INFO result extra.
 */
public final class ImageFinishEntityCreator implements Parcelable.Creator<ImageFinishEntity> {
  /**
   * Create a new instance of the Parcelable class, instantiating it
   * from the given Parcel whose data had previously been written by
   * Parcelable#writeToParcel Parcelable.writeToParcel().
   *
   * @param source The Parcel to read the object's data from.
   * @return Returns a new instance of the Parcelable class.
   */
  @Override public ImageFinishEntity createFromParcel(Parcel source) {
    // The constructor must read fields in the same order writeToParcel wrote them.
    return new ImageFinishEntity(source);
  }

  /**
   * Create a new array of the Parcelable class.
   *
   * @param size Size of the array.
   * @return Returns an array of the Parcelable class, with every entry
   * initialized to null.
   */
  @Override public ImageFinishEntity[] newArray(int size) {
    return new ImageFinishEntity[size];
  }
}
