/*
 * Reads a ViewParam from a Parcel in a fixed order: title, type, objectType, soucreFrom, then data
 * only when objectType is 0. The writing side must use the same order and condition.
 */
package app.ui.view;

import android.os.Parcel;
import android.os.Parcelable;

import com.quavatro.ingkee.base.ui.suit.ViewParam;

public final class ViewParamCreator implements Parcelable.Creator<ViewParam> {

    @Override
    public ViewParam createFromParcel(Parcel src) {
        ViewParam param = new ViewParam();
		param.title = src.readString();
		param.type = src.readString();
		param.objectType = src.readInt();
		param.soucreFrom = src.readString();
		if( param.objectType == 0 ){
			param.data = src.readString();
		}
		return param;
    }

    @Override
    public ViewParam[] newArray(int size) {
        return null;
    }

}
