/*
 * Carries a page's opening values through a Parcel. writeToParcel writes the fields in a fixed
 * order, and CREATOR, a ViewParamCreator, rebuilds the object from that order.
 */
package com.quavatro.ingkee.base.ui.suit;

import android.os.Parcel;
import android.os.Parcelable;

import app.ui.view.ViewParamCreator;

/**
 * What a page view is opened with: its title, type and source, plus data that travels in a
 * Parcel only as a String when objectType is 0.
 */
public class ViewParam implements Parcelable {

    public static final Creator<ViewParam> CREATOR = new ViewParamCreator();

    public String title;
    public String type;
    public int objectType;
    public String soucreFrom;
    public Object data;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Written in the order ViewParamCreator reads them back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(type);
        dest.writeInt(objectType);
        dest.writeString(soucreFrom);
        // With any other objectType, data is left out of the Parcel and does not make the trip.
        // With 0, data must be a String or null for the cast to pass.
        if (objectType == 0) {
            dest.writeString((String) data);
        }
    }
}
