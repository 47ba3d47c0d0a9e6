/*
 * Holds one holder's flags for selection, focus, touchability and selection mode. The focus and
 * touch setters call back into the owning ViewHolder only when the value really changes, while the
 * selection setters just store the value.
 */
package com.sec.android.app.camera.layer.captureview.viewholder;

/**
 * State data class helper of {@link ViewHolder}
 */
public final class StateHelper {

    private final ViewHolder mViewHolder;
    private boolean mIsSelectable = false;
    private boolean mIsFocused = false;
    private boolean mIsItemTouchable = true;
    private boolean mIsSelectionMode = false;

    public StateHelper(ViewHolder holder) {
        mViewHolder = holder;
    }

    public boolean isFocused() {
        return mIsFocused;
    }

    public boolean isItemTouchable() {
        return mIsItemTouchable;
    }

    public boolean isSelectable() {
        return mIsSelectable;
    }

    public boolean isSelectionMode() {
        return mIsSelectionMode;
    }

    public void setFocused(boolean focused) {
        // The equality check stops repeated callbacks, which matters because VideoItemViewHolder
        // calls setFocused(false) from inside its own focus and state callbacks.
        if (mIsFocused == focused) {
            return;
        }
        mIsFocused = focused;
        mViewHolder.onFocusChanged(focused);
    }

    public void setItemTouchable(boolean touchable) {
        if (mIsItemTouchable == touchable) {
            return;
        }
        mIsItemTouchable = touchable;
        mViewHolder.onItemTouchableChanged(touchable);
    }

    public void setSelectable(boolean selectable) {
        mIsSelectable = selectable;
    }

    public void setSelectionMode(boolean enable) {
        mIsSelectionMode = enable;
    }
}
