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
import common.ApvFragment;
import app.camera.settings.CameraCommand;
import app.camera.settings.Startable;
import app.listeners.GridListAdapter;
import app.listeners.GridSpacingDecoration;
import listeners.ListEmptyListener;
import app.listeners.MoreGridListPresenter;
import app.listeners.MoreListBase;
import app.listeners.MoreListView;
import app.camera2.CommandInfo;
import app.camera2.DeviceUtils;
import app.camera2.PackageUtil;
import app.camera2.ShootingModeTables;
import app.camera2.ShootingModeUtil;
import app.camera2.VoiceAssistantManager;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.shootingmode.more.itemview.GridListItemView;

import java.util.ArrayList;
import java.util.Objects;
import java.util.Optional;

/**
 * Grid of shooting modes on the More screen. The span count follows the laid-out width, and a
 * spacing decoration is rebuilt whenever that count changes.
 */
public class MoreGridListView extends RecyclerView implements MoreListView {

    public GridSpacingDecoration itemDecoration;
    public int spanCount;
    public ListEmptyListener listEmptyListener;
    public MoreListBase presenter;
    public boolean overlayVisible;
    public static final int initialValue;

    static {
        initialValue = 0;
    }

    public MoreGridListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Keeps up to 30 scrolled-off item views ready for reuse without rebinding.
        setItemViewCacheSize(30);

