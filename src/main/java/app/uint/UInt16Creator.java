/*
 * Rebuilds UInt16 values from a Parcel through UInt16's Parcel constructor and allocates
 * null-filled UInt16 arrays for the Parcelable framework.
 */
package app.uint;

import android.os.Parcel;
import android.os.Parcelable;

import com.wellara.conn.core.uint.UInt16;

public final class UInt16Creator implements Parcelable.Creator<UInt16> {
    @Override
    public UInt16 createFromParcel(Parcel source) {
        return new UInt16(source);
    }

    @Override
    public UInt16[] newArray(int size) {
        return new UInt16[size];
    }
}
