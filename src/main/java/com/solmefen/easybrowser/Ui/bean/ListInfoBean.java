/*
 * Describes one feed item and tells a multi-type list adapter which layout to use. The item holds
 * a title, description, image with its size, url, ret_catego, author and an optional image_arr
 * list. getItemType picks the layout from ret_catego and the size of image_arr on its first call
 * and caches it in layoutType, so later calls return the same value.
 */
package com.solmefen.easybrowser.Ui.bean;

import android.text.TextUtils;

import com.solmefen.easybrowser.base.DataBean;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class ListInfoBean extends DataBean implements MultiItemEntity {
    private String description;
    private String title;
    private String ImageUrl;
    private int ImageWidth;
    private String url;
    private int ImageHeight;
    private String ret_catego;
    private String other;
    private List<ImageArrBean> image_arr;
    private String author;
    private String author_logo;
    /**
     * -1 marks a type not yet chosen. getItemType replaces it on the first call and no setter
     * resets it, so changing ret_catego or image_arr afterwards does not change the layout.
     */
    private int layoutType = -1;

    public String getAuthor() {
        return author;
    }

    public String getAuthor_logo() {
        return author_logo;
    }

    public String getDescription() {
        return description;
    }

    public int getImageHeight() {
        return ImageHeight;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public int getImageWidth() {
        return ImageWidth;
    }

    public List<ImageArrBean> getImage_arr() {
        return image_arr;
    }

    @Override
    public int getItemType() {
        if (layoutType != -1) {
            return layoutType;
        }
        // Only the exact lowercase value "video" selects layout 4, whatever images the item has.
        if (!TextUtils.isEmpty(ret_catego) && ret_catego.equals("video")) {
            layoutType = 4;
        } else {
            // A missing or empty image list gives layout 1.
            if (image_arr == null || image_arr.size() == 0) {
                layoutType = 1;
            } else {
                // One to three images: for example, random 57 gives 57 % 3 = 0 and layout 0, while
                // 58 gives 1 and layout 10.
                if (image_arr.size() < 4) {
                    // pick one of the three small-image layouts at random
                    int random = (int) (Math.random() * 100);
                    // random runs from 0 to 99, so r is 0 for 34 of those values and 1 or 2 for 33
                    // each.
                    int r = random % 3;
                    if (r == 0) {
                        layoutType = 0;
                    } else if (r == 1) {
                        layoutType = 10;
                    } else {
                        layoutType = 11;
                    }
                } else {
                    // Four or more images always give layout 2.
                    layoutType = 2;
                }
            }
        }
        return layoutType;

    }

    public String getOther() {
        return other;
    }

    public String getRet_catego() {
        return ret_catego;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setAuthor_logo(String author_logo) {
        this.author_logo = author_logo;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setImageHeight(int imageHeight) {
        ImageHeight = imageHeight;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    public void setImageWidth(int imageWidth) {
        ImageWidth = imageWidth;
    }

    public void setImage_arr(List<ImageArrBean> image_arr) {
        this.image_arr = image_arr;
    }

    public void setOther(String other) {
        this.other = other;
    }

    public void setRet_catego(String ret_catego) {
        this.ret_catego = ret_catego;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * One entry of image_arr. Its width and height are kept as strings, unlike the item's own int
     * ImageWidth and ImageHeight.
     */
    public static class ImageArrBean {
        private String url;
        private String width;
        private String height;

        public String getHeight() {
            return height;
        }

        public String getUrl() {
            return url;
        }

        public String getWidth() {
            return width;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setWidth(String width) {
            this.width = width;
        }

    }
}
