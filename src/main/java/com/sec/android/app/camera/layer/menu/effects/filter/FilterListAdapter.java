/*
 * Binds the filter list. View type 0 rows show a filter thumbnail with either a source badge or a
 * delete button. View types -1 and -2 become invisible spacers sized from the list's start and end
 * margins. Item ids are the items' indexes and stay stable. Each row is a live-thumbnail observer
 * that receives a shared source bitmap plus per-item crop rects, and attach and detach are
 * reported to the item listener. On phones each row also rotates its content view to the current
 * orientation.
 */
package com.sec.android.app.camera.layer.menu.effects.filter;

import app.feature.ConfigHolder;

import app.feature2.CameraFeature;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.menu.effects.abstraction.AbstractFilterListAdapter;
import com.sec.android.app.camera.layer.menu.effects.abstraction.FilterThumbnailController;
import com.sec.android.app.camera.util.AnimationUtil;

import camera.interfaces.menu.AtomicRefSetter;
import camera.interfaces.menu.ScanItemInfo;

import app.ui.EaseInterpolator;

import app.camera.databinding.FilterItemBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicReference;

public class FilterListAdapter extends AbstractFilterListAdapter {
    /**
     * mItemEventListener is cast to this type on attach and detach, so any listener set on this
     * adapter must implement it.
     */
    public interface ItemEventListener extends AbstractFilterListAdapter.ItemEventListener {
        void onAttached(FilterThumbnailController.FilterLiveThumbnailObserver holder, int position);
        void onDetached(FilterThumbnailController.FilterLiveThumbnailObserver holder, int position);
    }

    public class InvisibleViewHolder extends ViewHolder {
        public InvisibleViewHolder(FilterItemBinding binding, int listWidthOrHeight, int padding) {
            super(binding);

            int sideMargin = (int)mContext.getResources().getDimension(R.dimen.filter_list_item_side_margin);
            // Spacer length is half of the list length left after one item, minus three side
            // margins and the padding. For a list of 1080, an item of 200, a side margin of 10 and
            // a padding of 20: 880 / 2 = 440, then 440 - 30 - 20 = 390.
            int height = (int)((listWidthOrHeight - mContext.getResources().getDimension(R.dimen.filter_list_menu_item_size)) / 2);
            height -= sideMargin * 3 + padding;
            // Phones set the spacer's width and tablets its height, matching the axis that
            // onCreateViewHolder measures.
            if ( !ConfigHolder.getBoolean(CameraFeature.DEVICE_TABLET) )
                mViewBinding.container.getLayoutParams().width = height;
            else
                mViewBinding.container.getLayoutParams().height = height;
            // INVISIBLE, not GONE, so the spacer still takes its space in the layout.
            mViewBinding.container.setVisibility(View.INVISIBLE);
        }
    }

    public class ViewHolder extends AbstractFilterListAdapter.ViewHolder implements FilterThumbnailController.FilterLiveThumbnailObserver {
        public ViewHolder(FilterItemBinding viewBinding) {
            super(viewBinding);
        }

        /**
         * These static bridges let the adapter reach the holder's private handlers.
         */
        public static void applyOrientation(ViewHolder vh, int orientation) {
            vh.onOrientationChanged(orientation);
        }

        public static void applyAttached(ViewHolder vh) {
            vh.onViewAttachedToWindow();
        }

        private void onOrientationChanged(int orientation) {
            // A thumbnail scaled below 1 is the shrunk state given to disabled items in
            // onBindViewHolder. For those rows the rotation is animated; other rows are set at
            // once.
            if (mViewBinding.thumbnail.getScaleX() < 1) {
                AnimationUtil.rotationAnimation(mViewBinding.rotationView,
                        orientation);
            } else {
                mViewBinding.rotationView.setRotation(orientation);
            }
        }

        private void onViewAttachedToWindow() {
            // Reapplies the stored orientation so a newly attached or recycled row does not keep
            // an old rotation.
            mViewBinding.rotationView.setRotation(mOrientation);
        }

        @Override
        public void onLiveThumbnailAvailable(HashMap<Integer, Rect> mapSrcThumbnailRect, Bitmap srcThumbnail) {
            // Holders with an invalid position are skipped, because that position is used to index
            // mItemList below.
            if (!isValidPosition(getBindingAdapterPosition())) {
                return;
            }

            // Each item takes the crop rect keyed by its own index; items without one fall back to
            // the rect under key 0.
            if (mapSrcThumbnailRect.containsKey(mItemList.get(getBindingAdapterPosition()).getIndex())) {
                setBitmap(mapSrcThumbnailRect.get(mItemList.get(getBindingAdapterPosition()).getIndex()), srcThumbnail);
            } else {
                setBitmap(mapSrcThumbnailRect.get(0), srcThumbnail);
            }
        }
    }

