/*
 * Binds each hot tag to a row with its keyword and, when the tag has an image URL, that image
 * loaded through ImageLoader.
 */
package com.solmefen.easybrowser.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.solmefen.easybrowser.Ui.bean.HotTagBean;
import com.solmefen.easybrowser.Utils.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.easybrowser.browser.coolbrowser.R;

import java.util.List;

/**
 * Hot search tags: the keyword, with its image when the tag has one.
 */
public class HotTagAdapter extends BaseQuickAdapter<HotTagBean, BaseViewHolder> {

    public HotTagAdapter(List<HotTagBean> data) {
        super(R.layout.item_hot_tag, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HotTagBean item) {
        helper.setText(R.id.item_name_tv, item.getKeyword());
        ImageView iv = helper.getView(R.id.item_image_iv);
        // A null or empty image URL hides the image view.
        if (TextUtils.isEmpty(item.getImageUrl())) {
            iv.setVisibility(View.GONE);
        } else {
            // Visibility is set in both branches because rows are reused: a row that hid its image
            // for one tag must show it again for the next.
            iv.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(mContext, item.getImageUrl(), iv);
        }
    }
}
