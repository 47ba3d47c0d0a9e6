package com.sec.android.app.camera.shootingmode.pro.manualsetting.quatavik;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.shootingmode.pro.manualsetting.abstraction.AbstractPanelAdapter;
import com.sec.android.app.camera.shootingmode.pro.manualsetting.abstraction.AbstractPanelView;
import com.sec.android.app.camera.shootingmode.pro.util.ProUtil;
import com.sec.android.app.camera.util.Util;

import app.camera2.DeviceUtils;

import java.util.List;

/**
 * The collapsed pro panel that ProView, ProVideoView, ProLiteView and ProLiteVideoView show: a
 * horizontal row of the items QuataVikPresenter hands in through setAdapter (0 reset, 1 ISO,
 * 2 shutter speed, 3 exposure value, 4 focus, 5 white balance, 6 tint). A proItemId becomes an
 * adapter position through its index in the position list.
 */
public class QuataVikView extends AbstractPanelView<QuataVikContract.Presenter> implements QuataVikContract.View {
    /**
     * Bound to the main looper. clear() drops everything still queued on it.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public QuataVikAdapter adapter;

    public QuataVikView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(getContext(), HORIZONTAL, false));
    }

    @Override
    public void setAdapter(@Nullable QuataVikAdapter adapter) {
        Log.v("QuataVikView", "adapter set");
        // The typed field is set before the RecyclerView gets the adapter, so the other methods
        // reach items and selection without casting.
        this.adapter = adapter;
        super.setAdapter(adapter);
    }

    @Override
    public QuataVikAdapter getViewAdapter() {
        return adapter;
    }

    @Override
    public void setItemClickListener(@Nullable AbstractPanelAdapter.ItemClickListener listener) {
        // adapter is only assigned in setAdapter() (the presenter's onInitialize), so this call
        // must come after initialize().
        adapter.setItemClickListener(listener);
    }

    @Override
    public void setProItemIdsPositionList(@Nullable List<Integer> proItemIdsPositionList) {
        this.mProItemIdsPositionList = proItemIdsPositionList;
    }

    @Override
    public final void initialize() {
        setHasFixedSize(true);
        // With no item animator, value and selection updates redraw without change animations.
        setItemAnimator(null);
        // A newly attached child takes the current orientation.
        addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
                if (view.getRotation() != (float) mOrientation) {
                    view.setRotation((float) mOrientation);
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
            }
        });
        // The presenter builds the items and hands the adapter to setAdapter.
        mPresenter.onInitialize();
    }

    /**
     * value indexes the item's resource array directly (the presenter has already taken the
     * setting's offset off), so it must lie within the array bounds.
     */
    @Override
    public final void setItemData(int proItemId, int value) {
        Log.v("QuataVikView", "proItemId " + proItemId + " value " + value);
        if (adapter != null) {
            switch (proItemId) {
                case 3: {
                    String text = getResources().getStringArray(R.array.exposure_value)[value];
                    // The middle of the array is an exposure value of 0, shown with a ± sign.
                    if (value == CameraSettings.EXPOSURE_VALUE_MAX) {
                        text = "\u00b1" + text;
                    }
                    setButtonText(proItemId, text);
                    break;
                }
                case 1: {
                    String text = getResources().getStringArray(R.array.iso_value)[value];
                    setButtonText(proItemId, text);
                    break;
                }
                case 2: {
                    // The presenter passes the 1-based setting less one.
                    String text = ProUtil.getShutterSpeedString(getContext(), value + 1);
                    setButtonText(proItemId, text);
                    break;
                }
                case 5: {
                    String text = getResources().getStringArray(R.array.kelvin_value)[value];
                    setButtonText(proItemId, text);
                    break;
                }
                case 6: {
                    String text = getResources().getStringArray(R.array.color_tint_value)[value];
                    setButtonText(proItemId, text);
                    break;
                }
                case 4: {
                    setButtonText(proItemId, ProUtil.getFixedFocusString(value));
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * The label is stored in the item and the row rebinds its text from it (any string payload
     * but the update payload reloads the label).
     */
    @Override
    public final void setButtonText(int proItemId, String text) {
        int position = mProItemIdsPositionList.indexOf(proItemId);
        adapter.setText(position, text);
        if (position >= 0) {
            setItemChanged(proItemId, text);
        }
    }

    @Override
    public void setButtonValueState(int proItemId, boolean visible) {
        adapter.setButtonValueState(mProItemIdsPositionList.indexOf(proItemId), visible);
    }

    @Override
    public final void setSelectItem(int proItemId, boolean selected) {
        adapter.setSelectItem(mProItemIdsPositionList.indexOf(proItemId), selected);
    }

    @Override
    public final void disableButton(int proItemId) {
        Log.v("QuataVikView", "disableButton proItemId " + proItemId);
        setButtonEnabled(proItemId, false);
    }

    @Override
    public final void enableButton(int proItemId) {
        setButtonEnabled(proItemId, true);
    }

    /**
     * The row re-reads its enabled state on the update payload.
     */
    private void setButtonEnabled(int proItemId, boolean enabled) {
        int position = mProItemIdsPositionList.indexOf(proItemId);
        if (position < 0) {
            return;
        }
        adapter.setEnabled(position, enabled);
        setItemChanged(proItemId, getContext().getString(R.string.pro_button_update_payload));
    }

    /**
     * False when no view is bound at the item's position.
     */
    @Override
    public boolean isSelected(int proItemId) {
        QuataVikAdapter.ViewHolder holder = (QuataVikAdapter.ViewHolder)
                findViewHolderForAdapterPosition(mProItemIdsPositionList.indexOf(proItemId));
        return holder != null && holder.isSelected();
    }

    @Override
    public void setProItemColor(int proItemId, int color) {
        QuataVikAdapter.ViewHolder holder = (QuataVikAdapter.ViewHolder)
                findViewHolderForAdapterPosition(mProItemIdsPositionList.indexOf(proItemId));
        if (holder != null) {
            holder.setTextColor(color);
        }
    }

    /**
     * The panel is over the preview (a light background) while its rotated position is not below
     * the preview's bottom.
     */
    @Override
    public final void updateBackground(int previewBottom) {
        boolean isHighContrast = DeviceUtils.isHighContrastEnabled(getContext());
        if (Util.getViewAbsolutePositionY(this, mOrientation, getHeight()) <= previewBottom) {
            if (isHighContrast) {
                setBackground(getContext().getDrawable(R.drawable.pro_collapsed_panel_high_contrast_background));
            } else {
                setBackground(getContext().getDrawable(R.drawable.pro_collapsed_panel_background));
            }
        } else {
            setBackground(getContext().getDrawable(R.drawable.pro_collapsed_panel_dark_background));
        }
    }

    /**
     * Before the first layout the update waits for one global layout pass.
     */
    @Override
    public void initButtonBackground(int blackAreaBottomPosition) {
        mBlackAreaBottomPosition = blackAreaBottomPosition;
        if (isLaidOut()) {
            updateButtonBackground(mBlackAreaBottomPosition);
            return;
        }
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                updateButtonBackground(mBlackAreaBottomPosition);
            }
        });
    }

    /**
     * Scrolls the given item into view, then fades the panel in.
     */
    @Override
    public void showWithAnimation(int startPosition, int lastCompletelyVisibleItemPosition) {
        scrollToPosition(startPosition);
        show();
    }

    @Override
    public final void clear() {
        // The null token removes every pending callback and message.
        handler.removeCallbacksAndMessages(null);
        if (adapter != null) {
            adapter.setItemClickListener(null);
        }
    }
}
