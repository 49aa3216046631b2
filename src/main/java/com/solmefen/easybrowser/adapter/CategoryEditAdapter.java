package com.solmefen.easybrowser.adapter;

import android.view.View;

import com.solmefen.easybrowser.Ui.bean.CategorieBaen;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.easybrowser.browser.coolbrowser.R;

import java.util.List;

/**
 * Category tags of the edit screen. Mode 0 is the list in use, 1 the list of more tags; edit
 * mode 1 shows the close icon on the tags in use from the third one on (the first two stay).
 */
public class CategoryEditAdapter extends BaseItemDraggableAdapter<CategorieBaen, BaseViewHolder> {

    private int mode = 0;
    private int editMode = 0;

    /**
     * kind is "show" for the list in use and "more" for the others; setMode decides the rows.
     */
    public CategoryEditAdapter(List<CategorieBaen> data, String kind) {
        super(R.layout.item_category_edit, data);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setEditMode(int editMode) {
        this.editMode = editMode;
    }

    @Override
    protected void convert(BaseViewHolder helper, CategorieBaen item) {
        helper.setText(R.id.item_name_tv, item.getName());
        helper.addOnClickListener(R.id.item_close_iv);
        boolean closable = editMode == 1 && mode == 0 && helper.getLayoutPosition() >= 2;
        helper.getView(R.id.item_close_iv).setVisibility(closable ? View.VISIBLE : View.GONE);
    }
}
