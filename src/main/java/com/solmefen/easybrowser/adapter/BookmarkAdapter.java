/*
 * Binds bookmark rows and, in selection mode, tracks which rows are checked in a map keyed by
 * position. The caller resets the map with setCbs and reads it with getCbs. Each check change
 * updates the map and passes the position, the new state and the whole map to chooseCallback.
 */
package com.solmefen.easybrowser.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.solmefen.easybrowser.Ui.bean.BookmarkBean;
import com.solmefen.easybrowser.Utils.OnEventsListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.easybrowser.browser.coolbrowser.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Bookmark rows: title and URL. Mode 1 adds a check box per row; the checked state is kept by
 * position in cbs, which setCbs fills with false for every row.
 */
public class BookmarkAdapter extends BaseQuickAdapter<BookmarkBean, BaseViewHolder> {

    /**
     * 0 hides the check boxes and only 1 shows them. The value is read each time a row is bound.
     */
    private int mode = 0;
    private Map<Integer, Boolean> cbs = new HashMap<>();
    private OnEventsListener chooseCallback;

    public BookmarkAdapter(List<BookmarkBean> data, Context context) {
        super(R.layout.item_bookmark, data);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Call with the item count before selecting. A count of 3 gives {0=false, 1=false, 2=false},
     * and 0 leaves the map empty.
     */
    public void setCbs(int count) {
        cbs.clear();
        for (int i = 0; i < count; i++) {
            cbs.put(i, false);
        }
    }

    /**
     * Returns the live map, not a copy, so changes the caller makes show up in later binds.
     */
    public Map<Integer, Boolean> getCbs() {
        return cbs;
    }

    public void setChooseCallback(OnEventsListener chooseCallback) {
        this.chooseCallback = chooseCallback;
    }

    @Override
    protected void convert(BaseViewHolder helper, BookmarkBean item) {
        helper.setText(R.id.item_title_tv, item.getTitle());
        helper.setText(R.id.item_url_tv, item.getUrl());

        // The position is captured when the row is bound, so the listener writes to the key of
        // that row.
        final int position = helper.getLayoutPosition();
        CheckBox item_cb = helper.getView(R.id.item_cb);
        // The listener is dropped first so restoring a recycled row's state reports nothing.
        item_cb.setOnCheckedChangeListener(null);
        // A position missing from the map, for example before setCbs is called, shows unchecked
        // instead of failing on a null Boolean.
        item_cb.setChecked(Boolean.TRUE.equals(cbs.get(position)));
        item_cb.setVisibility(mode == 1 ? View.VISIBLE : View.GONE);
        item_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The map is updated before the callback, so the map passed on already holds the
                // new state.
                cbs.put(position, isChecked);
                if (chooseCallback != null) {
                    chooseCallback.onEvents(position, isChecked, cbs);
                }
            }
        });
    }
}
