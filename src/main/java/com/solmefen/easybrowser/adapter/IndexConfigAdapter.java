/*
 * Binds home-page quick links to grid cells, with the name in a color chosen by mode and the icon
 * loaded through ImageLoader.
 */
package com.solmefen.easybrowser.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.solmefen.easybrowser.Ui.bean.Index2Bean;
import com.solmefen.easybrowser.Utils.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.easybrowser.browser.coolbrowser.R;

import java.util.List;

/**
 * Quick links of the home page: icon and name. Mode 1 (a wallpaper behind the grid) uses light
 * text, mode 0 dark text.
 */
public class IndexConfigAdapter extends BaseQuickAdapter<Index2Bean, BaseViewHolder> {

    private int mode = 0;

    public IndexConfigAdapter(List<Index2Bean> data) {
        super(R.layout.item_index_config, data);
    }

    /**
     * The mode is read while rows are bound, so rows already on screen keep their color until they
     * are bound again.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    protected void convert(BaseViewHolder helper, Index2Bean item) {
        helper.setText(R.id.item_name_tv, item.getName());
        TextView name_tv = helper.getView(R.id.item_name_tv);
        // Any mode other than 1 gives black text.
        name_tv.setTextColor(ContextCompat.getColor(mContext, mode == 1 ? R.color.white : R.color.black));
        ImageView iv = helper.getView(R.id.item_image_iv);
        if (!TextUtils.isEmpty(item.getIcon_url())) {
            ImageLoader.loadImage(mContext, item.getIcon_url(), iv);
        } else {
            // Clearing the drawable keeps a reused cell from showing the previous link's icon when
            // this link has none.
            iv.setImageDrawable(null);
        }
    }
}
