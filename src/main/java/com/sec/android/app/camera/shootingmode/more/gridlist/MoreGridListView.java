package com.sec.android.app.camera.shootingmode.more.gridlist;

import android.content.Context;
import android.os.UserHandle;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.GridListItemBaseBinding;
import app.camera2.DeviceUtils;
import app.camera2.PackageUtil;
import app.camera2.VoiceAssistantManager;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CommandId;

import java.util.ArrayList;
import java.util.Optional;

/**
 * Grid of shooting modes on the More screen. The span count follows the laid-out width, and a
 * spacing decoration is rebuilt whenever that count changes.
 */
public class MoreGridListView extends RecyclerView implements MoreGridListContract.View {

    /**
     * Told whether the grid has modes left, so the screen can show its empty-list text.
     */
    public interface ListEmptyListener {
        void onListEmpty();

        void onNotListEmpty();
    }

    public MoreGridListItemDecoration itemDecoration;
    public int spanCount;
    public ListEmptyListener listEmptyListener;
    public MoreGridListContract.Presenter presenter;
    public boolean overlayVisible;
    public static final int initialValue;

    static {
        initialValue = 0;
    }

    public MoreGridListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Keeps up to 30 scrolled-off item views ready for reuse without rebinding.
        setItemViewCacheSize(30);

