/*
 * Parcelable value that pairs a picked image file path with the request code it answers; the pick
 * activity puts it in result intents under EXTRA_PIC_FINISH_INFO.
 */
package com.wellara.gaia.commoncomponent.user.photo;

import android.os.Parcel;
import android.os.Parcelable;

import com.quavatro.ingkee.base.utils.ProguardKeep;

import app.user.photo.ImageFinishEntityCreator;

public class ImageFinishEntity implements Parcelable, ProguardKeep {
    public String path;
    public int request_code;

    public ImageFinishEntity() {
    }

    public ImageFinishEntity(String path, int request_code) {
        this.path = path;
        this.request_code = request_code;
    }

    /**
     * Reads the path and then the request code, the same order writeToParcel writes them; changing
     * one order without the other would mix up the fields.
     */
    public ImageFinishEntity(Parcel in) {
        this.path = in.readString();
        this.request_code = in.readInt();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.path);
        dest.writeInt(this.request_code);
    }

    public static final Creator<ImageFinishEntity> CREATOR = new ImageFinishEntityCreator();
}
