/*
 * Base RecyclerView for a pro settings panel that updates items by position or by item id and
 * handles show, hide and orientation tracking. Ids are turned into adapter positions through
 * mProItemIdsPositionList, which subclasses must set before any setItemChanged call.
 * updateButtonBackground compares the panel's on-screen Y position with the bottom of a dark area.
 * Only when the result changes does it tell the adapter to mark one item dark or light. The
 * adapter comes from the abstract getViewAdapter.
 */
package com.sec.android.app.camera.shootingmode.pro.manualsetting.abstraction;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.shootingmode.pro.util.ProConstants;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.layout.LayoutUtil;
import app.feature.ConfigHolder;
import app.feature2.CameraFeature;

import java.util.List;

public abstract class AbstractPanelView<P extends AbstractPanelContract.Presenter> extends RecyclerView
        implements AbstractPanelContract.View<P> {

    private static final String TAG = "AbstractPanelView";

    protected P mPresenter;
    protected int mOrientation;
    protected int mBlackAreaBottomPosition;
    /**
     * Item ids in adapter order: an id's index here is its row position. This class never assigns
     * it.
     */
    protected List<Integer> mProItemIdsPositionList;

    public enum BackgroundState {
        IDLE,
        LIGHT,
        DARK
    }
    /**
     * Starts as IDLE, a value updateButtonBackground never computes, so the first call always
     * pushes a state to the adapter.
     */
    private BackgroundState mBackgroundState = BackgroundState.IDLE;

    public AbstractPanelView(Context context) {
        super(context);
    }

    public AbstractPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbstractPanelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setPresenter(P presenter) {
        mPresenter = presenter;
    }

    public int getItemCount() {
        return getViewAdapter().getItemCount();
    }

    public void hide() {
        // INVISIBLE keeps the panel's layout space, unlike GONE.
        setVisibility(INVISIBLE);
    }

    public void onOrientationChanged(int orientation) {
        mOrientation = orientation;
    }

    /**
     * Rebinds the row whose index in mProItemIdsPositionList matches the id.
     */
    public void setItemChanged(int itemId) {
        int itemPosition = mProItemIdsPositionList.indexOf(itemId);
        getViewAdapter().notifyItemChanged(itemPosition);
    }

    @Override
    public void setItemProperty(int position, boolean isSlideAnimationSupported) {
        getViewAdapter().setSlideAnimationSupported(position, isSlideAnimationSupported);
    }

    /**
     * Alpha is reset to 0 before the view becomes visible, so each show fades in over 200 ms from
     * transparent, even if the view was left fully opaque.
     */
    public void show() {
        setAlpha(0f);
        setVisibility(VISIBLE);
        animate().alpha(1f).setDuration(200L);
    }

    @Override
    public void updateBackground(int position) {
    }

    @Override
    public void updateButtonBackground(int position) {
        mBlackAreaBottomPosition = position;
        // Absolute Y of the panel, computed for the current orientation and height.
        int panelPosition = Util.getViewAbsolutePositionY(this, mOrientation, getHeight());
        BackgroundState state;

        if (ConfigHolder.isSupported(CameraFeature.DEVICE_TABLET)) {
            state = LayoutUtil.isInTabletBlackArea(this, mBlackAreaBottomPosition)
                    ? BackgroundState.DARK : BackgroundState.LIGHT;
        } else {
            // On phones, a panel at Y 1800 with a dark area bottom of 1700 gives DARK; at 1600 it
            // gives LIGHT.
            state = panelPosition > mBlackAreaBottomPosition
                    ? BackgroundState.DARK : BackgroundState.LIGHT;
        }

        // Acting only on a change avoids rebinding on repeated calls that give the same result.
        if (mBackgroundState != state) {
            mBackgroundState = state;
            boolean isDarkBackground = state.equals(BackgroundState.DARK);
            // The marked item is the last of PRO_LITE_COLLAPSED_PANEL_ITEMS on tablets and item 0
            // otherwise; for example, a collapsed list of 4 gives position 3.
            int realPosition = ConfigHolder.isSupported(CameraFeature.DEVICE_TABLET)
                    ? ProConstants.PRO_LITE_COLLAPSED_PANEL_ITEMS.size() - 1
                    : 0;
            getViewAdapter().onUpdateBackground(realPosition, isDarkBackground);
        }
    }

    public abstract AbstractPanelAdapter getViewAdapter();

    /**
     * Passes the flag as a RecyclerView payload, so the adapter can rebind the row partially
     * through onBindViewHolder with payloads.
     */
    public void setItemChanged(int proItemId, boolean flag) {
        int itemPosition = mProItemIdsPositionList.indexOf(proItemId);
        getViewAdapter().notifyItemChanged(itemPosition, flag);
    }

    /**
     * Works like the flag version but with a text payload; the id and text are first logged at
     * verbose level.
     */
    public void setItemChanged(int proItemId, String text) {
        Log.v(TAG, "proItemId " + proItemId + " text " + text);
        int itemPosition = mProItemIdsPositionList.indexOf(proItemId);
        getViewAdapter().notifyItemChanged(itemPosition, text);
    }
}
