/*
 * Base RecyclerView adapter for the filter list, whose backing list holds mNumPlaceHolder
 * placeholder positions at each end around the real items. It sorts positions into start, end and
 * normal view types. It forwards clicks, delete taps, drag start and end, and moves to one
 * ItemEventListener, and paints a rounded box under a dragged item. Each ViewHolder draws its
 * thumbnail by masking a bitmap into a rounded, padded rectangle on the thumbnail view's canvas.
 * Orientation is stored on change and reapplied whenever a holder is attached, so recycled items
 * match the current rotation.
 */
package com.sec.android.app.camera.layer.menu.effects.abstraction;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.RecyclerView;

import app.feature.ConfigHolder;
import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.layer.menu.effects.dragdrop.ItemDragDropHelperCallback;
import com.sec.android.app.camera.util.AnimationUtil;
import com.sec.android.app.camera.util.factory.RectFFactory;
import app.camera.databinding.FilterItemBinding;
import app.feature2.CameraFeature;
import camera.interfaces.menu.ScanItemInfo;

import java.util.ArrayList;

public abstract class AbstractFilterListAdapter extends RecyclerView.Adapter<AbstractFilterListAdapter.ViewHolder>
        implements ItemDragDropHelperCallback.ItemDragDropEventListener {

    protected static final int TYPE_NORMAL_ITEM = 0;
    protected static final int TYPE_PLACE_HOLDER_START = -1;

    protected static final int TYPE_PLACE_HOLDER_END = -2;

    /**
     * Fill paint for the rounded box drawn under a dragged item; setDarkMode swaps its colour.
     */
    private Paint mDragDropBox;
    protected Context mContext;
    protected ArrayList<ScanItemInfo> mItemList;
    /**
     * Number of placeholder positions at each end of mItemList; it sets the bounds used by
     * getItemViewType and isValidPosition.
     */
    protected final int mNumPlaceHolder;
    protected ItemEventListener mItemEventListener;
    protected int mOrientation;

    /**
     * Click, delete and drag-end positions reach this listener only after NO_POSITION has been
     * filtered out.
     */
    public interface ItemEventListener {
        void onClick(int position);
        void onDeleteClick(int position);
        void onDragStart();
        void onDragEnd(int from);
        void onMove(int from, int to);
    }
    public AbstractFilterListAdapter(Context context, ArrayList<ScanItemInfo> itemList, int numPlaceHolder) {
        mContext = context;
        mItemList = itemList;
        mNumPlaceHolder = numPlaceHolder;
        // The paint must exist before onChildDraw or setDarkMode can use it.
        makeDragDropBox();
    }

    private void makeDragDropBox() {
        mDragDropBox = new Paint(Paint.ANTI_ALIAS_FLAG);
        mDragDropBox.setStyle(Paint.Style.FILL);
        mDragDropBox.setColor(mContext.getColor(AppResources.color.filter_drag_drop_background));
    }

    @Override
    public boolean canDropOver(int position) {
        // Drops are allowed only on real filter items. NO_POSITION is tested first so get is never
        // called with -1.
        return position != RecyclerView.NO_POSITION && mItemList.get(position).isFilterItem();
    }

    @Override
    public int getItemCount() {
        return mItemList.size();
    }

    @Override
    public int getItemViewType(int position) {
        int viewType;
        // With 1 placeholder and 10 entries, position 0 is START, 9 is END (9 > 10-1-1), and 1 to
        // 8 are normal.
        if (position < mNumPlaceHolder) {
            viewType = TYPE_PLACE_HOLDER_START;
        } else if (position > mItemList.size() - 1 - mNumPlaceHolder) {
            viewType = TYPE_PLACE_HOLDER_END;
        } else {
            viewType = TYPE_NORMAL_ITEM;
        }
        return viewType;
    }
    public RoundedBitmapDrawable getRoundedBitmapDrawable(Bitmap bitmap) {
        RoundedBitmapDrawable r = RoundedBitmapDrawableFactory.create(mContext.getResources(), bitmap);
        r.setCornerRadius(mContext.getResources().getDimension(AppResources.dimen.create_my_filter_item_thumbnail_radius));
        r.setAntiAlias(true);
        return r;
    }

    public abstract void updateFilterItemOverlay(ViewHolder viewHolder, int itemPosition);

    public boolean isValidPosition(int position) {
        // Same range as TYPE_NORMAL_ITEM: with 1 placeholder and 10 entries, 0 < position < 9
        // accepts 1 to 8.
        return mNumPlaceHolder-1 < position && position < mItemList.size() - mNumPlaceHolder;
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView.ViewHolder viewHolder) {
        // Uses the thumbnail's corner radius so the box drawn over the item's full bounds matches
        // the rounded thumbnails.
        float filterThumbNailRadius = mContext.getResources().getDimension(AppResources.dimen.create_my_filter_item_thumbnail_radius);
        c.drawRoundRect(viewHolder.itemView.getLeft(), viewHolder.itemView.getTop(), viewHolder.itemView.getRight(), viewHolder.itemView.getBottom(),
                filterThumbNailRadius, filterThumbNailRadius, mDragDropBox);
    }

    @Override
    public void onItemDragEnd(RecyclerView.ViewHolder viewHolder) {
        // A holder already removed from the adapter reports NO_POSITION and is ignored, so the
        // listener never gets that value.
        int itemPosition = viewHolder.getBindingAdapterPosition();
        if (itemPosition == RecyclerView.NO_POSITION) {
            return;
        }
        // Stops any animation still running on the dropped item's view before the listener reacts.
        viewHolder.itemView.clearAnimation();
        if (mItemEventListener != null) {
            mItemEventListener.onDragEnd(itemPosition);
        }
    }

    @Override
    public void onItemDragStart(RecyclerView.ViewHolder viewHolder) {
        if (mItemEventListener != null) {
            mItemEventListener.onDragStart();
        }
    }

    @Override
    public void onItemMove(int from, int to) {
        // The adapter moves the row first, and the listener is told afterwards so it can reorder
        // its own data.
        notifyItemMoved(from, to);
        if (mItemEventListener != null) {
            mItemEventListener.onMove(from, to);
        }
    }

    public void onOrientationChanged(int orientation, ViewHolder holder) {
        mOrientation = orientation;
        // Tablets counter-rotate only the thumbnail; other devices animate the whole item layout
        // to the new orientation.
        if (ConfigHolder.getBoolean(CameraFeature.DEVICE_TABLET)) {
            holder.mViewBinding.thumbnailView.setRotation(-orientation);
        } else {
            AnimationUtil.rotationAnimation(holder.mViewBinding.itemLayout, orientation);
        }
    }

    public void setDarkMode(boolean isDarkMode) {
        mDragDropBox.setColor(mContext.getColor(isDarkMode? AppResources.color.filter_drag_drop_background_dark_color :
                AppResources.color.filter_drag_drop_background));
    }
    public void setItemEventListener(ItemEventListener l) {
        mItemEventListener = l;
    }
    public void setOrientation(int orientation) {
        mOrientation = orientation;
    }


    /**
     * Inner class so each holder can read mContext for its sizes and reach the adapter's current
     * mItemEventListener at click time.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private final Paint mAntiAliasPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final PorterDuffXfermode mSrcInPorterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
        private final RectF mDesRect = RectFFactory.create(0.f, 0.f, 0.f, 0.f);
        private final float mRadius = mContext.getResources().getDimension(AppResources.dimen.create_my_filter_item_thumbnail_radius);
        /**
         * Inset applied on all four sides of the drawn thumbnail.
         */
        private final int mPreviewPadding = (int) (mContext.getResources().getDimension(AppResources.dimen.create_my_filter_thumbnail_image_stroke));
        public FilterItemBinding mViewBinding;

        public ViewHolder(FilterItemBinding viewBinding) {
            super(viewBinding.getRoot());
            this.mViewBinding = viewBinding;
            this.mViewBinding.getRoot().setOnClickListener(v -> handleItemClick(v));
            this.mViewBinding.deleteButton.setOnClickListener(v -> handleDeleteClick(v));
        }

        void handleItemClick(View v) {
            // The position is read at click time, so it stays right after moves; clicks on a
            // holder being removed are dropped.
            int itemPosition = getBindingAdapterPosition();
            if (mItemEventListener != null && itemPosition != RecyclerView.NO_POSITION) {
                mItemEventListener.onClick(itemPosition);
            }
        }

        void handleDeleteClick(View v) {
            int itemPosition = getBindingAdapterPosition();
            if (mItemEventListener != null && itemPosition != RecyclerView.NO_POSITION) {
                mItemEventListener.onDeleteClick(itemPosition);
            }
        }

        public void setBitmap(Rect desRect, Bitmap bitmap) {
            // A missing or recycled bitmap is skipped and nothing is drawn.
            if (bitmap == null || bitmap.isRecycled()) {
                return;
            }
            Canvas canvas = mViewBinding.thumbnailView.lockCanvas();
            // With no canvas the frame is skipped, and unlockCanvasAndPost is not reached.
            if (canvas == null) {
                return;
            }
            mDesRect.left = mPreviewPadding;
            mDesRect.top = mPreviewPadding;
            // Without a source rect the target fills the view minus padding, e.g. a 100x100 view
            // with padding 4 gives (4,4,96,96). A source rect sets the size instead, so a 90x60
            // rect gives (4,4,86,56).
            if (desRect == null) {
                mDesRect.right = mViewBinding.thumbnailView.getWidth() - mPreviewPadding;
                mDesRect.bottom = mViewBinding.thumbnailView.getHeight() - mPreviewPadding;
            } else {
                mDesRect.right = desRect.width() - mPreviewPadding;
                mDesRect.bottom = desRect.height() - mPreviewPadding;
            }
            // The paint still carries SRC_IN from the last call, so it is reset before the mask
            // shape is drawn.
            mAntiAliasPaint.setXfermode(null);
            // Clearing removes the old thumbnail. The rounded rect then acts as a mask, and SRC_IN
            // keeps only bitmap pixels inside it, which gives the corners.
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            canvas.drawRoundRect(mDesRect, mRadius, mRadius, mAntiAliasPaint);
            mAntiAliasPaint.setXfermode(mSrcInPorterDuffXfermode);
            // A null desRect as source draws the whole bitmap.
            canvas.drawBitmap(bitmap, desRect, mDesRect, mAntiAliasPaint);
            mViewBinding.thumbnailView.unlockCanvasAndPost(canvas);
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Applies the stored orientation directly, without animation, so a holder attached after a
        // rotation starts already turned.
        if (ConfigHolder.getBoolean(CameraFeature.DEVICE_TABLET)) {
            holder.mViewBinding.thumbnailView.setRotation(-mOrientation);
        } else {
            holder.mViewBinding.itemLayout.setRotation(mOrientation);
        }
    }
}
