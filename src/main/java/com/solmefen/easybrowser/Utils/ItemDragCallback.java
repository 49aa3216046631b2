package com.solmefen.easybrowser.Utils;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;

public class ItemDragCallback extends ItemDragAndSwipeCallback {
    public ItemDragCallback(BaseItemDraggableAdapter adapter) {
        super(adapter);
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return super.getMovementFlags(recyclerView, viewHolder);
    }

    /** Items at positions 0 and 1 can neither be moved nor be drop targets. */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Both the dragged item and the drop target must be past position 1. A position of NO_POSITION,
        // reported for a holder with no adapter position, is refused too.
        return viewHolder.getAdapterPosition() != 0 && viewHolder.getAdapterPosition() != 1 && viewHolder.getAdapterPosition() != RecyclerView.NO_POSITION && target.getAdapterPosition() != 0 && target.getAdapterPosition() != 1 && target.getAdapterPosition() != RecyclerView.NO_POSITION;
    }
}
