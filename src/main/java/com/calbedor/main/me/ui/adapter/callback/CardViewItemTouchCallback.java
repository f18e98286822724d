package com.calbedor.main.me.ui.adapter.callback;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * Drag-to-reorder for the card list: rows move up and down only, started by the caller's
 * startDrag (long press), and the adapter moves its data in onMove. No swipe.
 */
public class CardViewItemTouchCallback extends ItemTouchHelper.Callback {

    public interface onMoveListener {
        void onMove(int fromPosition, int toPosition);
    }

    public interface OnDragListener {
        void onFinishDrag();
    }

    private final onMoveListener mMoveListener;
    private OnDragListener mDragListener;

    public CardViewItemTouchCallback(onMoveListener moveListener, Context context) {
        mMoveListener = moveListener;
    }

    public CardViewItemTouchCallback setOnDragListener(OnDragListener listener) {
        mDragListener = listener;
        return this;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Up and down only; zero swipe flags mean onSwiped is never called.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // Drag starts from the click listener's long press, not a second time from here.
        return false;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Returning true tells ItemTouchHelper the move happened, so the listener has to move its
        // data and notify the adapter.
        mMoveListener.onMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    /**
     * Empty because no swipe direction is allowed.
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // clearView runs when the dragged row is released, so onFinishDrag marks the end of one
        // drag.
        super.clearView(recyclerView, viewHolder);
        if (mDragListener != null) {
            mDragListener.onFinishDrag();
        }
    }
}
