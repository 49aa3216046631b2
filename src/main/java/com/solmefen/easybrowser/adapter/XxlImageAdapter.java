/*
 * Fills a grid with images: each cell is an item_xxl_image view whose single ImageView is loaded
 * from the URL of the image at that position. The holder is kept in the view's tag, so reused
 * cells skip the lookup.
 */
package com.solmefen.easybrowser.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.solmefen.easybrowser.Ui.bean.ListInfoBean;
import com.solmefen.easybrowser.Utils.ImageLoader;
import com.easybrowser.browser.coolbrowser.R;

import java.util.List;

public class XxlImageAdapter extends BaseAdapter {
    private List<ListInfoBean.ImageArrBean> images;
    private Context context;


    public XxlImageAdapter(List<ListInfoBean.ImageArrBean> images, Context context) {
        this.images = images;
        this.context = context;
    }

    @Override
    public int getCount() {
        return (images == null) ? 0 : images.size();
    }

    @Override
    public Object getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids do not follow an image when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if (convertView == null) {
            holder = new ViewHolder();

            // Inflated without a parent, so the root's layout attributes are not applied.
            convertView = View.inflate(context, R.layout.item_xxl_image, null);
            holder.imageView = convertView.findViewById(R.id.item_iv);


            convertView.setTag(holder);


        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //填充布局
        ListInfoBean.ImageArrBean img = images.get(position);

        // An empty URL skips the load, leaving a reused cell with the image it showed before.
        if (!TextUtils.isEmpty(img.getUrl())){
            ImageLoader.loadImage(context, img.getUrl(), holder.imageView);
        }


        return convertView;
    }

    class ViewHolder {
        public ImageView imageView;


    }


}
