/*
 * Binds feed items of several layouts: the item type of each ListInfoBean picks both the layout
 * registered in the constructor and the fill method in convert. Four types share fillContent,
 * while the others fill a text-only row, a row with an image grid, or a video row. Rows with one
 * picture choose its source by getOther: "0" means the first entry of the image list, and any
 * other value is itself loaded as the image URL, with the ad layout shown.
 */
package com.solmefen.easybrowser.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solmefen.easybrowser.Ui.bean.ListInfoBean;
import com.solmefen.easybrowser.Utils.ImageLoader;
import com.solmefen.easybrowser.support.LogUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.easybrowser.browser.coolbrowser.R;

import java.util.List;

public class XxlListAdapter extends BaseMultiItemQuickAdapter<ListInfoBean, BaseViewHolder> {

    public final static int ITEM_TYPE0 = 0;//普通
    /**
     * Filled by fillNoImage, which sets text only.
     */
    public final static int ITEM_TYPE1 = 1;
    public final static int ITEM_TYPE2 = 2;//图片多
    public final static int ITEM_TYPE3 = 3;
    public final static int ITEM_TYPE4 = 4;//视频
    public final static int ITEM_TYPE10 = 10;//有图片
    public final static int ITEM_TYPE11 = 11;//底部有图片


    public XxlListAdapter(List<ListInfoBean> data) {
        super(data);
        // Types 0, 3, 10 and 11 are all filled by fillContent; 3 shares the layout of 0.
        addItemType(ITEM_TYPE0, R.layout.item_find_data_list);
        addItemType(ITEM_TYPE3, R.layout.item_find_data_list);
        addItemType(ITEM_TYPE10, R.layout.item_find_data_list_left);
        addItemType(ITEM_TYPE11, R.layout.item_find_data_list_bottom);
        addItemType(ITEM_TYPE1, R.layout.item_find_data_list1);
        addItemType(ITEM_TYPE2, R.layout.item_find_data_list2);
        addItemType(ITEM_TYPE4, R.layout.item_find_data_list_video);

    }

    @Override
    protected void convert(BaseViewHolder helper, ListInfoBean item) {

        // A view type missing from these cases gets no binding.
        switch (helper.getItemViewType()) {


            case ITEM_TYPE0:
            case ITEM_TYPE3:
            case ITEM_TYPE10:
            case ITEM_TYPE11:
                fillContent(helper, item);
                break;
            case ITEM_TYPE1:
                fillNoImage(helper, item);
                break;
            case ITEM_TYPE2:
                fillMoreImage(helper, item);
                break;
            case ITEM_TYPE4:
                fillVideoContent(helper, item);
                break;

        }

    }


    private void fillNoImage(BaseViewHolder helper, ListInfoBean item) {

        helper.setText(R.id.item_tv1, item.getTitle());
        helper.setText(R.id.item_tv2, item.getAuthor());
        helper.setText(R.id.item_tv3, item.getDescription());

    }

    /**
     * The grid shows only when there are at least four images, and then it shows indices 1 to 3;
     * e.g. with five images the second, third and fourth appear, while one to three images hide
     * the grid.
     */
    private void fillMoreImage(BaseViewHolder helper, ListInfoBean item) {

        helper.setText(R.id.item_tv1, item.getTitle());
        helper.setText(R.id.item_tv2, item.getAuthor());
        helper.setText(R.id.item_tv3, item.getDescription());

        GridView gridview = helper.getView(R.id.pic_gridview);

        if (item.getImage_arr() == null || item.getImage_arr().size() == 0) {
            gridview.setVisibility(View.GONE);

        } else {
            if (item.getImage_arr().size() < 4) {
                gridview.setVisibility(View.GONE);
            } else {
                gridview.setVisibility(View.VISIBLE);

                // A new adapter is made on every bind, over a view of the bean's list rather than
                // a copy.
                gridview.setAdapter(new XxlImageAdapter(item.getImage_arr().subList(1, 4), helper.itemView.getContext()));
            }
        }

    }

    /**
     * Works like fillContent but sets no description and uses the 88 placeholder.
     */
    private void fillVideoContent(BaseViewHolder helper, ListInfoBean item) {
        helper.setText(R.id.item_tv1, item.getTitle());
        helper.setText(R.id.item_tv2, item.getAuthor());

        LinearLayout ad_layout = helper.getView(R.id.ad_layout);
        final ImageView itemIv = helper.getView(R.id.item_iv);

        final ImageView pause_icon_iv = helper.getView(R.id.pause_icon_iv);

        // With no images, both the image and the ad layout are hidden, as in fillContent.
        if (item.getImage_arr() == null || item.getImage_arr().size() == 0) {
            LogUtils.showLog("fillVideoContent:No Image");
            ad_layout.setVisibility(View.GONE);
            itemIv.setVisibility(View.GONE);

        } else {

            // getOther must not be null once images exist; e.g. "0" loads the first image's URL
            // and hides the ad layout.
            if (item.getOther().equals("0")) {
                String imagePath = item.getImage_arr().get(0).getUrl();
                if (!TextUtils.isEmpty(imagePath)) {

                    ImageLoader.loadImagePlaceholder(mContext, imagePath, itemIv, R.drawable.icon_empty_image_88);
                }

                ad_layout.setVisibility(View.GONE);

            } else {

                String imagePath = item.getOther();
                if (!TextUtils.isEmpty(imagePath)) {

                    ImageLoader.loadImagePlaceholder(mContext, imagePath, itemIv, R.drawable.icon_empty_image_88);
                }

                ad_layout.setVisibility(View.VISIBLE);


            }

            // Made visible in both branches, since a reused row may have hidden it.
            itemIv.setVisibility(View.VISIBLE);

        }


    }

    /**
     * Sets the three texts, then shows one image and possibly the ad layout, or hides both when
     * the image list is null or empty.
     */
    private void fillContent(BaseViewHolder helper, ListInfoBean item) {

        helper.setText(R.id.item_tv1, item.getTitle());
        helper.setText(R.id.item_tv2, item.getAuthor());
        helper.setText(R.id.item_tv3, item.getDescription());

        LinearLayout lv_layout = helper.getView(R.id.ad_layout);
        final ImageView itemIv = helper.getView(R.id.item_iv);

        // An empty list hides both views even if getOther names an image.
        if (item.getImage_arr() == null || item.getImage_arr().size() == 0) {
            lv_layout.setVisibility(View.GONE);
            itemIv.setVisibility(View.GONE);

        } else {

            // Any value other than "0" is taken as the image URL itself, and the ad layout is
            // shown.
            if (item.getOther().equals("0")) {
                String imagePath = item.getImage_arr().get(0).getUrl();
                if (!TextUtils.isEmpty(imagePath)) {

                    ImageLoader.loadImagePlaceholder(mContext, imagePath, itemIv, R.drawable.icon_empty_image_78);
                }

                lv_layout.setVisibility(View.GONE);

            } else {

                String imagePath = item.getOther();
                if (!TextUtils.isEmpty(imagePath)) {

                    ImageLoader.loadImagePlaceholder(mContext, imagePath, itemIv, R.drawable.icon_empty_image_78);
                }


                lv_layout.setVisibility(View.VISIBLE);


            }

            // Set here rather than in each branch, so both sources leave the image shown after a
            // reused row hid it.
            itemIv.setVisibility(View.VISIBLE);

        }

    }





}
