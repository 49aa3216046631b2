/*
 * Binds wallpaper tag rows to item_wallpaper_tag: the type name, a thumbnail, and a selection mark
 * shown when the tag's choose value is "1".
 */
package com.solmefen.easybrowser.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.solmefen.easybrowser.Ui.bean.WallpaperTagBean;
import com.solmefen.easybrowser.Utils.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.easybrowser.browser.coolbrowser.R;

import java.util.List;

public class WallpaperTagdapter extends BaseQuickAdapter<WallpaperTagBean, BaseViewHolder> {
    public WallpaperTagdapter(List<WallpaperTagBean> data) {
        super(R.layout.item_wallpaper_tag, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final WallpaperTagBean item) {
        helper.setText(R.id.item_name_tv, item.getW_type_name());

        String urls = item.getW_type_image();
        final ImageView iv = helper.getView(R.id.item_image_iv);

        if (!TextUtils.isEmpty(urls)) {

            // The thumbnail is requested resized to 80 by 60 with a placeholder; an empty URL
            // skips the load.
            ImageLoader.loadImageResized(mContext, urls, iv, R.drawable.icon_empty_noimage_list,80,60);

        }
        final ImageView iv_choose = helper.getView(R.id.item_image_select_iv);

        // getChoose must not be null; any value but "1" hides the mark with GONE, and setting it
        // both ways clears the state a reused row carried.
        if (item.getChoose().equals("1")) {
            iv_choose.setVisibility(View.VISIBLE);
        } else {
            iv_choose.setVisibility(View.GONE);
        }
    }
}
