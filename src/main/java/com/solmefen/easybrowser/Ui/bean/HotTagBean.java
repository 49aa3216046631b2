/*
 * Carries one hot search tag as a RootJson that is also Parcelable. The tag holds its keyword,
 * promoted flag, score, and the image, original-site, click and delete URLs. writeToParcel and the
 * Parcel constructor walk the seven fields in one fixed order, and CREATOR rebuilds instances from
 * that stream when the bean crosses an intent or bundle.
 */
package com.solmefen.easybrowser.Ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.solmefen.easybrowser.Ui.mvp.main.RootJson;

public class HotTagBean extends RootJson implements Parcelable {
    private int promoted;
    private double score;
    private String keyword;
    private String imageUrl;
    private String imageOriginalSiteUrl;
    private String clickUrl;
    private String deleteUrl;

    public String getClickUrl() {
        return clickUrl;
    }

    public String getDeleteUrl() {
        return deleteUrl;
    }

    public String getImageOriginalSiteUrl() {
        return imageOriginalSiteUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getKeyword() {
        return keyword;
    }

    public int getPromoted() {
        return promoted;
    }

    public double getScore() {
        return score;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public void setDeleteUrl(String deleteUrl) {
        this.deleteUrl = deleteUrl;
    }

    public void setImageOriginalSiteUrl(String imageOriginalSiteUrl) {
        this.imageOriginalSiteUrl = imageOriginalSiteUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setPromoted(int promoted) {
        this.promoted = promoted;
    }

    public void setScore(double score) {
        this.score = score;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them: an int, a double, then five
     * strings. Swapping any two reads, for example keyword and imageUrl, would silently exchange
     * those values on the receiving side.
     */
    public HotTagBean(Parcel parcel) {
        this.promoted = parcel.readInt();
        this.score = parcel.readDouble();
        this.keyword = parcel.readString();
        this.imageUrl = parcel.readString();
        this.imageOriginalSiteUrl = parcel.readString();
        this.clickUrl = parcel.readString();
        this.deleteUrl = parcel.readString();
    }

    /**
     * Android calls this to rebuild HotTagBean objects and arrays from a Parcel.
     */
    public static final Creator<HotTagBean> CREATOR = new Creator<HotTagBean>() {
        @Override
        public HotTagBean createFromParcel(Parcel parcel) {
            return new HotTagBean(parcel);
        }

        @Override
        public HotTagBean[] newArray(int size) {
            return new HotTagBean[size];
        }
    };

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Any field added to the class must be written here and read in the constructor at the
        // same position.
        parcel.writeInt(promoted);
        parcel.writeDouble(score);
        parcel.writeString(keyword);
        parcel.writeString(imageUrl);
        parcel.writeString(imageOriginalSiteUrl);
        parcel.writeString(clickUrl);
        parcel.writeString(deleteUrl);

    }
}