    public FilterListAdapter(Context context, ArrayList<ScanItemInfo> items, int orientation) {
        super(context, items, orientation);

        // Stable ids require getItemId to give each item a fixed value, which here is the item
        // index.
        setHasStableIds(true);
    }

    /**
     * Maps a source key to a badge drawable. Null, empty and the literal string "null" give 0, as
     * do keys without a case, and setBackgroundResource(0) then shows no badge.
     */
    private int getBadgeResourceID(String key) {
        if (key == null || "".equals(key) || "null".equals(key)) {
            return 0;
        }

        int resourceID = R.drawable.camera_effect_ic_3rd_line;
        switch (key) {
            case "UCam":
                resourceID = R.drawable.camera_effect_ic_3rd_ucam;
                break;
            case "B612":
                resourceID = R.drawable.camera_effect_ic_3rd_b612;
                break;
            case "CandyCamera":
                resourceID = R.drawable.camera_effect_ic_3rd_candy;
                break;
            case "Camera360_Filter":
            case "Camera360":
                resourceID = R.drawable.camera_effect_ic_3rd_camera360;
                break;
            case "Seerslab":
            case "Seerslab Inc":
                resourceID = R.drawable.camera_effect_ic_3rd_seerslab;
                break;
            case "aillis":
                resourceID = R.drawable.camera_effect_ic_3rd_line;
                break;
            default:
                resourceID = 0;
        }
        return resourceID;
    }

    private void showFilterItemDeleteAnimation(Button deleteButton) {
        // Resetting to zero scale and zero alpha first makes the pop-in start from hidden, even if
        // the button was already showing.
        deleteButton.setScaleX(0);
        deleteButton.setScaleY(0);
        deleteButton.setAlpha(0f);
        deleteButton.setVisibility(View.VISIBLE);
        deleteButton.animate()
                .scaleX(1)
                .scaleY(1)
                .alpha(1)
                .setInterpolator(new EaseInterpolator(5))
                .setDuration(mContext.getResources().getInteger(R.integer.animation_duration_filter_list_thumbnail_delete))
                .start();
    }

    @Override
    public long getItemId(int position) {
        // Uses the item index rather than the position, so an item keeps its id when it moves in
        // the list.
        return mItemList.get(position).getIndex();
    }

    @Override
    public void onOrientationChanged(int orientation, AbstractFilterListAdapter.ViewHolder viewHolder) {
        super.onOrientationChanged(orientation, viewHolder);

        // Only real filter rows rotate; spacers stop after the base class has handled them.
        if (viewHolder.getItemViewType() != 0) {
            return;
        }

        if (!ConfigHolder.getBoolean(CameraFeature.DEVICE_TABLET) && viewHolder instanceof ViewHolder) {
            ViewHolder.applyOrientation((ViewHolder) viewHolder, orientation);
        }
    }

