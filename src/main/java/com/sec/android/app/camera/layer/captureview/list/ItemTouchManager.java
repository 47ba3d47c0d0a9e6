/*
 * Sends pinch gestures on a RecyclerView row to the capture ViewHolder under the first finger. A
 * down event records that holder. When a second finger lands and the item is touchable, the
 * gesture is claimed, so later moves, pointer-ups and cancels reach the holder's pinch-zoom
 * handler. Every event also passes through a gesture detector whose listener is this object.
 */
package com.sec.android.app.camera.layer.captureview.list;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.layer.captureview.viewholder.ViewHolder;

import java.util.Optional;

public class ItemTouchManager extends GestureDetector.SimpleOnGestureListener implements RecyclerView.OnItemTouchListener {
    private final GestureDetectorCompat mGestureDetector;
    /**
     * Replaced on each ACTION_DOWN and never cleared on up. It is null over empty space or a
     * holder of another type, which stops pinch forwarding until the next down.
     */
    private ViewHolder mTargetViewHolder = null;

    public ItemTouchManager(Context context) {
        mGestureDetector = new GestureDetectorCompat(context, this);
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTargetViewHolder = Optional.ofNullable(rv.findChildViewUnder(e.getX(), e.getY()))
                        .map(rv::getChildViewHolder)
                        .filter(viewHolder -> viewHolder instanceof ViewHolder)
                        .map(ViewHolder.class::cast)
                        .orElse(null);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (mTargetViewHolder != null && mTargetViewHolder.getStateHelper().isItemTouchable()) {
                    mTargetViewHolder.onPinchZoomTouchEvent(e);
                    // Returning true makes RecyclerView send the rest of the gesture here through
                    // onTouchEvent, instead of scrolling.
                    return true;
                }
                break;
            default:
                break;
        }
        return mGestureDetector.onTouchEvent(e);
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        mGestureDetector.onTouchEvent(e);
        if (mTargetViewHolder != null) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                case MotionEvent.ACTION_POINTER_DOWN:
                    if (mTargetViewHolder.getStateHelper().isItemTouchable()) {
                        mTargetViewHolder.onPinchZoomTouchEvent(e);
                    }
                    break;
                // These are forwarded without the touchable check, so the holder can end a pinch
                // that has already started.
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_POINTER_UP:
                    mTargetViewHolder.onPinchZoomTouchEvent(e);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Left empty, so a child's request to block interception changes nothing here.
     */
    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
