/*
 * Keeps recent capture media in a sorted collection and shows it as a RecyclerView list of image
 * and video rows with checkboxes. Repository callbacks change the collection, and each change
 * reaches the screen through submitList, which copies the sorted values into a new list for
 * ListAdapter to diff against the old one. When an item is added while the list is scrolled down,
 * a scroll animation runs first and receives submitList. Checkbox state is kept per adapter
 * position and is cleared whenever selection mode changes. The adapter's RecyclerView, scroll
 * listener and data observer are connected in onAttachedToRecyclerView and removed again in
 * onDetachedFromRecyclerView.
 */
package com.sec.android.app.camera.layer.captureview.list;

import collection.CheckBoxAnimationAction;

import android.annotation.SuppressLint;
import android.animation.Animator;
import android.content.Context;
import android.graphics.Point;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import binding.CaptureViewImageItemBinding;
import binding.CaptureViewVideoItemBinding;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.FileType;
import com.sec.android.app.camera.interfaces.ItemRepository;
import com.sec.android.app.camera.interfaces.RecentMedia;
import com.sec.android.app.camera.layer.captureview.interfaces.ItemClickListener;
import com.sec.android.app.camera.layer.captureview.interfaces.ItemSelectionListener;
import com.sec.android.app.camera.layer.captureview.interfaces.ListStyle;
import com.sec.android.app.camera.layer.captureview.util.CaptureViewUtil;
import com.sec.android.app.camera.layer.captureview.viewholder.AttachedViewHolderController;
import com.sec.android.app.camera.layer.captureview.viewholder.ImageItemViewHolder;
import com.sec.android.app.camera.layer.captureview.viewholder.VideoItemViewHolder;
import com.sec.android.app.camera.layer.captureview.viewholder.ViewHolder;
import com.sec.android.app.camera.util.factory.PointFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Predicate;
import java.util.function.Supplier;

public class CaptureViewListAdapter extends ListAdapter<RecentMedia, ViewHolder> implements ItemRepository.RepositoryChangeListener<RecentMedia> {
    private static final String TAG = "CaptureViewListAdapter";

    private final Context mContext;
    private RecyclerView mRecyclerView;
    private final RecyclerView.SmoothScroller mSmoothScroller;

    private final AttachedViewHolderController mAttachedViewHolderController;

    private final ItemClickListener mItemClickListener;
    private final ItemSelectionListener mItemSelectionListener;
    /**
     * Holds every item that should be shown, ordered by its sorted map; the adapter's current list
     * is always built from its values, so changes here appear on screen only after submitList.
     */
    private final CheckBoxAnimationAction mTotalRecentMediaSortedSet = new CheckBoxAnimationAction();

    private boolean mIsSelectionMode = false;
    /**
     * Until a supplier is set, rows are bound as LIST style.
     */
    private Supplier<ListStyle> mListStyleSupplier = () -> ListStyle.LIST;

    public CaptureViewListAdapter(Context context, AttachedViewHolderController attachedViewHolderController,
                                  ItemClickListener itemClickListener, ItemSelectionListener itemSelectionListener) {
        super(new DiffCallback());
        mContext = context;
        mItemClickListener = itemClickListener;
        mItemSelectionListener = itemSelectionListener;
        mSmoothScroller = new LinearSmoothScroller(context);
        mAttachedViewHolderController = attachedViewHolderController;
        // Stable ids come from getItemId, which returns each item's unique id, so the RecyclerView
        // can keep the same row for the same media across list updates.
        setHasStableIds(true);
    }

    private static boolean isAtTop(RecyclerView recyclerView) {
        return recyclerView.computeVerticalScrollOffset() < recyclerView.getPaddingTop();
    }

    private static boolean isScrollBlocked(RecyclerView recyclerView) {
        return false;
    }

    /**
     * Empties the collection and cancels any running insertion animation, but submits no list, so
     * the rows already shown stay on screen until the next submitList.
     */
    public void clear() {
        Log.i(TAG, "clear: ");
        mTotalRecentMediaSortedSet.clear();
        releaseItemInsertionAnimation();
    }

