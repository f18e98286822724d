/*
 * Watches the touch stream of a RecyclerView with a GestureDetector and reports a tap or a long
 * press as onItemClick or onLongClick, together with the holder of the row under the finger. A
 * touch that lands between rows reports nothing. The listener never takes over the touch stream,
 * so scrolling and the rows' own clicks keep working.
 */
package com.calbedor.main.me.ui.adapter.callback;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Turns taps and long presses on a RecyclerView's rows into onItemClick and onLongClick with the
 * row's view holder.
 */
public abstract class CardViewItemClickListener extends RecyclerView.SimpleOnItemTouchListener {

    private final RecyclerView mRecyclerView;
    private final GestureDetector mGestureDetector;

    public CardViewItemClickListener(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        mGestureDetector = new GestureDetector(recyclerView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                RecyclerView.ViewHolder vh = findHolder(e);
                if (vh != null) {
                    onItemClick(vh);
                }
                // The tap counts as handled even when no row was under it.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                RecyclerView.ViewHolder vh = findHolder(e);
                if (vh != null) {
                    onLongClick(vh);
                }
            }
        });
    }

    private RecyclerView.ViewHolder findHolder(MotionEvent e) {
        View child = mRecyclerView.findChildViewUnder(e.getX(), e.getY());
        // Null when the point falls in a gap or the padding, so neither callback fires.
        return child == null ? null : mRecyclerView.getChildViewHolder(child);
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        mGestureDetector.onTouchEvent(e);
        // The detector only watches; returning false leaves every event to the RecyclerView and
        // its children.
        return false;
    }

    public abstract void onItemClick(RecyclerView.ViewHolder vh);

    public abstract void onLongClick(RecyclerView.ViewHolder vh);
}
