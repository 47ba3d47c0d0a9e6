/*
 * Feeds a RecyclerView with a horizontal (vertical on tablets) list of filter thumbnails bracketed
 * by placeholder cells: a leading cell that may hold an open-my-filter button and a trailing cell
 * holding a download button. The caller's ScanItemInfo list and the placeholder count decide each
 * position's view type, and the adapter turns binding, attach/detach, click and drag-and-drop
 * callbacks into ItemEventListener calls so the listener performs the actual list changes.
 * Orientation, dark mode, the picker background and the dark-area boundary are stored in fields
 * and applied on later binds and attaches. Live preview frames arrive per holder through
 * onLiveThumbnailAvailable and are drawn as rounded, masked thumbnails.
 */
package com.sec.android.app.camera.layer.menu.effects.filterV2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.PopupLayerManager;
import com.sec.android.app.camera.engine.core.request.RequestHelper;
import com.sec.android.app.camera.layer.menu.effects.abstraction.FilterThumbnailController;
import com.sec.android.app.camera.layer.menu.effects.dragdrop.ItemDragDropHelperCallback;
import com.sec.android.app.camera.util.AnimationUtil;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.factory.RectFFactory;
import com.sec.android.app.camera.util.factory.RectFactory;

import app.ui.EaseInterpolator;
import app.camera.settings.CommandDispatcher;
import app.feature.ConfigHolder;
import app.camera.databinding.FilterItemBinding;
import app.databinding.ImageContainerBinding;
import app.databinding.MyFilterBinding;
import app.feature2.CameraFeature;
import camera.interfaces.menu.AtomicRefSetter;
import camera.interfaces.menu.ScanItemInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Also acts as the drag-drop listener, so drag gestures on normal items are reported back here and
 * forwarded to the ItemEventListener.
 */