    @Override
    public void updateFilterItemOverlay(AbstractFilterListAdapter.ViewHolder holder,
                                           int position) {
        if (holder.getItemViewType() != 0 || position < 0 || position >= mItemList.size()) {
            return;
        }

        ScanItemInfo item = mItemList.get(position);
        // Only items that are loaded, are filter items and are not preloaded can be deleted: they
        // get the animated delete button and the badge is hidden. Every other item shows its
        // source badge and hides the delete button.
        if (item.filterLoaded && item.isFilterItem() && !item.isPreloadFilter()) {
            showFilterItemDeleteAnimation(holder.mViewBinding.deleteButton);
            holder.mViewBinding.badge.setVisibility(View.INVISIBLE);
        } else {
            holder.mViewBinding.badge.setBackgroundResource(getBadgeResourceID(item.getKey()));
            holder.mViewBinding.badge.setVisibility(View.VISIBLE);
            holder.mViewBinding.deleteButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull AbstractFilterListAdapter.ViewHolder viewHolder, int viewType) {
        if (viewHolder.getItemViewType() != 0) {
            return;
        }

        // The viewType parameter is used here as the position into mItemList.
        ScanItemInfo item = mItemList.get(viewType);
        viewHolder.mViewBinding.container.setContentDescription(item.getTitle());

        viewHolder.mViewBinding.container.setBackgroundColor(0);
        viewHolder.mViewBinding.previewView.setOpaque(false);
        updateFilterItemOverlay(viewHolder, viewType);

        // Gives the delete button a click action labelled with the filter title, so accessibility
        // services can say which filter is deleted.
        viewHolder.mViewBinding.deleteButton.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.addAction(new AccessibilityNodeInfo.AccessibilityAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK.getId(), host.getResources().getString(R.string.delete_my_filter_badge, item.getTitle())));
            }
        });

        int smallThumbnailMargin = (int) mContext.getResources().getDimension(R.dimen.filter_list_menu_small_thumbnail_padding);
        // Disabled rows shrink to the small thumbnail size minus its padding on both sides,
        // relative to the full item size. A small size of 60, padding of 5 and item size of 100
        // give 50 / 100 = 0.5.
        float changedThumbnailSize = mContext.getResources().getDimension(R.dimen.filter_list_menu_small_thumbnail_size) - smallThumbnailMargin - smallThumbnailMargin;
        float scale = (float) changedThumbnailSize / mContext.getResources().getDimension(R.dimen.filter_list_menu_item_size);
        AtomicReference<Bitmap> thumbnailBitmap = new AtomicReference<>(null);
        // The scan item's bitmap, if there is one, is put into thumbnailBitmap through
        // AtomicRefSetter. With no scan item it stays null, and null is passed to
        // getRoundedBitmapDrawable.
        Optional.ofNullable(item.scanItem).ifPresent(new AtomicRefSetter(thumbnailBitmap, 2));
        viewHolder.mViewBinding.thumbnail.setBackground(getRoundedBitmapDrawable(thumbnailBitmap.get()));
        // The pivot sits one padding in from the top-right corner, so a shrunk thumbnail stays
        // anchored toward that corner.
        viewHolder.mViewBinding.thumbnail.setPivotX(mContext.getResources().getDimension(R.dimen.filter_list_menu_item_size) - smallThumbnailMargin);
        viewHolder.mViewBinding.thumbnail.setPivotY(smallThumbnailMargin);
        viewHolder.mViewBinding.thumbnail.setScaleX(item.isEnabled() ? 1f : scale);
        viewHolder.mViewBinding.thumbnail.setScaleY(item.isEnabled() ? 1f : scale);
    }

    @NonNull
    @Override
    public FilterListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        FilterItemBinding viewBinding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.filter_menu_sub_filter_list_item, parent, false);

        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) parent.getLayoutParams();
        // Measures along the list's axis: the height on tablets, the width on phones.
        int width = ConfigHolder.getBoolean(CameraFeature.DEVICE_TABLET) ? parent.getMeasuredHeight() : parent.getMeasuredWidth();

        // Negative view types are invisible spacer items sized from the list's margins
        if (viewType == -1) {
            int start = marginLayoutParams.getMarginStart();
            int end = marginLayoutParams.getMarginEnd();
            // The start spacer pads by the start margin and the end spacer by the end margin; both
            // use the list length plus both margins.
            return new InvisibleViewHolder(viewBinding, width + start + end, start);
        } else if (viewType == -2) {
            int start = marginLayoutParams.getMarginStart();
            int end = marginLayoutParams.getMarginEnd();
            return new InvisibleViewHolder(viewBinding, width + start + end, end);
        }
        return new ViewHolder(viewBinding);
    }

    @Override
    public void onViewAttachedToWindow(AbstractFilterListAdapter.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);

        // InvisibleViewHolder extends ViewHolder, so spacers are reported to the listener as well.
        if (mItemEventListener != null && holder instanceof ViewHolder) {
            ((ItemEventListener) mItemEventListener).onAttached((ViewHolder) holder, holder.getBindingAdapterPosition());
        }

        // Rotation is reapplied only to real rows, and only on phones.
        if (holder.getItemViewType() == 0 && !ConfigHolder.getBoolean(CameraFeature.DEVICE_TABLET) && holder instanceof ViewHolder) {
            ViewHolder.applyAttached((ViewHolder) holder);
        }
    }

    @Override
    public void onViewDetachedFromWindow(AbstractFilterListAdapter.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);

        // Detach mirrors attach and has the same cast requirement on the listener.
        if (mItemEventListener != null && holder instanceof ViewHolder) {
            ((ItemEventListener) mItemEventListener).onDetached((ViewHolder) holder, holder.getBindingAdapterPosition());
        }
    }
}
