/*
 * Feeds a RecyclerView of zoom lens buttons from a list of LensData and diffs changes with the
 * item callback given here. updateData swaps in a new category, list and default value together,
 * and records the old and new item counts before the diff runs. Binding works out each button's
 * selected state from the category and the default value. The holder's layout is picked from the
 * item's lens type. Click and touch listeners, dark mode and orientation are set from outside and
 * read when holders are bound, clicked or touched.
 */
package com.sec.android.app.camera.layer.keyscreen.zoom.lenslist;

import app.feature.ConfigHolder;

import app.camera.settings.MenuKeyMap;

import android.content.Context;
import android.util.Log;
import android.util.Range;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.feature2.CameraFeature;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.ZoomManager;
import com.sec.android.app.camera.layer.keyscreen.zoom.data.ZoomDefaultValue;
import com.sec.android.app.camera.layer.keyscreen.zoom.widget.ZoomLensButton;


import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class ZoomLensListAdapter extends ListAdapter<ZoomManager.LensData, ZoomLensListAdapter.ViewHolder> {
    private static final String TAG = "ZoomLensListAdapter";
    private final Context mContext;
    private ZoomManager.ZoomCategory mZoomCategory;
    private ZoomDefaultValue mDefaultValue;
    private List<ZoomManager.LensData> mNextItemList;
    private int mNextItemCount;
    private int mPreviousItemCount;
    private int mOrientation;
    private View.OnClickListener mClickListener;
    private View.OnTouchListener mTouchListener;
    private boolean mIsDarkMode;


    public ZoomLensListAdapter(Context context, ZoomManager.ZoomCategory zoomCategory, ZoomDefaultValue defaultValue,
                               DiffUtil.ItemCallback<ZoomManager.LensData> itemCallback) {
        super(itemCallback);
        mContext = context;
        mPreviousItemCount = 0;
        mNextItemCount = 0;
        mNextItemList = new ArrayList<>();
        mZoomCategory = zoomCategory;
        mDefaultValue = defaultValue;
        // Starts from an empty list. mNextItemList is the same object as the submitted list until
        // updateData replaces both.
        submitList(mNextItemList);
    }

    /**
     * Applies the selection rule for each category. Exact-value categories match only an equal
     * zoom value. Lens categories compare the lens type mapped from the item's command id with the
     * default lens type. Any other category selects nothing.
     */
    private boolean isSelectedItem(List<ZoomManager.LensData> itemList, int position) {
        switch (mZoomCategory) {
            case LEVEL:
                // Each LEVEL item owns the zoom values from its own value up to one below the next
                // item's value. For example, with values 10, 20, 40 and a default of 25, index 0
                // covers 10..19 and index 1 covers 20..39, so only index 1 is selected.
                // Neighbouring values must rise by at least one, or the upper bound falls below
                // the lower and Range throws.
                if (position < itemList.size() - 1) {
                    return new Range<>(itemList.get(position).getZoomValue(),
                            itemList.get(position + 1).getZoomValue() - 1)
                            .contains(mDefaultValue.getZoomValue());
                } else {
                    // The last item has no upper neighbour, so it owns everything at or above its
                    // value. In the example above, 40 <= 25 is false, so it stays unselected.
                    return itemList.get(position).getZoomValue() <= mDefaultValue.getZoomValue();
                }

            case SUPER_STEADY:
            case HYPER_LAPSE:
            case FOV:
            case AUTO_FRAMING:
            case FRONT_LENS_AND_LEVEL:
                return itemList.get(position).getZoomValue() == mDefaultValue.getZoomValue();

            case LENS:
            case LENS_AND_LEVEL:
            case LENS_NAME_AND_LEVEL:
            case FRONT_LENS_SINGLE_TAKE:
                return MenuKeyMap.getValue(itemList.get(position).getCommandId()) == mDefaultValue.getLensType();

            default:
                return false;
        }
    }

    public ZoomDefaultValue getDefaultValue() {
        return mDefaultValue;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the item's lens type, which onCreateViewHolder maps to one of three
        // layouts.
        return getItem(position).getLensType();
    }

    public int getNextItemCount() {
        return mNextItemCount;
    }

    public int getPreviousItemCount() {
        return mPreviousItemCount;
    }

    public ZoomManager.ZoomCategory getZoomCategory() {
        return mZoomCategory;
    }

    public boolean isSelectedChild(int position) {
        return isSelectedItem(getCurrentList(), position);
    }

    public boolean isSelectedInNextItems(ZoomManager.LensData lensData) {
        // Searches the pending list by equals rather than the shown list, so selection can be
        // checked against data still being diffed. An item that is not found is reported
        // unselected.
        int position = mNextItemList.indexOf(lensData);
        if (position == -1) {
            return false;
        }

        return isSelectedItem(mNextItemList, position);
    }

    public void setClickListener(View.OnClickListener listener) {
        mClickListener = listener;
    }

    public void setDarkMode(boolean isDarkMode) {
        mIsDarkMode = isDarkMode;
    }

    public void setOrientation(int layoutOrientation) {
        mOrientation = layoutOrientation;
    }

    public void setTouchListener(View.OnTouchListener listener) {
        mTouchListener = listener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(ViewDataBinding viewBinding) {
            super(viewBinding.getRoot());
            ZoomLensButton buttonView = (ZoomLensButton) viewBinding.getRoot();
            buttonView.setViewBinding(viewBinding);
            buttonView.setOnClickListener(view -> {
                // A holder that is being removed, or is not yet bound, reports NO_POSITION, and
                // its click is dropped with a warning.
                if (getBindingAdapterPosition() == RecyclerView.NO_POSITION) {
                    Log.w(TAG, "onClick : Returned because the view is not bound.");
                    return;
                }
                // A null listener is skipped through the Optional. Otherwise CallbackRouter calls
                // it with the clicked view.
                Optional.ofNullable(mClickListener).ifPresent(new CallbackRouter(view, 1));
            });
            // The touch is routed through ViewTouchRouter selector 0 back to onButtonTouch on this
            // holder.
            buttonView.setOnTouchListener(new ViewTouchRouter(this, 0));
        }

        public static boolean handleTouch(ViewHolder holder, View view, MotionEvent event) {
            return holder.onButtonTouch(view, event);
        }

        public static void dispatchClick(View view, View.OnClickListener listener) {
            listener.onClick(view);
        }

        /**
         * Returns false, meaning not consumed, when no touch listener is set or the holder is
         * unbound. Otherwise it returns the listener's own result.
         */
        private boolean onButtonTouch(View view, MotionEvent event) {
            if (mTouchListener == null) {
                return false;
            }
            if (getBindingAdapterPosition() == RecyclerView.NO_POSITION) {
                Log.w(TAG, "onTouch : Returned because the view is not bound.");
                return false;
            }
            return mTouchListener.onTouch(view, event);
        }
    }

    public void updateData(ZoomManager.ZoomCategory nextZoomCategory, List<ZoomManager.LensData> nextItemDataList, ZoomDefaultValue nextDefaultValue, Runnable commitCallback) {
        mZoomCategory = nextZoomCategory;
        // The previous count is read before submitList, while getItemCount still reflects the old
        // list.
        mPreviousItemCount = getItemCount();
        mNextItemCount = nextItemDataList.size();
        mNextItemList = nextItemDataList;
        // Category and default value change before the list is submitted, so any bind during the
        // diff already uses the new selection rule. commitCallback runs once ListAdapter commits
        // the new list.
        mDefaultValue = nextDefaultValue;
        submitList(nextItemDataList, commitCallback);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A NOT_SUPPORT category leaves the holder unbound, so the view keeps whatever it showed
        // before.
        if (mZoomCategory == ZoomManager.ZoomCategory.NOT_SUPPORT) {
            Log.i(TAG, "mZoomCategory is NOT_SUPPORT");
            return;
        }
        // Selection is read from getCurrentList, which is the list this position indexes.
        boolean selected = isSelectedChild(position);
        Log.i(TAG, "onBindViewHolder : position=" + position + ", getItemCount()=" + getItemCount() + ", isSelected=" + selected + " orientation=" + mOrientation);
        ZoomManager.LensData lensData = getItem(position);
        ZoomLensButton buttonView = (ZoomLensButton) holder.itemView;
        buttonView.initialize(lensData.getCommandId(), lensData.getZoomValue(),
                mZoomCategory, selected, mDefaultValue.getZoomValue(), mIsDarkMode,
                position, getItemCount());
        buttonView.rotateView(mOrientation, false);
        buttonView.updateContentDescription();

        // On tablets, the background view lays itself out again after initialize has changed the
        // button.
        if (ConfigHolder.isEnabled(CameraFeature.DEVICE_TABLET)) {
            buttonView.getDynamicBackgroundView().requestLayout();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.i(TAG, "onCreateViewHolder");
        // Each layout's binding is the one the app's DataBinderMapperImpl builds for it.
        switch (viewType) {
            // Lens type 2 gets the image button layout and 1 the name button layout. Every other
            // value, including unknown ones, falls to the text button layout.
            case 2:
                ViewDataBinding imageBinding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.zoom_lens_image_button, parent, false);
                return new ViewHolder(imageBinding);
            case 1:
                ViewDataBinding nameBinding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.zoom_lens_name_button, parent, false);
                return new ViewHolder(nameBinding);
            default:
                ViewDataBinding textBinding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.zoom_lens_text_button, parent, false);
                return new ViewHolder(textBinding);
        }
    }

    @Override
    public void onViewDetachedFromWindow(ViewHolder viewHolder) {
        // Stops any view animation on the button before it leaves the window, so a recycled holder
        // does not carry it over.
        viewHolder.itemView.clearAnimation();
        super.onViewDetachedFromWindow(viewHolder);
    }
}
