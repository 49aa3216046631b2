/*
 * Describes one wallpaper through id, title, designer, size, uploadtime, like, down, url, big_url,
 * full_url, file_md5 and status, plus path, the local file it maps to. The bean travels between
 * the wallpaper screens as a Parcelable. writeToParcel and the Parcel constructor handle all
 * thirteen fields in one fixed order, and CREATOR rebuilds the bean on the receiving side.
 * WallpaperDetailActivity matches beans by id and copies path from a saved entry, while
 * WallpaperSettingActivity reads path and big_url.
 */
package com.solmefen.easybrowser.Ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class WallpaperInfoDetailBean implements Parcelable {
    private String id;
    private String title;
    private String designer;
    private String size;
    private String uploadtime;
    private int like;
    private String down;
    private String url;
    private String big_url;
    private String full_url;
    private String file_md5;
    private String status;
    /**
     * Starts as "" rather than null, so a bean built with the no-argument constructor reads as
     * having no local file. A bean read from a Parcel gets whatever was written, which may be
     * null.
     */
    private String path = "";

    public String getBig_url() {
        return big_url;
    }

    public String getDesigner() {
        return designer;
    }

    public String getDown() {
        return down;
    }

    public String getFile_md5() {
        return file_md5;
    }

    public String getFull_url() {
        return full_url;
    }

    public String getId() {
        return id;
    }

    public int getLike() {
        return like;
    }

    public String getPath() {
        return path;
    }

    public String getSize() {
        return size;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getUploadtime() {
        return uploadtime;
    }

    public String getUrl() {
        return url;
    }

    public void setBig_url(String big_url) {
        this.big_url = big_url;
    }

    public void setDesigner(String designer) {
        this.designer = designer;
    }

    public void setDown(String down) {
        this.down = down;
    }

    public void setFile_md5(String file_md5) {
        this.file_md5 = file_md5;
    }

    public void setFull_url(String full_url) {
        this.full_url = full_url;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLike(int like) {
        this.like = like;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUploadtime(String uploadtime) {
        this.uploadtime = uploadtime;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Android uses this to rebuild beans and arrays from a Parcel, for example when
     * getParcelableExtra runs in either wallpaper screen.
     */
    public static Creator<WallpaperInfoDetailBean> CREATOR = new Creator<WallpaperInfoDetailBean>() {
        @Override
        public WallpaperInfoDetailBean createFromParcel(Parcel parcel) {
            return new WallpaperInfoDetailBean(parcel);
        }

        @Override
        public WallpaperInfoDetailBean[] newArray(int size) {
            return new WallpaperInfoDetailBean[size];
        }
    };

    /**
     * Writes twelve strings and one int, with like in sixth place. The Parcel constructor must
     * read in this same order, or every later field shifts.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.id);
        parcel.writeString(this.title);
        parcel.writeString(this.designer);
        parcel.writeString(this.size);
        parcel.writeString(this.uploadtime);
        parcel.writeInt(this.like);
        parcel.writeString(this.down);
        parcel.writeString(this.url);
        parcel.writeString(this.big_url);
        parcel.writeString(this.full_url);
        parcel.writeString(this.file_md5);
        parcel.writeString(this.status);
        parcel.writeString(this.path);
    }

    /**
     * Leaves every field null except path, which is "", and like, which is 0.
     */
    public WallpaperInfoDetailBean() {
    }

    /**
     * Mirrors writeToParcel field for field and reads path last. A field added anywhere must be
     * added at the same position in both methods.
     */
    public WallpaperInfoDetailBean(Parcel parcel) {
        this.id = parcel.readString();
        this.title = parcel.readString();
        this.designer = parcel.readString();
        this.size = parcel.readString();
        this.uploadtime = parcel.readString();
        this.like = parcel.readInt();
        this.down = parcel.readString();
        this.url = parcel.readString();
        this.big_url = parcel.readString();
        this.full_url = parcel.readString();
        this.file_md5 = parcel.readString();
        this.status = parcel.readString();
        this.path = parcel.readString();
    }

    /**
     * No file descriptors are written, so this returns 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
