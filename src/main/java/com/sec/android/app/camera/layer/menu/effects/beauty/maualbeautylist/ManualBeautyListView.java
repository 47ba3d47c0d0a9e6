/*
 * A RecyclerView that shows the manual beauty buttons and acts as the adapter's click listener.
 * Setup needs setPresenter before initialize, because initialize calls the presenter's
 * onInitialize, which calls back setAdapter before the layout and padding code reads mAdapter.
 * Tablets lay the buttons out vertically and other devices horizontally, and the list scrolls only
 * when there are more than four items. The background style is dark when the view lies past the
 * preview's bottom edge. Accepted clicks are passed on to the contract's ItemClickListener.
 */
package com.sec.android.app.camera.layer.menu.effects.beauty.maualbeautylist;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.util.AnimationUtil;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.layout.LayoutUtil;

import app.feature2.CameraFeature;
import feature.FeatureChecker;

public class ManualBeautyListView extends RecyclerView implements ManualBeautyListContract.View,
        ManualBeautyListAdapter.ItemClickListener {
    /**
     * Above four items the list scrolls, gets extra start padding and uses fixed item gaps; at
     * four or fewer the gaps spread the items over the list size.
     */
    private static final int MANUAL_BEAUTY_ITEM_SHOW_LIMIT = 4;
    private ManualBeautyListContract.ItemClickListener mItemClickListener;
    private ManualBeautyListAdapter mAdapter;
    private int mOrientation = 0;
    private ManualBeautyListContract.Presenter mPresenter;
    /**
     * Used only off tablets when checking the background area; it stays zero until setScreenHeight
     * is called.
     */
    private int mScreenHeight;

    public ManualBeautyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void updateListItemBackground(int position) {
        updateListItemBackground(isInBlackArea(this, position));
    }

    public void updateListItemBackground(boolean isDarkMode) {
        // XOR is true only when the value changes, so rows are rebound only on a real switch
        // between light and dark.
        if (mAdapter.isDarkMode() ^ isDarkMode) {
            mAdapter.setDarkMode(isDarkMode);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setPresenter(ManualBeautyListContract.Presenter presenter) {
        mPresenter = presenter;
    }

    public ManualBeautyListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void clear() {

    }

    @Override
    public void initialize() {
        setLayoutManager(new LinearLayoutManager(getContext(),
                FeatureChecker.isEnabled(CameraFeature.DEVICE_TABLET) ? LinearLayoutManager.VERTICAL : LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollHorizontally() {
                if (FeatureChecker.isEnabled(CameraFeature.DEVICE_TABLET)) {
                    return false;
                }
                return mAdapter.getItemCount() > MANUAL_BEAUTY_ITEM_SHOW_LIMIT;
            }

            @Override
            public boolean canScrollVertically() {
                if (FeatureChecker.isEnabled(CameraFeature.DEVICE_TABLET)) {
                    return mAdapter.getItemCount() > MANUAL_BEAUTY_ITEM_SHOW_LIMIT;
                }
                return false;
            }
        });
        addItemDecoration(new ContentsItemDecoration());

        // onInitialize calls back setAdapter, so mAdapter is set before updateLayout and the
        // scroll checks read it.
        mPresenter.onInitialize();
        if (!FeatureChecker.isEnabled(CameraFeature.DEVICE_TABLET)) {
            updateLayout();
        }
    }

    @Override
    public boolean onItemClick(View view, int position, CommandId cmdId) {
        // Clicking the button that is already selected does nothing, and returning false tells the
        // adapter to leave the selection unchanged.
        if (view.isSelected()) {
            return false;
        }
        boolean result = mPresenter.onItemClicked(position);
        if (result) {
            if (mItemClickListener != null) {
                mItemClickListener.onManualBeautyListItemClicked(cmdId);
            }
            // The button shows as selected at once, ahead of the adapter's full rebind.
            view.setSelected(true);
        }
        return result;
    }

    public void onOrientationChanged(int degrees) {
        mOrientation = degrees;
        if (mAdapter == null) {
            return;
        }
        mAdapter.setOrientation(mOrientation);
        // Only attached child views are animated; rows bound later take the rotation from the
        // adapter.
        for (int i = 0; i < mAdapter.getItemCount(); i++) {
            AnimationUtil.rotationAnimation(getChildAt(i), degrees);
        }
    }

    @Override
    public void setAdapter(ManualBeautyListAdapter adapter) {
        super.setAdapter(adapter);
        mAdapter = adapter;
        adapter.setItemClickListener(this);
    }

    @Override
    public void updateChildBackground(int position) {
        // Before the first layout, the view's position on screen is not final, so the check is
        // deferred.
        if (isLaidOut()) {
            updateListItemBackground(position);
        } else {
            // wait for the first layout before checking the view position
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself so the check runs once, on the first layout.
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    updateListItemBackground(position);
                }
            });
        }
    }

    private void updateLayout() {
        // With four or fewer items, the padding is left unchanged.
        if (mAdapter.getItemCount() > MANUAL_BEAUTY_ITEM_SHOW_LIMIT) {
            setPadding(getResources().getDimensionPixelSize(R.dimen.manual_beauty_item_start_margin_min_exceed), 0,
                    getResources().getDimensionPixelSize(R.dimen.manual_beauty_item_group_padding_end), 0);
        }
    }

    @Override
    public void setItemClickListener(ManualBeautyListContract.ItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    private boolean isInBlackArea(View view, int position) {
        if (FeatureChecker.isEnabled(CameraFeature.DEVICE_TABLET)) {
            return LayoutUtil.isInTabletBlackArea(view, position);
        }
        // Off tablets, the background is dark when the view's absolute Y, as computed from the
        // orientation and screen height, is greater than the given bottom value.
        return Util.getViewAbsolutePositionY(this, mOrientation, mScreenHeight) > position;
    }

    public void setScreenHeight(int screenHeight) {
        mScreenHeight = screenHeight;
    }

    public class ContentsItemDecoration extends ItemDecoration {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, View view, @NonNull RecyclerView parent,
                                   @NonNull RecyclerView.State state) {
            // Each item gets one trailing gap, to the right when horizontal and below when
            // vertical, and the last item gets one too.
            int count = mAdapter.getItemCount();
            int side_margin;
            if (count > MANUAL_BEAUTY_ITEM_SHOW_LIMIT) {
                side_margin = getResources().getDimensionPixelSize(R.dimen.manual_beauty_item_side_margin_min_exceed);
            }else {
                if (!FeatureChecker.isEnabled(CameraFeature.DEVICE_TABLET)) {
                    if (count < MANUAL_BEAUTY_ITEM_SHOW_LIMIT) {
                        // The leftover width is split across the spaces between items. For
                        // example, with a list width W, item size S and 3 items, the gap is (W -
                        // 3S) / 2. For 1 item, Math.max makes the divisor 1 instead of 0.
                        side_margin = (getResources().getDimensionPixelSize(R.dimen.manual_beauty_list_width) - (getResources().getDimensionPixelSize(R.dimen.manual_beauty_item_size) * count))/ Math.max(count - 1, 1);
                    } else {
                        side_margin = getResources().getDimensionPixelSize(R.dimen.manual_beauty_item_side_margin_default);
                    }
                } else {
                    // On tablets the leftover height is divided by the item count, so each of n
                    // items gets (H - nS) / n.
                    side_margin = (getResources().getDimensionPixelSize(R.dimen.manual_beauty_list_height) - (getResources().getDimensionPixelSize(R.dimen.manual_beauty_item_size) * count))/ count;
                }
            }
            if (!FeatureChecker.isEnabled(CameraFeature.DEVICE_TABLET)) {
                outRect.set(0, 0, side_margin, 0);
            } else {
                outRect.set(0, 0, 0, side_margin);
            }
        }
    }
}