public class FilterListV2Adapter extends RecyclerView.Adapter<FilterListV2Adapter.ViewHolder>
        implements ItemDragDropHelperCallback.ItemDragDropEventListener{

    /**
     * Placeholder types are negative so they cannot collide with the normal type 0 used for every
     * filter cell.
     */
    private static final int TYPE_NORMAL_ITEM = 0;
    public static final int TYPE_PLACE_HOLDER_START = -1;
    public static final int TYPE_PLACE_HOLDER_END = -2;

    private final CameraContext mCameraContext;
    /**
     * The caller's list reference is kept as is, so reordering or deletion done by the listener
     * through this same list is what the adapter reads on the next bind.
     */
    private final ArrayList<ScanItemInfo> mItemList;
    /**
     * Number of placeholder cells at each end of the list; positions below it and the same count
     * at the tail are placeholders.
     */
    private final int mNumPlaceHolder;
    private RoundedBitmapDrawable mImagePickerButtonBackground;
    private ItemEventListener mItemEventListener;
    /**
     * Boxed so null means setDarkMode has not run yet; the leading placeholder's button is not
     * styled until then.
     */
    private Boolean mDarkMode;
    private int mOrientation;
    /**
     * Screen Y below which the download button gets its dark background; 0 means not yet reported,
     * so attach skips the update.
     */
    private int mBlackAreaBottomPosition;
    /**
     * Paint for the rounded box drawn under a dragged item; its colour follows setDarkMode.
     */
    private Paint mDragDropBox;

    public FilterListV2Adapter(CameraContext cameraContext, ArrayList<ScanItemInfo> scanItems,
                               int numPlaceHolder) {
        mCameraContext = cameraContext;
        mItemList = scanItems;
        mNumPlaceHolder = numPlaceHolder;
        // The drag box paint must exist before setDarkMode or onChildDraw can use it.
        makeDragDropBox();
        // Stable ids let RecyclerView animate moves; getItemId returns item indexes, which stay
        // with the item while it moves.
        setHasStableIds(true);
    }

    /** The camera context that the adapter draws its items in (RequestHelper reads its resources through it). */
    public static CameraContext getParentView(FilterListV2Adapter adapter) {
        return adapter.mCameraContext;
    }

    @Override
    public void onItemDragStart(RecyclerView.ViewHolder viewHolder) {
        // Drag start is not reported while the camera is capturing, so the listener never sees a
        // drag begin mid-capture.
        if (!mCameraContext.isCapturing() && mItemEventListener != null) {
            mItemEventListener.onDragStart();
        }
    }

    @Override
    public void onItemDragEnd(RecyclerView.ViewHolder viewHolder) {
        // Read after the moves, so this is the item's final position, not where the drag began;
        // NO_POSITION means the holder was removed meanwhile and nothing is reported.
        int fromPosition = viewHolder.getBindingAdapterPosition();
        if (fromPosition != RecyclerView.NO_POSITION) {
            // Clears any lift animation on the dropped view before the listener reacts to the new
            // position.
            viewHolder.itemView.clearAnimation();
            if (mItemEventListener != null) {
                mItemEventListener.onDragEnd(fromPosition);
            }
        }
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Only notifies RecyclerView; mItemList itself is not reordered here, so the listener's
        // onMove must move the item in the shared list to keep positions consistent.
        notifyItemMoved(fromPosition, toPosition);
        if (mItemEventListener != null) {
            mItemEventListener.onMove(fromPosition, toPosition);
        }
    }

    @Override
    public boolean canDropOver(int toPosition) {
        // NO_POSITION would make the list lookup throw, so it is rejected first; otherwise only
        // filter items accept a drop.
        if (toPosition == RecyclerView.NO_POSITION) {
            return false;
        }
        ScanItemInfo item = mItemList.get(toPosition);
        return item.isFilterItem();
    }

    @Override
    public int getItemViewType(int position) {
        // place holder에 따라서 viewtype이 결정됨.
        if (position < mNumPlaceHolder) {
            return TYPE_PLACE_HOLDER_START;
        } else if (position > mItemList.size() - 1 - mNumPlaceHolder) {
            return TYPE_PLACE_HOLDER_END;
        }
        return TYPE_NORMAL_ITEM;
    }

    @Override
    public long getItemId(int position) {
        int viewType = getItemViewType(position);
        if (viewType == TYPE_PLACE_HOLDER_START) {
            // The two placeholder types get fixed extreme ids that cannot equal an item index,
            // keeping them stable while items move.
            return Long.MIN_VALUE;
        } else if (viewType == TYPE_PLACE_HOLDER_END) {
            return -Long.MAX_VALUE;
        }
        ScanItemInfo item = mItemList.get(position);
        if (item != null) {
            // A normal cell's id is the item's own index, so it follows the item across moves
            // rather than the position.
            return mItemList.get(position).getIndex();
        }
        return RecyclerView.NO_ID;
    }

    @Override
    public int getItemCount() {
        return mItemList.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_PLACE_HOLDER_START) {
            LayoutInflater inflater = LayoutInflater.from(mCameraContext.getContext());
            DataBindingComponent defaultComponent = DataBindingUtil.getDefaultComponent();
            MyFilterBinding binding = DataBindingUtil.inflate(inflater,
                    R.layout.filter_menu_sub_filter_list_start_item, parent, false, defaultComponent);
            // The parent's start margin is handed on so the start cell's width can subtract it.
            return new InvisibleStartViewHolder(binding,
                    ((ViewGroup.MarginLayoutParams) parent.getLayoutParams()).getMarginStart());
        } else if (viewType == TYPE_PLACE_HOLDER_END) {
            LayoutInflater inflater = LayoutInflater.from(mCameraContext.getContext());
            DataBindingComponent defaultComponent = DataBindingUtil.getDefaultComponent();
            ImageContainerBinding binding = DataBindingUtil.inflate(inflater,
                    R.layout.filter_menu_sub_filter_list_end_item, parent, false, defaultComponent);
            ViewGroup.MarginLayoutParams layoutParams =
                    ((ViewGroup.MarginLayoutParams) parent.getLayoutParams());
            // Total width the end cell must account for: both parent margins plus the parent's
            // measured width, which is 0 if the parent has not been measured yet.
            int endRemainSpace = layoutParams.getMarginStart()
                    + layoutParams.getMarginEnd() + parent.getMeasuredWidth();
            return new InvisibleEndViewHolder(binding, endRemainSpace, layoutParams.getMarginEnd());
        }
        LayoutInflater inflater = LayoutInflater.from(mCameraContext.getContext());
        DataBindingComponent defaultComponent = DataBindingUtil.getDefaultComponent();
        FilterItemBinding binding = DataBindingUtil.inflate(inflater,
                R.layout.filter_menu_sub_filter_list_item, parent, false, defaultComponent);

        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (holder.getItemViewType() == TYPE_NORMAL_ITEM) {
            onNormalItemBindViewHolder(holder, position);
        } else if (holder.getItemViewType() == TYPE_PLACE_HOLDER_START && Util.isOwner()) {
            Button openMyFilterButton = holder.itemView.findViewById(R.id.open_my_filter);
            // Waits for setDarkMode, which also rebinds position 0, so styling happens once the
            // mode is known.
            if (openMyFilterButton != null && mDarkMode != null) {
                openMyFilterButton.setBackground(mImagePickerButtonBackground);
                View myFilterPlusLottie = holder.itemView.findViewById(R.id.my_filter_plus_lottie);
                View plusBackground = holder.itemView.findViewById(R.id.plus_background);
                // Without a picked image the button shows the plus animation over no background in
                // dark mode or the no-image drawable in light mode; with an image it keeps the
                // image background and shows the plus background instead.
                if (mImagePickerButtonBackground == null) {
                    if (mDarkMode) {
                        openMyFilterButton.setBackground(null);
                    } else {
                        openMyFilterButton.setBackground(mCameraContext.getContext().getDrawable(
                                R.drawable.my_filter_no_image_bg
                        ));
                    }
                    if (myFilterPlusLottie != null) {
                        myFilterPlusLottie.setVisibility(View.VISIBLE);
                    }
                    if (plusBackground != null) {
                        plusBackground.setVisibility(View.INVISIBLE);
                    }
                } else {
                    if (myFilterPlusLottie != null) {
                        myFilterPlusLottie.setVisibility(View.INVISIBLE);
                    }
                    if (plusBackground != null) {
                        plusBackground.setVisibility(View.VISIBLE);
                    }
                }
                View layoutView = holder.itemView.findViewById(R.id.my_filter_layout);
                layoutView.setRotation(mOrientation);
                // Clips the button to a rounded rectangle of the same radius used for thumbnails,
                // so a picked image background gets rounded corners.
                openMyFilterButton.setOutlineProvider(new ViewOutlineProvider() {
                    @Override
                    public void getOutline(View view, Outline outline) {
                        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), RequestHelper.getAdapterResources(FilterListV2Adapter.this).getDimension(R.dimen.create_my_filter_item_thumbnail_radius));
                    }
                });
                openMyFilterButton.setClipToOutline(true);
            }
        }
    }

    @Override
    public void onChildDraw(Canvas canvas, RecyclerView.ViewHolder viewHolder) {
        // Draws the drop-target box under the dragged holder: an item-size square centered
        // horizontally and aligned to the view's bottom. Example: left 100, width 80, item size 64
        // give left 108, right 172, top bottom-64.
        float radius = mCameraContext.getContext().getResources().getDimension(R.dimen.create_my_filter_item_thumbnail_radius);

        float itemSize = mCameraContext.getContext().getResources().getDimension(R.dimen.filter_list_menu_item_size);
        float left = viewHolder.itemView.getLeft() + (viewHolder.itemView.getWidth() - itemSize)/2;
        float right = left + itemSize;
        float top = viewHolder.itemView.getBottom() - itemSize;
        float bottom = viewHolder.itemView.getBottom();

        canvas.drawRoundRect(left, top, right, bottom, radius, radius, mDragDropBox);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (holder.getItemViewType() == TYPE_NORMAL_ITEM) {
            // Tablets counter-rotate only the live thumbnail, phones rotate the whole thumbnail
            // layout, matching what onOrientationChanged does for later changes.
            if (ConfigHolder.isEnabled(CameraFeature.DEVICE_TABLET)) {
                holder.mViewBinding.liveThumbnail.setRotation(-mOrientation);
            } else {
                holder.mViewBinding.thumbnailLayout.setRotation(mOrientation);
            }
        }

        if (mItemEventListener != null) {
            // Lets the listener register this holder as a live-thumbnail observer for its
            // position.
            mItemEventListener.onAttached(holder, holder.getBindingAdapterPosition());
        }

        if (holder.getItemViewType() == TYPE_NORMAL_ITEM && !ConfigHolder.isEnabled(CameraFeature.DEVICE_TABLET)) {
            holder.onViewAttachedToWindow();
        } else if (holder.getItemViewType() == TYPE_PLACE_HOLDER_END) {
            InvisibleEndViewHolder endViewHolder = (InvisibleEndViewHolder) holder;

            // Posted so the end cell is laid out before its absolute screen position is measured
            // against the dark-area boundary.
            endViewHolder.itemView.post(() -> {
                runAttachedCallback(endViewHolder, holder);
            });
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (mItemEventListener != null) {
            mItemEventListener.onDetached(holder, holder.getBindingAdapterPosition());
        }
        // Stops the download attention animation when the end cell leaves the screen; the
        // instanceof check guards the cast.
        if (holder.getItemViewType() == TYPE_PLACE_HOLDER_END && holder instanceof InvisibleEndViewHolder) {
            ((InvisibleEndViewHolder) holder).stopAttentionAnimation();
        }
    }

    /**
     * Stores the degree for later binds and applies it to one visible holder; phones animate the
     * rotation, tablets and the start placeholder set it at once, and the end placeholder is left
     * untouched.
     */
    public void onOrientationChanged(final int degree, ViewHolder viewholder) {
        mOrientation = degree;
        if (viewholder.getItemViewType() == TYPE_NORMAL_ITEM) {
            if (ConfigHolder.isEnabled(CameraFeature.DEVICE_TABLET)) {
                viewholder.mViewBinding.liveThumbnail.setRotation(-mOrientation);
            } else {
                viewholder.onOrientationChanged(degree);
                AnimationUtil.rotationAnimation(viewholder.mViewBinding.thumbnailLayout, degree);
            }
        } else if (viewholder.getItemViewType() == TYPE_PLACE_HOLDER_START) {
            View myFilterLayoutView = viewholder.itemView.findViewById(R.id.my_filter_layout);
            if (myFilterLayoutView != null) {
                myFilterLayoutView.setRotation(mOrientation);
            }
        }
    }

    /**
     * Recolours the drag box and rebinds position 0, which is the leading placeholder when
     * placeholders exist, so its button picks up the new mode.
     */
    public void setDarkMode(boolean darkMode) {
        mDarkMode = darkMode;
        mDragDropBox.setColor(mCameraContext.getContext().getColor(darkMode ? R.color.filter_drag_drop_background_dark_color : R.color.filter_drag_drop_background));
        notifyItemChanged(0);
    }

    /**
     * No rebind is triggered here; the new background appears on the next bind of the leading
     * placeholder, for example after setDarkMode.
     */
    public void setImagePickerButtonBackground(RoundedBitmapDrawable imagePickerButtonBackground) {
        mImagePickerButtonBackground = imagePickerButtonBackground;
    }

    public void setItemEventListener(ItemEventListener listener) {
        mItemEventListener = listener;
    }

    public void setOrientation(int orientation) {
        mOrientation = orientation;
    }

    /**
     * Makes the next bind of the leading placeholder fall back to the no-image look.
     */
    public void resetImagePickerButtonBackground() {
        mImagePickerButtonBackground = null;
    }

    /**
     * Stores the boundary for cells attached later and updates the first end placeholder currently
     * laid out; positions without a view holder are skipped and the loop stops at the first match.
     */
    public void updateDownloadFilterBackground(int blackAreaBottomPosition, RecyclerView recyclerView) {
        mBlackAreaBottomPosition = blackAreaBottomPosition;

        for (int i = 0; i < getItemCount(); i++) {
            RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(i);
            if (viewHolder instanceof InvisibleEndViewHolder) {
                InvisibleEndViewHolder invisibleEndViewHolder = (InvisibleEndViewHolder) viewHolder;
                updateDownloadFilterBackground(invisibleEndViewHolder, blackAreaBottomPosition);
                return;
            }
        }
    }

    /**
     * Maps an item key to a badge drawable; null, empty, the literal "null" and unknown keys give
     * 0, and setBackgroundResource(0) removes the badge background.
     */
    private int getBadgeResourceID(String iconName) {
        int badgeResID = 0;
        if (iconName == null || "".equals(iconName) || "null".equals(iconName)) {
            return badgeResID;
        }

        switch (iconName) {
            case "B612":
                badgeResID = R.drawable.camera_effect_ic_3rd_b612;
                break;

            case "UCam":
                badgeResID = R.drawable.camera_effect_ic_3rd_ucam;
                break;

            case "aillis":
                badgeResID = R.drawable.camera_effect_ic_3rd_line;
                break;

            case "Camera360":
            case "Camera360_Filter":
                badgeResID = R.drawable.camera_effect_ic_3rd_camera360;
                break;

            case "Seerslab":
            case "Seerslab Inc":
                badgeResID = R.drawable.camera_effect_ic_3rd_seerslab;
                break;

            case "CandyCamera":
                badgeResID = R.drawable.camera_effect_ic_3rd_candy;
                break;

            default:
                badgeResID = 0;
                break;
        }
        return badgeResID;
    }

    private int getDefaultPosition() {
        // Index of the first normal item in the list: 1 for Util.isOwner(), otherwise 0.
        return Util.isOwner() ? 1 : 0;
    }

    /**
     * Wraps a thumbnail bitmap in a drawable with the same corner radius as the other rounded
     * thumbnails.
     */
    private RoundedBitmapDrawable getRoundedBitmapDrawable(Bitmap bitmap) {
        RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(mCameraContext.getContext().getResources(), bitmap);
        roundedBitmapDrawable.setCornerRadius(mCameraContext.getContext().getResources().getDimension(R.dimen.create_my_filter_item_thumbnail_radius));
        roundedBitmapDrawable.setAntiAlias(true);

        return roundedBitmapDrawable;
    }

    private boolean isValidPosition(int targetPosition) {
        // True only for normal-item positions, the same range getItemViewType maps to type 0;
        // NO_POSITION (-1) also fails when there is at least one placeholder.
        return mNumPlaceHolder - 1 < targetPosition && targetPosition < mItemList.size() - mNumPlaceHolder;
    }

    private void makeDragDropBox() {
        mDragDropBox = new Paint(Paint.ANTI_ALIAS_FLAG);
        mDragDropBox.setStyle(Paint.Style.FILL);
        mDragDropBox.setColor(mCameraContext.getContext().getColor(R.color.filter_drag_drop_background));
    }

    private void onNormalItemBindViewHolder(ViewHolder holder, int position) {
        // Only the first normal item gets the leading divider; its spacer is shown on tablets with
        // my-filter support, kept as invisible space on other tablets and removed on phones.
        if (position == getDefaultPosition()) {
            holder.mViewBinding.startDivider.setVisibility(View.VISIBLE);
            holder.mViewBinding.startSpace.setVisibility(ConfigHolder.isEnabled(CameraFeature.DEVICE_TABLET) ?
                    ConfigHolder.isEnabled(CameraFeature.SUPPORT_MY_FILTER) ? View.VISIBLE :
                            View.INVISIBLE
                    :
                    View.GONE);
        } else {
            holder.mViewBinding.startDivider.setVisibility(View.GONE);
            holder.mViewBinding.startSpace.setVisibility(View.GONE);
        }

        final ScanItemInfo item = mItemList.get(position);

        // Recycled holders may carry a previous item's state, so description and background are
        // reset on every bind.
        holder.mViewBinding.itemContainer.setContentDescription(item.getTitle());
        holder.mViewBinding.itemContainer.setBackgroundColor(Color.TRANSPARENT);
        // Non-opaque lets the rounded, cleared corners of the live thumbnail show what is behind
        // it.
        holder.mViewBinding.liveThumbnail.setOpaque(false);

        // Loaded, deletable filters show the delete button instead of the badge
        if (item.filterLoaded && item.isFilterItem() && !item.isPreloadFilter()) {
            // The delete button pops in from zero scale and alpha on every bind, so each rebind
            // replays the animation.
            showFilterItemDeleteAnimation(holder.mViewBinding.deleteButton);
            holder.mViewBinding.badge.setVisibility(View.INVISIBLE);
        } else {
            // Items that cannot be deleted show a badge, or none when the key has no badge.
            holder.mViewBinding.badge.setBackgroundResource(getBadgeResourceID(item.getKey()));
            holder.mViewBinding.badge.setVisibility(View.VISIBLE);
            holder.mViewBinding.deleteButton.setVisibility(View.INVISIBLE);
        }

        // Scale for disabled items: (small thumbnail size - 2 x padding) / item size. Example:
        // small size 40, padding 4, item size 64 give 32 / 64 = 0.5.
        int thumbnailPadding = (int) mCameraContext.getContext().getResources().getDimension(R.dimen.filter_list_menu_small_thumbnail_padding);
        float thumbnailScaleWidth = mCameraContext.getContext().getResources().getDimension(R.dimen.filter_list_menu_small_thumbnail_size) - thumbnailPadding - thumbnailPadding;
        float scaleFactor = thumbnailScaleWidth / mCameraContext.getContext().getResources().getDimension(R.dimen.filter_list_menu_item_size);

        View itemLayout = holder.mViewBinding.itemLayout;
        AtomicReference<Bitmap> scanItemBitmapAtomicReference = new AtomicReference<>(null);
        // When item.scanItem is non-null it is passed to AtomicRefSetter, which may fill the
        // reference; otherwise the background is built from a null bitmap.
        Optional.ofNullable(item.scanItem).ifPresent(
                new AtomicRefSetter(scanItemBitmapAtomicReference, 2));
        itemLayout.setBackground(getRoundedBitmapDrawable(scanItemBitmapAtomicReference.get()));
        // Pivot sits one padding in from the top-right corner, so a disabled item shrinks toward
        // that corner instead of its center.
        itemLayout.setPivotX(mCameraContext.getContext().getResources().getDimension(R.dimen.filter_list_menu_item_size) - thumbnailPadding);
        itemLayout.setPivotY(thumbnailPadding);
        // Disabled item should be drawn to smaller size than normal
        itemLayout.setScaleX(item.isEnabled() ? 1f : scaleFactor);
        itemLayout.setScaleY(item.isEnabled() ? 1f : scaleFactor);
    }

    /**
     * Runs after layout: reapplies a stored dark-area boundary, then reports the end cell to the
     * listener.
     */
    private void runAttachedCallback(InvisibleEndViewHolder endViewHolder, ViewHolder holder) {
        if (mBlackAreaBottomPosition != 0) {
            updateDownloadFilterBackground(endViewHolder, mBlackAreaBottomPosition);
        }
        if (mItemEventListener != null) {
            mItemEventListener.onAttached(holder, holder.getBindingAdapterPosition());
        }
    }

    /**
     * Chooses the dark background when the button's bottom, as returned by
     * Util.getViewAbsolutePositionY for the current orientation, lies above the stored boundary.
     */
    private void updateDownloadFilterBackground(InvisibleEndViewHolder invisibleEndViewHolder, int blackAreaBottomPosition) {

        final View downloadFilterButton = invisibleEndViewHolder.mEndViewBinding.imageView;

        int downloadFilterViewPositionBottom = Util.getViewAbsolutePositionY(downloadFilterButton, mOrientation, downloadFilterButton.getHeight());

        if (downloadFilterViewPositionBottom < blackAreaBottomPosition) {
            downloadFilterButton.setBackground(mCameraContext.getContext().getResources().getDrawable(R.drawable.filter_thumbnail_list_download_dark_bg, null));
        } else {
            downloadFilterButton.setBackground(mCameraContext.getContext().getResources().getDrawable(R.drawable.filter_thumbnail_list_download_bg, null));
        }
    }

    /**
     * Resets scale and alpha before animating so the button always grows from nothing, even if a
     * previous animation left it partly shown.
     */
    private void showFilterItemDeleteAnimation(Button deleteButton) {
        deleteButton.setScaleX(0);
        deleteButton.setScaleY(0);
        deleteButton.setAlpha(0f);
        deleteButton.setVisibility(View.VISIBLE);

        deleteButton.animate()
                .scaleX(1f)
                .scaleY(1f)
                .alpha(1f)
                .setInterpolator(new EaseInterpolator(5))
                .setDuration(mCameraContext.getContext().getResources().getInteger(R.integer.animation_duration_filter_list_thumbnail_delete))
                .start();
    }

    /**
     * Holder for every cell type; only normal cells have a FilterItemBinding, so mViewBinding is
     * null for the placeholder subclasses and callers check the view type before using it.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements FilterThumbnailController.FilterLiveThumbnailObserver {
        private final Paint mAntiAliasPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * SRC_IN keeps the bitmap only where the rounded mask was drawn first, which rounds the
         * live preview.
         */
        private final PorterDuffXfermode mSrcInPorterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
        /**
         * Reused destination rect for each preview frame to avoid allocation per draw.
         */
        private final RectF mDesRect = RectFFactory.create(0.0F, 0.0F, 0.0F, 0.0F);
        /**
         * Radius and padding are resolved once per holder at construction.
         */
        private final float mRadius = RequestHelper.getAdapterResources(FilterListV2Adapter.this).getDimension(R.dimen.create_my_filter_item_thumbnail_radius);
        private final int mPreviewPadding = (int) RequestHelper.getAdapterResources(FilterListV2Adapter.this).getDimension(R.dimen.create_my_filter_thumbnail_image_stroke);
        public FilterItemBinding mViewBinding;

        public ViewHolder(ViewDataBinding viewBinding) {
            super(viewBinding.getRoot());
            // Placeholder bindings skip the click wiring; their subclasses set their own
            // listeners.
            if (viewBinding instanceof FilterItemBinding) {
                mViewBinding = (FilterItemBinding) viewBinding;
                mViewBinding.getRoot().setOnClickListener((v) -> dispatchItemClick(v));
                mViewBinding.deleteButton.setOnClickListener((v) -> dispatchDeleteClick(v));
            }
        }

        @Override
        public void onLiveThumbnailAvailable(HashMap<Integer, Rect> srcMap, Bitmap bitmap) {
            // Frames are drawn only into normal cells whose position is still valid.
            if (isValidPosition(getBindingAdapterPosition())) {
                // The source rect is looked up by the item's index; if absent, key 0 is used, and
                // a null result makes setBitmap draw the whole bitmap into the whole view.
                if (srcMap.containsKey(mItemList.get(getBindingAdapterPosition()).getIndex())) {
                    setBitmap(srcMap.get(mItemList.get(getBindingAdapterPosition()).getIndex()), bitmap);
                } else {
                    setBitmap(srcMap.get(0), bitmap);
                }
            }
        }

        public void setBitmap(Rect src, Bitmap imgPreview) {
            // Null or recycled frames are ignored so a frame released elsewhere is never drawn.
            if (imgPreview == null || imgPreview.isRecycled()) {
                return;
            }

            // No canvas means the thumbnail surface cannot be drawn yet, so the frame is skipped
            // without error.
            Canvas canvas = mViewBinding.liveThumbnail.lockCanvas();
            if (canvas != null) {
                mDesRect.left = mPreviewPadding;
                mDesRect.top = mPreviewPadding;
                // Without a source rect the destination fills the view minus padding; with one,
                // its right and bottom come from the source rect's size minus padding, not from
                // the view size.
                if (src == null) {
                    mDesRect.right = mViewBinding.liveThumbnail.getWidth() - mPreviewPadding;
                    mDesRect.bottom = mViewBinding.liveThumbnail.getHeight() - mPreviewPadding;
                } else {
                    mDesRect.right = src.width() - mPreviewPadding;
                    mDesRect.bottom = src.height() - mPreviewPadding;
                }
                // The paint is shared across frames and still holds SRC_IN from the last draw, so
                // it is cleared before drawing the mask.
                mAntiAliasPaint.setXfermode(null);

                // Clears the previous frame so the transparent corners stay transparent.
                canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                canvas.drawRoundRect(mDesRect, mRadius, mRadius, mAntiAliasPaint);
                mAntiAliasPaint.setXfermode(mSrcInPorterDuffXfermode);
                canvas.drawBitmap(imgPreview, src, mDesRect, mAntiAliasPaint);
                mViewBinding.liveThumbnail.unlockCanvasAndPost(canvas);
            }
        }

        void dispatchDeleteClick(View v) {
            int position = this.getBindingAdapterPosition();
            // NO_POSITION means the holder is being removed or moved, so the click is dropped
            // rather than reported with a stale position.
            if (mItemEventListener != null && position != RecyclerView.NO_POSITION) {
                mItemEventListener.onDeleteClick(position);
            }
        }

        void dispatchItemClick(View v) {
            int position = this.getBindingAdapterPosition();
            if (mItemEventListener != null && position != RecyclerView.NO_POSITION) {
                mItemEventListener.onListItemClick(position);
            }
        }

        private void onOrientationChanged(int degree) {
            // A scale below 1 marks a disabled, shrunken item, whose dropdown icon rotates with
            // animation; full-size items snap to the angle.
            if (mViewBinding.itemLayout.getScaleX() < 1f) {
                AnimationUtil.rotationAnimation(mViewBinding.dropdownIcon, degree);
            } else {
                mViewBinding.dropdownIcon.setRotation(degree);
            }
        }

        /**
         * Applies the stored orientation so a freshly attached cell matches cells that saw earlier
         * rotations.
         */
        private void onViewAttachedToWindow() {
            View dropdownIcon = mViewBinding.dropdownIcon;
            dropdownIcon.setRotation(mOrientation);
        }
    }

    /**
     * Leading placeholder. Its width, or its height on tablets, centers the first item. It shows
     * the open-my-filter button only for Util.isOwner() with SUPPORT_MY_FILTER. Its binding is the
     * mapper's MyFilterBinding: the left padding is indicatorView, open_my_filter is actionButton.
     */
    public class InvisibleStartViewHolder extends ViewHolder {
        public InvisibleStartViewHolder(MyFilterBinding binding, int defaultMarginEnd) {
            super(binding);
            // The picker-visible case centers the first item: (window width - item size - side
            // margin) / 2. Example: 1080, 160, 20 give 450.
            if (Util.isOwner() && ConfigHolder.isEnabled(CameraFeature.SUPPORT_MY_FILTER)) {
                if (ConfigHolder.isEnabled(CameraFeature.DEVICE_TABLET)) {
                    ViewGroup.LayoutParams layoutParams = binding.indicatorView.getLayoutParams();
                    layoutParams.height = (int) ((RequestHelper.getAdapterResources(FilterListV2Adapter.this).getDimension(R.dimen.filter_list_menu_group_height_v2)
                            - RequestHelper.getAdapterResources(FilterListV2Adapter.this).getDimension(R.dimen.filter_list_menu_item_size)
                            - RequestHelper.getAdapterResources(FilterListV2Adapter.this).getDimension(R.dimen.filter_list_item_side_margin)) / 2);
                } else {
                    binding.indicatorView.getLayoutParams().width = (int) ((mCameraContext.getCurrentWindowWidth() - RequestHelper.getAdapterResources(FilterListV2Adapter.this).getDimension(R.dimen.filter_list_menu_item_size)
                            - RequestHelper.getAdapterResources(FilterListV2Adapter.this).getDimension(R.dimen.filter_list_item_side_margin)) / 2);
                }

                View openMyFilterButton = binding.actionButton;
                openMyFilterButton.setOnClickListener((v) -> dispatchImagePickerClick(v));
                openMyFilterButton.setContentDescription(mCameraContext.getContext().getString(R.string.custom_filters));
                openMyFilterButton.setBackground(null);
            } else {
                // Without the picker the spacer is narrowed further. Example: window 1080, item
                // 160, dot 10, side margin 20, defaultMarginEnd 30 give (920/2 - 160 - 10) - 60 -
                // 30 = 200.
                int sideMargin = (int) RequestHelper.getAdapterResources(FilterListV2Adapter.this).getDimension(R.dimen.filter_list_item_side_margin);
                if (ConfigHolder.isEnabled(CameraFeature.DEVICE_TABLET)) {
                    binding.indicatorView.getLayoutParams().height = (int) ((RequestHelper.getAdapterResources(FilterListV2Adapter.this).getDimension(R.dimen.filter_list_menu_group_height_v2)
                            - RequestHelper.getAdapterResources(FilterListV2Adapter.this).getDimension(R.dimen.filter_list_menu_item_size)) / 2
                            - RequestHelper.getAdapterResources(FilterListV2Adapter.this).getDimension(R.dimen.filter_list_menu_item_size));
                } else {
                    binding.indicatorView.getLayoutParams().width = (int) (((mCameraContext.getCurrentWindowWidth()
                            - RequestHelper.getAdapterResources(FilterListV2Adapter.this).getDimension(R.dimen.filter_list_menu_item_size)) / 2)
                            - RequestHelper.getAdapterResources(FilterListV2Adapter.this).getDimension(R.dimen.filter_list_menu_item_size)
                            - RequestHelper.getAdapterResources(FilterListV2Adapter.this).getDimension(R.dimen.filter_list_v2_download_dot_width))
                            - sideMargin * 3 - defaultMarginEnd;
                }

                // The picker layout is removed entirely, so only the spacer takes width.
                binding.getRoot().findViewById(R.id.my_filter_layout).setVisibility(View.GONE);
            }
        }

        /**
         * Forwards the picker button tap; there is no position to check because the button lives
         * in a placeholder.
         */
        void dispatchImagePickerClick(View v) {
            if (mItemEventListener != null) {
                mItemEventListener.onListImagePickerItemClick();
            }
        }
    }

    /**
     * Trailing placeholder holding the download button; its size leaves room so the last filter
     * can scroll to the center.
     */
    public class InvisibleEndViewHolder extends ViewHolder {
        public ImageContainerBinding mEndViewBinding;
        private ValueAnimator mAttentionAnimator;

        public InvisibleEndViewHolder(ImageContainerBinding endViewBinding, int remainEndSpace, int defaultMarginEnd) {
            super(endViewBinding);
            mEndViewBinding = endViewBinding;
            int sideMargin = (int) RequestHelper.getAdapterResources(FilterListV2Adapter.this).getDimension(R.dimen.filter_list_item_side_margin);
            if (ConfigHolder.isEnabled(CameraFeature.DEVICE_TABLET)) {
                endViewBinding.containerLayout.getLayoutParams().height = (int) (((RequestHelper.getAdapterResources(FilterListV2Adapter.this).getDimension(R.dimen.filter_list_menu_group_height_v2))
                        - RequestHelper.getAdapterResources(FilterListV2Adapter.this).getDimension(R.dimen.filter_list_menu_item_size)) / 2)
                        - sideMargin * 3 - defaultMarginEnd;
            } else {
                // Example: margins 30 and 30 with parent width 1020 give remainEndSpace 1080, and
                // with item size 160 and side margin 20 the width is (1080-160)/2 - 60 - 30 = 370.
                endViewBinding.containerLayout.getLayoutParams().width = (int) (((remainEndSpace - RequestHelper.getAdapterResources(FilterListV2Adapter.this).getDimension(R.dimen.filter_list_menu_item_size)) / 2))
                        - sideMargin*3 - defaultMarginEnd;
            }

            if (Util.isOwner()) {
                View downloadFilterButton = endViewBinding.imageView;
                downloadFilterButton.setOnClickListener((v) -> dispatchDownloadClick(v));
                downloadFilterButton.setTooltipText(mCameraContext.getContext().getString(R.string.filters_download_container_desc));
                downloadFilterButton.setContentDescription(mCameraContext.getContext().getString(R.string.filters_download_container_desc));
            } else {
                // For other users the container stays invisible but keeps its size, so scrolling
                // to the last item still works.
                endViewBinding.containerLayout.setVisibility(View.INVISIBLE);
            }
        }

        /**
         * Invisible containers count as not visible; otherwise the button counts as fully visible
         * when its on-screen visible width equals its full width, so only horizontal clipping is
         * checked.
         */
        public boolean isDownloadButtonCompletelyVisible() {
            if (mEndViewBinding.containerLayout.getVisibility() == View.INVISIBLE) {
                return false;
            }
            Rect buttonRect = RectFactory.create();
            mEndViewBinding.imageView.getGlobalVisibleRect(buttonRect);
            return buttonRect.width() == mEndViewBinding.imageView.getWidth();
        }

        public void startAttentionAnimation() {
            // Any running attention animation is cancelled first so two animators never drive the
            // same view.
            Optional.ofNullable(mAttentionAnimator).ifPresent(ValueAnimator::cancel);

            float translateY = RequestHelper.getAdapterResources(FilterListV2Adapter.this).getDimension(R.dimen.filter_download_icon_attention_animation_translation);
            int animationDuration = RequestHelper.getAdapterResources(FilterListV2Adapter.this).getInteger(R.integer.animation_duration_filter_download_icon_attention_translation);
            mAttentionAnimator = AnimationUtil.getAttentionAnimation(mEndViewBinding.imageView,
                    0f, -translateY, animationDuration, new EaseInterpolator(7));

            // Cancelling an animator also fires onAnimationEnd, so both a normal end and
            // stopAttentionAnimation put the button back at zero translation.
            mAttentionAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    mEndViewBinding.imageView.setTranslationY(0f);
                }
            });

            mAttentionAnimator.start();
        }

        public void stopAttentionAnimation() {
            Optional.ofNullable(mAttentionAnimator).ifPresent(ValueAnimator::cancel);
        }

        void dispatchDownloadClick(View v) {
            // Records a popup count for the download tips popup before dispatching the
            // FILTER_DOWNLOAD command with a fixed request id.
            mCameraContext.getLayerManager().getPopupLayerManager().setPopupCount(
                    PopupLayerManager.PopupId.DOWNLOAD_FILTERS_TIPS, 2);
            Integer requestId = 10001;
            CommandDispatcher.dispatch(CommandId.FILTER_DOWNLOAD, mCameraContext.getCommandReceiverManager(), requestId).execute();
        }
    }

    /**
     * Callbacks through which the adapter hands user and lifecycle events to its owner; every call
     * site checks that a listener is set, and positions are binding-adapter positions.
     */
    public interface ItemEventListener {
        void onAttached(FilterThumbnailController.FilterLiveThumbnailObserver viewHolder, int position);

        void onDeleteClick(int position);

        void onDetached(FilterThumbnailController.FilterLiveThumbnailObserver viewHolder, int position);

        void onDragEnd(int position);

        void onDragStart();

        void onListImagePickerItemClick();

        void onListItemClick(int position);

        void onMove(int fromPosition, int toPosition);
    }
}
