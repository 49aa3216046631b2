/*
 * Shows menu entries in a RecyclerView, each row built from item_bottom_menu with an icon and a
 * label, and passes row taps to one optional listener. Rows are inflated in onCreateViewHolder and
 * filled in onBindViewHolder, which also sets the label's selected state and attaches the click
 * handler.
 */
package com.solmefen.easybrowser.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solmefen.easybrowser.Ui.bean.MenuItemBean;
import com.easybrowser.browser.coolbrowser.R;

import java.util.List;

public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.ItemHolder> {

    private List<MenuItemBean> items;
    /**
     * Checked when a row is tapped, not when it is bound, so a listener set after rows are shown
     * still gets their taps; while it is null, taps do nothing.
     */
    private MenuItemClick menuItemClick;

    public MenuAdapter(List<MenuItemBean> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return (items == null) ? 0 : items.size();
    }

    public void setMenuItemClick(MenuItemClick menuItemClick) {
        this.menuItemClick = menuItemClick;
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        // The final local is captured by the click handler, so a tap reports the item bound at
        // this position.
        final MenuItemBean itemBean = items.get(position);
        holder.item_bottom_tv.setText(itemBean.getDescription());
        holder.item_bottom_iv.setImageResource(itemBean.getDescription_icon());
        // State 0 selects the label and any other value clears it; both branches are needed
        // because holders are reused and would otherwise keep the previous item's state.
        if (itemBean.getState() == 0) {
            holder.item_bottom_tv.setSelected(true);
        } else {
            holder.item_bottom_tv.setSelected(false);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (menuItemClick != null) {
                    menuItemClick.menuClick(itemBean);
                }
            }
        });
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_bottom_menu,
                        parent, false);
        return new ItemHolder(view);
    }

    public class ItemHolder extends RecyclerView.ViewHolder {

        private ImageView item_bottom_iv;
        private TextView item_bottom_tv;

        /**
         * The two child views are looked up once per holder, so binding does not search the row
         * again.
         */
        public ItemHolder(View itemView) {
            super(itemView);
            item_bottom_iv = itemView.findViewById(R.id.item_bottom_iv);
            item_bottom_tv = itemView.findViewById(R.id.item_bottom_tv);
        }
    }


    public interface MenuItemClick {
        void menuClick(MenuItemBean itemBean);
    }
}