        int initialSpanCount = getResources().getInteger(R.integer.more_mode_grid_list_portrait_span_size);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), initialSpanCount, RecyclerView.VERTICAL, false);
        setLayoutManager(layoutManager);
    }

    public static void showItemViews(GridListItemBaseBinding itemBinding) {
        itemBinding.newBadge.setVisibility(View.VISIBLE);
        itemBinding.downloadBadge.setVisibility(View.VISIBLE);
        itemBinding.dotView.setVisibility(View.VISIBLE);
        itemBinding.getRoot().semRequestAccessibilityFocus();
    }

    public final void updateItemDecoration(int spanCount) {
        itemDecoration = new GridSpacingDecoration(
                spanCount,
                getResources().getDimension(R.dimen.more_shooting_mode_list_horizontal_spacing),
                getResources().getDimension(R.dimen.more_shooting_mode_list_vertical_spacing),
                getResources().getDimension(R.dimen.more_shooting_mode_edit_dot_size));
        addItemDecoration(itemDecoration);
        // A decoration rebuilt while the edit overlay is shown keeps the divider at full alpha,
        // matching showOverlayView.
        if (overlayVisible) {
            itemDecoration.dividerPaint.setAlpha(255);
        }
    }

    @Override
    public final void clear() {
    }

    @Nullable
    @Override
    public GridListAdapter getAdapter() {
        return (GridListAdapter) super.getAdapter();
    }

    public String getModeString() {
        GridListAdapter adapter = getAdapter();
        if (adapter == null) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        Boolean openMode = true;
        // orderKey is 1-based, while the item it describes sits at index orderKey - 1.
        for (int orderKey = 1; orderKey <= adapter.items.size(); orderKey++) {
            CommandInfo commandInfo = ShootingModeUtil.getModeInfo((CameraCommand) adapter.items.get(orderKey - 1));

            ShootingModeUtil.appendEntry(sb,
                    commandInfo.getCommandId(),
                    commandInfo.hasFrontInfo(),
                    commandInfo.hasBackInfo(),
                    openMode,
                    openMode,
                    orderKey,
                    tryParse(ShootingModeTables.getShootingModeFeatures(commandInfo.key).get("info")));
        }

        return sb.toString();
    }

    @Override
    public final void initialize() {
        MoreGridListPresenter gridListPresenter = (MoreGridListPresenter) presenter;
        GridListAdapter adapter = new GridListAdapter(Objects.requireNonNull((Camera) gridListPresenter.activity),
                new ArrayList<>(gridListPresenter.commandByIndex.values()));
        adapter.setHasStableIds(true);
        MoreListView view = gridListPresenter.view;
        // The adapter is installed through the presenter's view, not directly on this instance.
        view.setAdapter(adapter);
        view.setItemDecoration(gridListPresenter.commandByIndex.size());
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
            if (newSpanCount > 0) {
                spanCount = newSpanCount;
                ((GridLayoutManager) getLayoutManager()).setSpanCount(newSpanCount);
                MoreGridListPresenter gridListPresenter = (MoreGridListPresenter) presenter;
                MoreListView listView = gridListPresenter.view;
                gridListPresenter.commandByIndex.size();
                MoreGridListView view = (MoreGridListView) listView;
                // The old decoration is removed before the new one is added. Otherwise both sets
                // of offsets would apply.
                view.removeItemDecoration(view.itemDecoration);
                view.updateItemDecoration(newSpanCount);
            }
        }
        super.onLayout(changed, l, t, r, b);
    }

    public final void addModeItem(CameraCommand command) {
        if (getAdapter() != null) {
            // New modes are always appended at the end of the list.
            int index = getAdapter().items.size();
            getAdapter().addItem(index, command);
            getAdapter().notifyItemInserted(index);
        }
    }

    /**
     * Returns null when the value is missing or not an integer, and never throws.
     */
    private Integer tryParse(Object obj) {
        if (obj == null) {
            return null;
        }
        try {
            return Integer.parseInt(obj.toString());
        } catch (NumberFormatException ignored) {
        }
        return null;
    }

    public final boolean containsMode(CameraCommand command) {
        GridListAdapter adapter = getAdapter();
        return adapter != null && adapter.items.contains(command);
    }

    /**
     * The download badge shows only for Expert RAW while that package is missing for the current
     * user. The new badge shows only for Pro Video while its launch preference is still 0.
     */
    public static void updateBadges(MoreGridListView listView, boolean isVisible, View view) {
        if (isVisible && ((GridListItemView) view).getResourceIdSet().getCommand() == CameraCommand.SHOOTING_MODE_EXPERT_RAW
                && !PackageUtil.isPackageInstalledForUser(listView.getContext(), "com.samsung.android.app.galaxyraw", UserHandle.semGetMyUserId())
        ) {
            view.findViewById(R.id.download_badge).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.download_badge).setVisibility(View.GONE);
        }

        String key = ((GridListItemView) view).getResourceIdSet().getCommand().equals(CameraCommand.SHOOTING_MODE_PRO_VIDEO)
                ? "pref_key_pro_video_launch_state" : null;

        // If the Pro Video preference is nonzero, the new badge is left as it is rather than
        // hidden.
        if (isVisible && key != null) {
            if (DeviceUtils.getIntPreference(listView.getContext(), key, 0) == 0) {
                view.findViewById(R.id.new_badge).setVisibility(View.VISIBLE);
            }
            return;
        }
        view.findViewById(R.id.new_badge).setVisibility(View.GONE);
    }

    public final void showMovedToast(CameraCommand moveCommand) {
        GridListAdapter gridListAdapter = getAdapter();
        if (gridListAdapter == null) {
            return;
        }

        int oldPosition = gridListAdapter.items.indexOf(moveCommand);
        // Row and column are 1-based. For example, with spanCount 4, index 5 gives row 2, column
        // 2.
        int row = oldPosition / spanCount + 1;
        int column = oldPosition % spanCount + 1;

        VoiceAssistantManager.speakNow(getContext(),
                getContext().getResources().getString(R.string.more_moved_to_row_column_on_more_screen, row, column));
    }

    public final void removeMode(CameraCommand command) {
        Optional.ofNullable(getAdapter())
                .filter(adapter -> adapter.items.contains(command))
                .ifPresent(adapter -> {
                    // The index is read before removal, so the notification refers to the old
                    // position.
                    int index = adapter.items.indexOf(command);
                    adapter.items.remove(command);
                    adapter.notifyItemRemoved(index);
                });

    }

    @Override
    public void setAdapter(GridListAdapter adapter) {
        super.setAdapter(adapter);
        // Each change to the adapter's items toggles the help text: shown when the list is empty,
        // hidden otherwise. Nothing happens while no listener is set.
        adapter.onItemsChangedListener = () -> {
            if (listEmptyListener != null && adapter.getItemCount() == 0) {
                ((ApvFragment) listEmptyListener).showHelpText();
            } else if (listEmptyListener != null) {
                ((ApvFragment) listEmptyListener).hideHelpText();
            }
        };
        // Gives the adapter a reference back to this grid.
        adapter.listView = this;
    }

    @Override
    public void setItemDecoration(int itemCount) {
        // itemCount is ignored and the portrait span is used. onLayout replaces the decoration
        // once the real width is known.
        updateItemDecoration(getResources().getInteger(R.integer.more_mode_grid_list_portrait_span_size));
    }

    public void setListEmptyListener(ListEmptyListener listEmptyListener) {
        // The help-text rule is applied immediately to the current adapter, not only on the next
        // change.
        this.listEmptyListener = listEmptyListener;
        Optional.ofNullable(getAdapter()).ifPresent(adapter -> {
            if (adapter.getItemCount() == 0) {
                ((ApvFragment) this.listEmptyListener).showHelpText();
            } else {
                ((ApvFragment) this.listEmptyListener).hideHelpText();
            }
        });
    }

    public void setOverlayViewVisibility(boolean isVisible) {
        for (int i = 0; i < getChildCount(); i++) {
            Optional.ofNullable(getChildAt(i))
                    .filter(child -> child instanceof GridListItemView)
                    .ifPresent(child -> ((GridListItemView) child).showOverlayView(isVisible));
        }
    }

    @Override
    public void setPresenter(Startable presenterBase) {
        setPresenter((MoreListBase) presenterBase);
    }

    /**
     * itemDecoration must already exist, from setItemDecoration or onLayout, before this is
     * called.
     */
    public final void showOverlayView() {
        overlayVisible = true;
        Optional.ofNullable(getAdapter())
                .ifPresent(adapter -> adapter.setAllOverlayViewVisibility(true));
        itemDecoration.dividerPaint.setAlpha(255);
        Optional.ofNullable(getAdapter()).ifPresent(adapter -> {
            adapter.setEditMode(true);
            // Every item is rebound so that the edit-mode change reaches views that are already
            // bound.
            adapter.notifyItemRangeChanged(0, adapter.getItemCount());
        });
        invalidate();
    }

    public final void hideOverlayView() {
        overlayVisible = false;
        Optional.ofNullable(getAdapter())
                .ifPresent(adapter -> adapter.setAllOverlayViewVisibility(false));
        itemDecoration.dividerPaint.setAlpha(0);
        Optional.ofNullable(getAdapter()).ifPresent(adapter -> {
            adapter.setEditMode(false);
            adapter.notifyItemRangeChanged(0, adapter.getItemCount());
        });
        invalidate();
    }

    public final boolean isOverlayVisible() {
        return overlayVisible;
    }

    public final void refreshModes() {
        final MoreGridListPresenter GridListPresenter = (MoreGridListPresenter) presenter;
        // The order is reset before commandByIndex is copied, so the adapter receives the
        // refreshed order.
        GridListPresenter.resetOrder(ShootingModeUtil.getMoreOrderList(GridListPresenter.activity.getApplicationContext()));

        MoreListView view = GridListPresenter.view;
        ArrayList<CameraCommand> items = new ArrayList<>(GridListPresenter.commandByIndex.values());
        Optional.ofNullable(((MoreGridListView) view).getAdapter()).ifPresent(adapter -> adapter.add(items));
        Optional.ofNullable(getAdapter()).ifPresent(adapter -> {
            adapter.setAllOverlayViewVisibility(false);
            adapter.notifyDataSetChanged();
        });
    }

    public void setPresenter(MoreListBase presenterBase) {
        presenter = presenterBase;
    }

    public final void filterModes(String keyWord) {
        if (listEmptyListener != null) {
            // An empty keyword always shows the help text, whatever the results. Any other keyword
            // hides it.
            if (keyWord.isEmpty()) {
                ((ApvFragment) listEmptyListener).showHelpText();
            } else {
                ((ApvFragment) listEmptyListener).hideHelpText();
            }
        }
        final MoreGridListPresenter GridListPresenter = (MoreGridListPresenter) presenter;
        // The keyword reorders commandByIndex, and the adapter is then given the resulting values.
        GridListPresenter.resetOrder(keyWord);

        MoreListView view = GridListPresenter.view;
        ArrayList<CameraCommand> items = new ArrayList<>(GridListPresenter.commandByIndex.values());
        Optional.ofNullable(((MoreGridListView) view).getAdapter()).ifPresent(adapter -> adapter.add(items));
        Optional.ofNullable(getAdapter()).ifPresent(adapter -> adapter.notifyDataSetChanged());
    }
}