        spanCount = getResources().getInteger(R.integer.more_mode_grid_list_portrait_span_size);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), spanCount, RecyclerView.VERTICAL, false);
        setLayoutManager(layoutManager);
    }

    public static void showItemViews(GridListItemBaseBinding itemBinding) {
        itemBinding.newBadge.setVisibility(View.VISIBLE);
        itemBinding.downloadBadge.setVisibility(View.VISIBLE);
        itemBinding.gridListItem.setVisibility(View.VISIBLE);
        itemBinding.getRoot().semRequestAccessibilityFocus();
    }

    /**
     * The old decoration is removed before the new one is added; otherwise both sets of offsets
     * would apply. A decoration rebuilt in edit mode shows its dots at once, as changeEditMode
     * does.
     */
    public final void updateItemDecoration(int itemCount, int spanCount) {
        if (itemDecoration != null) {
            removeItemDecoration(itemDecoration);
        }
        itemDecoration = new MoreGridListItemDecoration(
                itemCount,
                spanCount,
                getResources().getDimension(R.dimen.more_shooting_mode_list_horizontal_spacing),
                getResources().getDimension(R.dimen.more_shooting_mode_list_vertical_spacing),
                getResources().getDimension(R.dimen.more_shooting_mode_edit_dot_size));
        addItemDecoration(itemDecoration);
        if (overlayVisible) {
            itemDecoration.showGridDot();
        }
    }

    @Override
    public final void clear() {
    }

    @Nullable
    @Override
    public MoreGridListAdapter getAdapter() {
        return (MoreGridListAdapter) super.getAdapter();
    }

    public String getModeString() {
        MoreGridListAdapter adapter = getAdapter();
        return adapter == null ? "" : adapter.getModeString();
    }

    @Override
    public final void initialize() {
        presenter.onInitialize();
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        if (changed) {
            int width = r - l;
            // The division is done in float and then truncated. For example, 1080 px / 200 px
            // gives 5 columns.
            int newSpanCount = (int) (width / getResources().getDimension(R.dimen.more_menu_item_size));
            // GridLayoutManager rejects a span below 1. A width narrower than one item therefore
            // keeps the previous span and decoration.
            if (newSpanCount > 0 && newSpanCount != spanCount) {
                spanCount = newSpanCount;
                ((GridLayoutManager) getLayoutManager()).setSpanCount(newSpanCount);
                presenter.onSpanCountChanged(newSpanCount);
            }
        }
        super.onLayout(changed, l, t, r, b);
    }

    /**
     * New modes are always appended at the end of the list, shown at once.
     */
    public final void addItemToLast(CommandId commandId) {
        MoreGridListAdapter adapter = getAdapter();
        if (adapter != null) {
            int index = adapter.getItemCount();
            adapter.addItem(commandId, index);
            adapter.resetFlag();
            adapter.notifyItemInserted(index);
            notifyListEmpty(adapter);
        }
    }

    public final boolean containData(CommandId commandId) {
        MoreGridListAdapter adapter = getAdapter();
        return adapter != null && adapter.containData(commandId);
    }

    /**
     * The download badge shows only for Expert RAW while that package is missing for the current
     * user. The new badge shows only for Pro Video while its launch preference is still 0.
     */
    public static void updateBadges(MoreGridListView listView, boolean isVisible, View view) {
        MoreGridListAdapter adapter = listView.getAdapter();
        int position = listView.getChildAdapterPosition(view);
        CommandId commandId = adapter == null || position == NO_POSITION ? CommandId.EMPTY : adapter.getItem(position);
        if (isVisible && commandId == CommandId.SHOOTING_MODE_EXPERT_RAW
                && !PackageUtil.isPackageInstalledForUser(listView.getContext(), "com.samsung.android.app.galaxyraw", UserHandle.semGetMyUserId())
        ) {
            view.findViewById(R.id.download_badge).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.download_badge).setVisibility(View.GONE);
        }

        String key = commandId == CommandId.SHOOTING_MODE_PRO_VIDEO ? "pref_key_pro_video_launch_state" : null;

        // If the Pro Video preference is nonzero, the new badge is hidden.
        if (isVisible && key != null && DeviceUtils.getIntPreference(listView.getContext(), key, 0) == 0) {
            view.findViewById(R.id.new_badge).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.new_badge).setVisibility(View.GONE);
        }
    }

    /**
     * Speaks where the mode now stands. Row and column are 1-based. For example, with spanCount
     * 4, index 5 gives row 2, column 2.
     */
    public final void announceImmediatelyItemMoved(CommandId commandId) {
        MoreGridListAdapter adapter = getAdapter();
        if (adapter == null) {
            return;
        }

        int position = adapter.getItemPosition(commandId);
        int row = position / spanCount + 1;
        int column = position % spanCount + 1;

        VoiceAssistantManager.speakNow(getContext(),
                getContext().getResources().getString(R.string.more_moved_to_row_column_on_more_screen, row, column));
    }

    /**
     * The mode leaves the grid while it is dragged to the linear list. The index is read before
     * removal, so the notification refers to the old position.
     */
    public final void removeItemForDragging(CommandId commandId) {
        Optional.ofNullable(getAdapter())
                .filter(adapter -> adapter.containData(commandId))
                .ifPresent(adapter -> {
                    int index = adapter.getItemPosition(commandId);
                    adapter.removeItem(index);
                    adapter.notifyItemRemoved(index);
                    notifyListEmpty(adapter);
                });
    }

    /**
     * The dragged mode has landed: the adapter stops binding it hidden and its item is drawn again.
     */
    public final void showDraggingItem(CommandId commandId) {
        Optional.ofNullable(getAdapter()).ifPresent(adapter -> {
            adapter.resetFlag();
            int position = adapter.getItemPosition(commandId);
            if (position != NO_POSITION) {
                adapter.notifyItemChanged(position);
            }
        });
    }

    @Nullable
    public final View findViewByCommandId(CommandId commandId) {
        MoreGridListAdapter adapter = getAdapter();
        if (adapter == null || getLayoutManager() == null) {
            return null;
        }
        int position = adapter.getItemPosition(commandId);
        return position == NO_POSITION ? null : getLayoutManager().findViewByPosition(position);
    }

    /**
     * The order the drag left (the more-screen order string) is applied by the presenter.
     */
    public final void resetDrag(String moreItems) {
        presenter.onResetDrag(moreItems);
    }

    @Override
    public void setAdapter(MoreGridListAdapter adapter) {
        super.setAdapter(adapter);
        adapter.setButtonClickListener((view, commandId) -> presenter.onItemClick(commandId));
        notifyListEmpty(adapter);
    }

    @Override
    public void setItemDecoration(int itemCount) {
        // The portrait span is used until onLayout knows the real width.
        updateItemDecoration(itemCount, spanCount);
    }

    @Override
    public void refreshItemDecoration(int itemCount, int spanCount) {
        updateItemDecoration(itemCount, spanCount);
        invalidateItemDecorations();
    }

    @Override
    public void refreshList() {
        presenter.onRefreshList();
    }

    /**
     * The list is swapped in, redrawn, and the empty-list text follows it.
     */
    @Override
    public void resetAdapterData(ArrayList<CommandId> data) {
        Optional.ofNullable(getAdapter()).ifPresent(adapter -> {
            adapter.resetData(data);
            adapter.notifyDataSetChanged();
            notifyListEmpty(adapter);
        });
    }

    /**
     * Shown when the list is empty, hidden otherwise. Nothing happens while no listener is set.
     */
    private void notifyListEmpty(MoreGridListAdapter adapter) {
        if (listEmptyListener == null) {
            return;
        }
        if (adapter.getItemCount() == 0) {
            listEmptyListener.onListEmpty();
        } else {
            listEmptyListener.onNotListEmpty();
        }
    }

    public void setListEmptyListener(ListEmptyListener listEmptyListener) {
        // The rule is applied immediately to the current adapter, not only on the next change.
        this.listEmptyListener = listEmptyListener;
        Optional.ofNullable(getAdapter()).ifPresent(this::notifyListEmpty);
    }

    /**
     * The edit overlay is the grid's dots between the items.
     */
    public void setOverlayViewVisibility(boolean isVisible) {
        if (itemDecoration != null) {
            if (isVisible) {
                itemDecoration.showGridDot();
            } else {
                itemDecoration.hideGridDot();
            }
            invalidate();
        }
    }

    @Override
    public void setPresenter(MoreGridListContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * itemDecoration must already exist, from setItemDecoration or onLayout, before this is
     * called. Every item is rebound so that the edit-mode change reaches views already bound.
     */
    public final void changeEditMode() {
        overlayVisible = true;
        setOverlayViewVisibility(true);
        Optional.ofNullable(getAdapter()).ifPresent(MoreGridListView::enableEditMode);
    }

    public static void enableEditMode(MoreGridListAdapter adapter) {
        adapter.setEditMode(true);
        adapter.notifyItemRangeChanged(0, adapter.getItemCount());
    }

    /**
     * The drag is over for the whole grid: no item is bound hidden any more, and all are redrawn.
     */
    public static void clearDraggingItem(MoreGridListAdapter adapter) {
        adapter.resetFlag();
        adapter.notifyDataSetChanged();
    }

    public final void changeNormalMode() {
        overlayVisible = false;
        setOverlayViewVisibility(false);
        Optional.ofNullable(getAdapter()).ifPresent(adapter -> {
            adapter.setEditMode(false);
            adapter.notifyItemRangeChanged(0, adapter.getItemCount());
        });
    }

    public final boolean isEditMode() {
        return overlayVisible;
    }

    /**
     * An empty keyword shows the empty-list text, whatever the results; any other keyword hides
     * it. The keyword, an order string as the drag leaves it, then orders the modes through the
     * presenter.
     */
    public final void filterModes(String keyWord) {
        if (listEmptyListener != null) {
            if (keyWord.isEmpty()) {
                listEmptyListener.onListEmpty();
            } else {
                listEmptyListener.onNotListEmpty();
            }
        }
        presenter.onResetDrag(keyWord);
    }
}
