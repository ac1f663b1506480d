/*
 * Carries a picked image's path string and a request code between activities as a Parcelable;
 * writeToParcel and the Parcel constructor use the same order, path then code, and must stay in
 * step.
 */
package com.wellara.gaia.rmbasecomponent.pickphoto;

import android.os.Parcel;
import android.os.Parcelable;

import com.quavatro.ingkee.base.utils.ProguardKeep;

import app.image.ImageFinishEntityCreator;

public class ImageFinishEntity implements Parcelable, ProguardKeep {
    public String path;
    public int request_code;

    public ImageFinishEntity() {
    }


    /**
     * Rebuilding from a Parcel is delegated to ImageFinishEntityCreator.
     */
    public static final Creator<ImageFinishEntity> CREATOR = new ImageFinishEntityCreator();

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(path);
        parcel.writeInt(request_code);
    }

    public ImageFinishEntity(String path, int request_code) {
        this.path = path;
        this.request_code = request_code;
    }


    public ImageFinishEntity(Parcel parcel) {
        path = parcel.readString();
        request_code = parcel.readInt();
    }


    /**
     * Zero: the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

}
