/*
 * Presents the white balance and tint buttons of the pro manual settings as a horizontal
 * RecyclerView that a presenter drives. initialize hands control to the presenter, which supplies
 * the adapter through setAdapter. From then on, each per-item call turns a pro item id into an
 * adapter position by looking it up in mProItemIdsPositionList, so setProItemIdsPositionList must
 * also have run. Ids 5 and 6 are the only ones this panel formats or selects: setItemData turns a
 * raw index into text from a string array, and setButtonText shows or hides that text. Methods
 * other than setItemData use adapter without a null check, so setAdapter must run before them.
 */
package com.sec.android.app.camera.shootingmode.pro.manualsetting.whitebalancetintpanel;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.shootingmode.pro.manualsetting.abstraction.AbstractPanelAdapter;
import com.sec.android.app.camera.shootingmode.pro.manualsetting.abstraction.AbstractPanelView;
import com.sec.android.app.camera.util.Util;

import app.camera2.DeviceUtils;

import java.util.List;

public class WhiteBalanceTintPanelView extends AbstractPanelView<WhiteBalanceTintPanelContract.Presenter>
        implements WhiteBalanceTintPanelContract.View {
    /**
     * Kept for building the item decoration in initialize.
     */
    public final Context context;
    /**
     * Bound to the main looper; clear drops everything queued on it.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Null until the presenter calls setAdapter; setItemData skips its work while it is null.
     */
    public WhiteBalanceTintPanelAdapter adapter;

    public WhiteBalanceTintPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), HORIZONTAL, false);
        // Lays the items out from the end of the row rather than from the start.
        linearLayoutManager.setStackFromEnd(true);
        setLayoutManager(linearLayoutManager);
    }

    @Override
    public void setItemClickListener(AbstractPanelAdapter.ItemClickListener listener) {
        adapter.setItemClickListener(listener);
    }

    /**
     * The panel is over the preview (a light background) while its rotated position is not below
     * the preview's bottom.
     */
    @Override
    public final void updateBackground(int previewBottom) {
        // High contrast only changes the light background; below the preview the dark drawable is
        // used either way. A position equal to previewBottom still counts as over the preview.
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

    @Override
    public AbstractPanelAdapter getViewAdapter() {
        return adapter;
    }

    @Override
    public final void initialize() {
        // The panel's size does not change with its items, and with no item animator, text and
        // selection changes show at once.
        setHasFixedSize(true);
        setItemAnimator(null);
        // A newly attached child takes the current orientation.
        addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
                // Recycled children can come back with an older rotation; the rotation is set only
                // when it differs from mOrientation.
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
        // Added once the presenter has run its initialisation.
        addItemDecoration(new WhiteBalanceTintItemDecoration(context));
    }

    @Override
    public void setProItemIdsPositionList(List<Integer> proItemIdsPositionList) {
        // Position i of the list holds the pro item id shown at adapter position i, so indexOf
        // gives an item's position; the list is kept as passed.
        this.mProItemIdsPositionList = proItemIdsPositionList;
    }

    public static final int DEFAULT_VALUE = 0;
    @Override
    public final void setItemData(int proItemId, int value) {
        Log.v("WhiteBalanceTintPanelView", "setItemData proItemId " + proItemId + " value " + value);
        if (adapter != null) {
            // 5: white balance (kelvin), 6: color tint
            if (proItemId == 5) {
                // value is used directly as the array index, so it must lie within kelvin_value;
                // for example, value 3 shows the fourth entry.
                String valueString = getContext().getResources().getStringArray(R.array.kelvin_value)[value];
                setButtonText(proItemId, valueString);
            } else if (proItemId == 6) {
                String valueString;
                // The tint offset marks the neutral tint, which shows no number; any other value
                // indexes color_tint_value directly.
                if (value == getContext().getResources().getInteger(R.integer.proslidemenu_tint_value_offset)) {
                    valueString = "";
                } else {
                    valueString = getContext().getResources().getStringArray(R.array.color_tint_value)[value];
                }
                setButtonText(proItemId, valueString);
            }
        }
    }

    @Override
    public final void setButtonText(int proItemId, String valueString) {
        // Ids other than 5 and 6 are ignored.
        if(proItemId != 5 && proItemId != 6) {
            return;
        }
        // A tint text of "0" is hidden in the same way as the offset value in setItemData.
        if(proItemId == 6 && valueString.equals("0")) {
            valueString = "";
        }
        // proItemId must be in the position list, otherwise indexOf gives -1 and the lookup fails.
        int pos = mProItemIdsPositionList.indexOf(proItemId);
        // An empty value string hides the value text.
        adapter.setButtonValueState(pos, !valueString.isEmpty());
        // When the text is hidden, the text held by the adapter is left as it was.
        if(!valueString.isEmpty()) {
            adapter.setText(pos, valueString);
        }
    }

    @Override
    public final void setSelectItem(int proItemId, boolean enable) {
        // Selecting one of the pair clears the other: setSelectItem(6, true) selects 6 and
        // deselects 5, and setSelectItem(5, true) deselects 6. Any other id deselects 5. Passing
        // false clears only the given item.
        adapter.setSelectItem(mProItemIdsPositionList.indexOf(proItemId), enable);
        if (enable) {
            int deselectProIem = 5;
            if (proItemId == 5) {
                deselectProIem = 6;
            }
            adapter.setSelectItem(mProItemIdsPositionList.indexOf(deselectProIem), false);
        }
    }

    @Override
    public void setButtonValueState(int proItemId, boolean visible) {
        adapter.setButtonValueState(mProItemIdsPositionList.indexOf(proItemId), visible);
    }

    @Override
    public void disableButton(int proItemId) {
        adapter.setEnabled(mProItemIdsPositionList.indexOf(proItemId), false);
    }

    @Override
    public void enableButton(int proItemId) {
        adapter.setEnabled(mProItemIdsPositionList.indexOf(proItemId), true);
    }

    /**
     * False when no view is bound at the item's position.
     */
    @Override
    public boolean isSelected(int proItemId) {
        WhiteBalanceTintPanelAdapter.ViewHolder holder = (WhiteBalanceTintPanelAdapter.ViewHolder)
                findViewHolderForAdapterPosition(mProItemIdsPositionList.indexOf(proItemId));
        return holder != null && holder.isSelected();
    }

    @Override
    public void setProItemColor(int proItemId, int color) {
        // Only a bound holder is recoloured; nothing here stores the colour for a later bind.
        WhiteBalanceTintPanelAdapter.ViewHolder holder = (WhiteBalanceTintPanelAdapter.ViewHolder)
                findViewHolderForAdapterPosition(mProItemIdsPositionList.indexOf(proItemId));
        if (holder != null) {
            holder.setTextColor(color);
        }
    }

    /**
     * Before the first layout the update waits for one global layout pass.
     */
    @Override
    public void initButtonBackground(int blackAreaBottomPosition) {
        // Stored so that a deferred update uses the latest value, even if this is called again
        // before layout.
        mBlackAreaBottomPosition = blackAreaBottomPosition;
        if (isLaidOut()) {
            updateButtonBackground(mBlackAreaBottomPosition);
            return;
        }
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so the update runs for this one layout pass only.
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                updateButtonBackground(mBlackAreaBottomPosition);
            }
        });
    }

    /**
     * The two items always fit, so the panel only fades in from the given position.
     */
    @Override
    public void showWithAnimation(int startPosition, int lastCompletelyVisibleItemPosition) {
        // Scrolled before showing, so the panel appears already at startPosition.
        scrollToPosition(startPosition);
        show();
    }

    @Override
    public final void clear() {
        // A null token removes every pending callback and message on the handler.
        handler.removeCallbacksAndMessages(null);
        // Taps after clear no longer reach the old listener.
        adapter.setItemClickListener(null);
    }

    @Override
    public void setAdapter(WhiteBalanceTintPanelAdapter wbTintAdapter) {
        Log.v("WhiteBalanceTintPanelView", "adapter set");
        // Stored in the field before the base call so that getViewAdapter and the per-item methods
        // use this adapter.
        adapter = wbTintAdapter;
        super.setAdapter(wbTintAdapter);
    }

}