    /**
     * Does nothing outside selection mode; inside it, every stored checkbox state is dropped,
     * every row is rebound unchecked, and the listener is told once.
     */
    public void deselectAllItems() {
        if (!mIsSelectionMode) {
            return;
        }

        mCheckBoxStatus.clear();
        notifyItemRangeChanged(0, getItemCount());
        mItemSelectionListener.onAllItemDeselected();
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).getUniqueId();
    }

    @Override
    public int getItemViewType(int position) {
        FileType fileType = getItem(position).getFileType();

        // Single-take images and videos get their own type, but onCreateViewHolder builds the same
        // video holder for it as for plain video.
        if (fileType == FileType.SINGLE_TAKE_IMAGE || fileType == FileType.SINGLE_TAKE_VIDEO) {
            return TYPE_SINGLE_TAKE;
        } else {
            return fileType.isVideo() ? TYPE_VIDEO : TYPE_IMAGE;
        }
    }

    private static final int TYPE_IMAGE = 0;
    private static final int TYPE_VIDEO = 1;
    private static final int TYPE_SINGLE_TAKE = 2;

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
        mAttachedViewHolderController.setRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(mAttachedViewHolderController);
        // The observer needs mRecyclerView to scroll, so it is registered only while the adapter
        // is attached.
        registerAdapterDataObserver(mAdapterDataObserver);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        unregisterAdapterDataObserver(mAdapterDataObserver);
        recyclerView.removeOnScrollListener(mAttachedViewHolderController);
        mAttachedViewHolderController.setRecyclerView(null);
        mRecyclerView = null;
    }

    /**
     * A duplicate item is ignored; otherwise it is stored, any earlier insertion animation is
     * cancelled, and scrollOnItemAdded decides how to show it. With no RecyclerView or layout
     * manager the item stays only in the collection.
     */
    @Override
    public void onItemAdded(RecentMedia item) {
        if (mTotalRecentMediaSortedSet.contains(item)) {
            Log.w(TAG, "onItemAdded. return and nothing to do because recent media is already added. " + item);
            return;
        }
        mTotalRecentMediaSortedSet.add(item);

        Log.i(TAG, "onItemAdded, " + item);

        releaseItemInsertionAnimation();

        Optional.ofNullable(mRecyclerView)
                .map(RecyclerView::getLayoutManager)
                .ifPresent(layoutManager -> {
                    scrollOnItemAdded(item, layoutManager);
                });
    }

    @Override
    public void onItemChanged(RecentMedia item) {
        Log.v(TAG, "onItemChanged, " + item.toString());

        // Adding an item that is already present replaces the stored entry with the new one.
        if (mTotalRecentMediaSortedSet.contains(item)) {
            mTotalRecentMediaSortedSet.add(item);

            // The list is not resubmitted during an insertion animation, but the updated entry is
            // already in the collection, so the next submitList includes it.
            if (mItemInsertionAnimator != null && mItemInsertionAnimator.isRunning()) {
                Log.w(TAG, "onItemChanged. item insertion is in progress.");
                return;
            }
            submitList();
        } else {
            Log.w(TAG, "onItemChanged. item does not contains.");
        }
    }

    @Override
    public void onItemRemoved(RecentMedia item) {
        Log.i(TAG, "onItemRemoved, " + item.toString());
        // remove returns null when the item was not present, and the list is then left as it is.
        RecentMedia removedItem = mTotalRecentMediaSortedSet.remove(item);
        if (removedItem != null) {
            submitList();
        } else {
            Log.w(TAG, "onItemRemoved. item does not contains.");
        }
    }

    @Override
    public void onItemCleared() {
        Log.i(TAG, "onItemCleared");
        mTotalRecentMediaSortedSet.clear();
        submitList();
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Image-type rows and any unknown view type use the image layout.
        return (switch (viewType) {
            case TYPE_VIDEO, TYPE_SINGLE_TAKE -> {
                CaptureViewVideoItemBinding binding = CaptureViewVideoItemBinding.inflate(LayoutInflater.from(mContext), parent, false);
                yield new VideoItemViewHolder(binding, mItemClickListener, mAttachedViewHolderController, mAttachedViewHolderController);
            }
            default -> {
                CaptureViewImageItemBinding binding = CaptureViewImageItemBinding.inflate(LayoutInflater.from(mContext), parent, false);
                yield new ImageItemViewHolder(binding, mItemClickListener, mAttachedViewHolderController, mAttachedViewHolderController);
            }
        });
    }

    /**
     * Checked state keyed by adapter position, not by item, so an entry belongs to whatever item
     * sits at that index.
     */
    private SparseBooleanArray mCheckBoxStatus = new SparseBooleanArray();

    public void selectAllItems() {
        if (!mIsSelectionMode) {
            return;
        }

        // Marks positions 0 to size minus 1 as checked; for a list of 5 items, keys 0 to 4 become
        // true.
        int length = getCurrentList().size();
        for (int i = 0; i < length; i++) {
            mCheckBoxStatus.put(i, true);
        }
        notifyItemRangeChanged(0, getItemCount());
        mItemSelectionListener.onAllItemSelected(getCurrentList());
    }

    public void setItemChecked(RecentMedia item) {
        // indexOf matches by equals; an item not in the current list gives -1, and nothing is
        // changed.
        int index = getCurrentList().indexOf(item);
        if (index >= 0 && index < getCurrentList().size()) {
            mCheckBoxStatus.put(index, true);
            notifyItemChanged(index);
            mItemSelectionListener.onItemSelected(item, true);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        CheckBox checkBox = holder.itemView.findViewById(R.id.checkbox);
        // Removes the old listener before setChecked so that restoring a recycled row's state does
        // not report a selection change.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(mCheckBoxStatus.get(position));
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Reads the position when the click happens, because the bound position can be out of
            // date after inserts or removals; NO_POSITION means the row is no longer bound and the
            // click is ignored.
            int currentPosition = holder.getBindingAdapterPosition();
            if (currentPosition == RecyclerView.NO_POSITION) {
                return;
            }
            mCheckBoxStatus.put(currentPosition, checkBox.isChecked());
            mItemSelectionListener.onItemSelected(getItem(currentPosition), isChecked);
        });

        // Rows can be selected only in list styles that are not swipeable.
        holder.getStateHelper().setSelectable(!mListStyleSupplier.get().isSwipeable());
        holder.getStateHelper().setItemTouchable(mAttachedViewHolderController.isItemTouchableState());
        holder.getStateHelper().setSelectionMode(mIsSelectionMode);

        holder.updateRecentMedia(getItem(position), mListStyleSupplier.get());
        holder.updateProgressState(mAttachedViewHolderController.isStarted());
    }

    @Override
    public void onViewAttachedToWindow(@NonNull ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // The controller tracks holders currently on screen, and this pair of calls keeps that set
        // matching what is attached.
        mAttachedViewHolderController.addViewHolder(holder);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        mAttachedViewHolderController.removeViewHolder(holder);
    }

    @Override
    public void onViewRecycled(@NonNull ViewHolder holder) {
        super.onViewRecycled(holder);
        holder.clear();
    }

    public void setListStyleSupplier(Supplier<ListStyle> listStyleSupplier) {
        mListStyleSupplier = listStyleSupplier;
    }

    /**
     * Scroll animation for a newly added item; it is kept so that later changes can see it running
     * and so that it can be cancelled.
     */
    private Animator mItemInsertionAnimator = null;
    private final RecyclerView.AdapterDataObserver mAdapterDataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            super.onItemRangeInserted(positionStart, itemCount);
            // Only inserts at the top matter; an item inserted anywhere else leaves the scroll
            // position alone.
            if (positionStart != 0) {
                return;
            }

            Optional.ofNullable(mRecyclerView)
                    .map(RecyclerView::getLayoutManager)
                    .ifPresent(manager -> {
                        // With no item animator the list jumps straight to the top; otherwise it
                        // scrolls there smoothly.
                        boolean shouldLayoutUpdated = mRecyclerView.getItemAnimator() == null;
                        if (shouldLayoutUpdated) {
                            mRecyclerView.scrollToPosition(0);
                        } else {
                            mSmoothScroller.setTargetPosition(0);
                            manager.startSmoothScroll(mSmoothScroller);
                        }
                    });
        }
    };

    public void setSelectionMode(boolean selectionMode) {
        // The XOR is false when the mode is unchanged, so repeating the same value neither clears
        // the checks nor rebinds the rows.
        if (!(mIsSelectionMode ^ selectionMode)) {
            return;
        }
        mIsSelectionMode = selectionMode;
        mCheckBoxStatus.clear();
        notifyItemRangeChanged(0, getItemCount());
    }

    private void scrollOnItemAdded(RecentMedia item, RecyclerView.LayoutManager layoutManager) {
        Point offset;
        Predicate<RecyclerView> stopCondition;
        // An animated scroll is used only when the list scrolls vertically and has scrolled past
        // its top padding.
        if (layoutManager.canScrollVertically() && mRecyclerView.computeVerticalScrollOffset() > mRecyclerView.getPaddingTop()) {
            // The animated distance is capped at two row heights: with 100 px rows and a scroll
            // offset of 350, the offset becomes min(350, 200) = 200.
            int cutOffSize = mContext.getResources().getDimensionPixelSize(R.dimen.capture_view_list_item_height) * 2;
            offset = PointFactory.create(0, Math.min(mRecyclerView.computeVerticalScrollOffset(), cutOffSize));
            stopCondition = CaptureViewListAdapter::isAtTop;
        } else {
            offset = PointFactory.create(0, 0);
            stopCondition = CaptureViewListAdapter::isScrollBlocked;
        }

        if (offset.x != 0 || offset.y != 0) {
            // Jumps to the first position before animating by the capped offset, and passes
            // submitList to the animation instead of submitting here.
            layoutManager.scrollToPosition(0);
            mItemInsertionAnimator = CaptureViewUtil.createScrollAnimation(mRecyclerView,
                    offset,
                    this::submitList,
                    stopCondition);
            mItemInsertionAnimator.setStartDelay(1L);
            mItemInsertionAnimator.start();
        } else {
            // First item of the sorted set
            RecentMedia firstItem;
            // Reads the first entry while holding a lock on the collection; an empty collection
            // gives null, and the equals check below then fails.
            synchronized (mTotalRecentMediaSortedSet) {
                firstItem = (RecentMedia) Optional.ofNullable(mTotalRecentMediaSortedSet.sortedMap.firstEntry())
                        .map(Map.Entry::getValue)
                        .orElse(null);
            }
            // Scrolls to the top only when the new item sorts first, so an item placed lower down
            // does not move the view.
            if (item.equals(firstItem)) {
                layoutManager.scrollToPosition(0);
            }
            submitList();
        }
    }

    private void submitList() {
        // ListAdapter diffs only when it is given a different list instance, so the values are
        // copied into a new ArrayList each time.
        submitList(new ArrayList<>(mTotalRecentMediaSortedSet.values()));
    }

    private void releaseItemInsertionAnimation() {
        if (mItemInsertionAnimator != null) {
            mItemInsertionAnimator.cancel();
            mItemInsertionAnimator = null;
        }
    }

    public static class DiffCallback extends DiffUtil.ItemCallback<RecentMedia> {
        @Override
        public boolean areItemsTheSame(@NonNull RecentMedia oldItem, @NonNull RecentMedia newItem) {
            // Items are treated as the same entry whenever equals holds; areContentsTheSame then
            // decides whether the row must be rebound.
            return oldItem.equals(newItem);
        }

        @Override
        public boolean areContentsTheSame(@NonNull RecentMedia oldItem, @NonNull RecentMedia newItem) {
            // Contents match only when source id, file path, group size, file type, date and
            // modified date all match; a change to any of them rebinds the row.
            return oldItem.getSourceInfo().getId() == newItem.getSourceInfo().getId() &&
                    Objects.equals(oldItem.getSourceInfo().getFilePath(), newItem.getSourceInfo().getFilePath()) &&
                    oldItem.getGroupSize() == newItem.getGroupSize() &&
                    oldItem.getFileType() == newItem.getFileType() &&
                    oldItem.getTimeInfo().getDateTime() == newItem.getTimeInfo().getDateTime() &&
                    oldItem.getTimeInfo().getDateTimeModified() == newItem.getTimeInfo().getDateTimeModified();
        }
    }

    public void updateList(List<RecentMedia> recentMediaList) {
        Log.v(TAG, "updateList, size : " + recentMediaList.size());
        // Checked before the new list is submitted, because getItemCount afterwards already
        // reflects the new list.
        boolean currentListHasItems = getItemCount() > 0;

        mTotalRecentMediaSortedSet.clear();
        mTotalRecentMediaSortedSet.addAll(recentMediaList);
        submitList();

        if (currentListHasItems) {
            // Rebinds every row when items were already shown, so rows that DiffUtil finds
            // unchanged still pick up the current style and selection state.
            notifyItemRangeChanged(0, getItemCount());
        }
    }
}
