/*
 * Update-prompt model whose fields map JSON keys through Gson @SerializedName and which also
 * implements Parcelable. writeToParcel and the Parcel constructor must handle the fields in
 * exactly the same order, because Parcel data is read by position, not by name.
 */
package com.wellara.gaia.commoncomponent.user.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.quavatro.ingkee.base.utils.ProguardKeep;
import com.obronix.common.network.api.BaseModel;

import app.user.update.GSUpdateModelCreator;

public class GSUpdateModel extends BaseModel implements Parcelable, ProguardKeep {

    /**
     * {
     * "version": "2.1.6",
     * "url": "http://download.example/app-2.1.6.apk",
     * "desc_html": "1.支持多种视频格式。<br/>2.美化了页面细节。",
     * "mode": 1,
     * "md5": "4ec4aa5c2ca466419e500d529b78b34e", //MD5
     * "title": "发现新版本2.1.6",
     * "cancledesc": "不升级",
     * "confirmdesc": "升级"
     * }
     */

    public GSUpdateModel() {
    }

    @SerializedName("desc_html")
    public String desc_html;

    @SerializedName("mode")
    public int mode;

    @SerializedName("md5")
    public String md5;

    @SerializedName("cancledesc")
    public String cancledesc;

    @SerializedName("confirmdesc")
    public String confirmdesc;

    @SerializedName("title")
    public String title;

    @SerializedName("url")
    public String url;

    @SerializedName("version")
    public String version;

    @Override
    public int describeContents() {
        // Only strings and an int are written, with no file descriptors, so 0 is the correct
        // value.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // Keep this order in step with the Parcel constructor; a new field must be added at the
        // same position in both.
        dest.writeString(this.url);
        dest.writeString(this.version);
        dest.writeString(this.desc_html);
        dest.writeInt(this.mode);
        dest.writeString(this.md5);
        dest.writeString(this.cancledesc);
        dest.writeString(this.confirmdesc);
        dest.writeString(this.title);
    }

    public GSUpdateModel(Parcel in) {

        // Reads in the order writeToParcel wrote; a mismatch would shift every later value into
        // the wrong field or misread the int mode.
        this.url = in.readString();
        this.version = in.readString();
        this.desc_html = in.readString();
        this.mode = in.readInt();
        this.md5 = in.readString();
        this.cancledesc = in.readString();
        this.confirmdesc = in.readString();
        this.title = in.readString();
    }

    /**
     * Android looks up the Parcelable creator through this public static final field, which must
     * be named CREATOR.
     */
    public static final Parcelable.Creator<GSUpdateModel> CREATOR = new GSUpdateModelCreator();
}
