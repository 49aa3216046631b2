/*
 * Binds wallpaper entries to item_wallpaper_info rows, setting the title and loading one image
 * whose source, the entry's url or its path, is picked by a flag fixed at construction.
 */
package com.solmefen.easybrowser.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.solmefen.easybrowser.Ui.bean.WallpaperInfoDetailBean;
import com.solmefen.easybrowser.Utils.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.easybrowser.browser.coolbrowser.R;

import java.util.List;

public class WallpaperListdapter extends BaseQuickAdapter<WallpaperInfoDetailBean, BaseViewHolder> {
    /**
     * 0 selects getUrl; any other value selects getPath.
     */
    private int flag = 0;

    public WallpaperListdapter(List<WallpaperInfoDetailBean> data, int flag) {
        super(R.layout.item_wallpaper_info, data);
        this.flag = flag;
    }

    @Override
    protected void convert(BaseViewHolder helper, final WallpaperInfoDetailBean item) {
        helper.setText(R.id.item_name_tv, item.getTitle());

        String urls = "";
        if (flag == 0) {
            urls = item.getUrl();
        } else {
            urls = item.getPath();
        }
        final ImageView iv = helper.getView(R.id.item_image_iv);

        // With an empty or null source no load is started, and the image view is left as it was.
        if (!TextUtils.isEmpty(urls)) {

            ImageLoader.loadImagePlaceholder(mContext, urls, iv, R.drawable.icon_empty_noimage_list);

        }

    }
}
