/*
 * Drives the screen that lists scanned pages before saving. It wires the toolbar, bottom
 * navigation, progress overlay and a RecyclerView with a grid layout, an adapter, an item animator
 * and drag-and-drop. setPresenter must run before initialize, which builds the adapter from the
 * presenter's state and then calls setViewMode to create the layout manager and touch callback
 * before they are attached. Each update method defers itself with post while the RecyclerView is
 * computing layout, because adapter notifications are rejected then. Updates use notify calls with
 * a PayloadChange, so only the affected parts of items rebind.
 */
package elrelia.save;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.view.ActionMode;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.camera.databinding.SaveAsPdfBaseBinding;
import app.camera.misc.DispatchRunnable;
import app.feature.ConfigHolder;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.BaseContract;

import logging.DebugLogger;

import java.util.List;
import java.util.Set;

public final class ElreLiaImageSaveView implements BaseContract.View {
    public final SaveAsPdfBaseBinding binding;
    /**
     * Assigned only by setPresenter and read by initialize.
     */
    public PageContract presenter;
    public ItemTouchHelper itemTouchHelper;
    /**
     * Created on the first setViewMode call and reused afterwards, together with touchCallback.
     */
    public GridLayoutManager layoutManager;
    public PageAdapter adapter;
    public ImageItemAnimator itemAnimator;
    /**
     * Dismissed and cleared by clear; null when no dialog is open.
     */
    public AlertDialog actionDialog;
    public DetailedScanViewPopupManager popupManager;
    public DragAndDropCallback touchCallback;

    public ElreLiaImageSaveView(SaveAsPdfBaseBinding binding) {
        this.binding = binding;
    }

    public Context getContext() {
        return binding.getRoot().getContext();
    }

    @Override
    public void initialize() {
        PageContract pageContract = this.presenter;
        // The cast throws unless the presenter is a ElreLiaImageSavePresenter, so setPresenter
        // must run first.
        ElreLiaImageSavePresenter presenter = (ElreLiaImageSavePresenter) pageContract;
        // The adapter is stored on the presenter's view, but this.adapter is what gets attached
        // below, so the presenter's view must be this instance.
        ElreLiaImageSaveView view = presenter.view;
        view.adapter = new PageAdapter(presenter.activity, presenter.imageList, presenter, presenter.viewMode);
        view.adapter.setHasStableIds(true);
        // Must come after the adapter exists, because setViewMode reads adapter.viewMode, and
        // before setLayoutManager, because it creates layoutManager and touchCallback.
        view.setViewMode(presenter.viewMode);

        binding.toolbar.setNavigationOnClickListener(new ViewClickListener(this, 0));
        binding.toolbar.setOnMenuItemClickListener(new ToolbarMenuListener(this));
        binding.actionButton.setOnClickListener(new ViewClickListener(this, 1));
        binding.bottomNavigation.setOnItemSelectedListener(new ToolbarMenuListener(this));
        binding.progressLayout.setOnTouchListener(new ScrollTouchListener(0));
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.addItemDecoration(new GridSpacingDecoration(getContext(), layoutManager));
        binding.recyclerView.seslSetFadingEdgeEnabled(true);
        itemAnimator = new ImageItemAnimator();
        binding.recyclerView.setItemAnimator(itemAnimator);
        // touchCallback was created inside setViewMode, so it is non-null here.
        itemTouchHelper = new ItemTouchHelper(touchCallback);
        itemTouchHelper.attachToRecyclerView(binding.recyclerView);

        // The bottom bar stays hidden until selection mode ends, when setSelectionMode hides it
        // again.
        binding.floatingBottomLayout.getBottomBar().setVisibility(View.INVISIBLE);
        binding.floatingBottomLayout.a(List.of(binding.bottomNavigation));
        for (View child : (Set<View>) binding.floatingBottomLayout.k.keySet()) {
            child.invalidate();
        }
        binding.scrollIndicator.setRecyclerView(binding.recyclerView);
        binding.floatingBottomLayout.setRecyclerView(binding.recyclerView);

        popupManager = new DetailedScanViewPopupManager(getContext(), binding.scrollIndicator,
                binding.bottomNavigation, this, new ConfigHolder(this, 7));

        int color = ContextCompat.getColor(getContext(), R.color.multi_scan_image_save_toolbar_color);
        binding.toolbar.post(new ViewUpdateRunnable(this, color, 3));
        binding.bottomNavigation.setItemIconTintList(ColorStateList.valueOf(color));
        binding.bottomNavigation.setItemTextColor(ColorStateList.valueOf(color));
    }

    @Override
    public void clear() {
        if (actionDialog != null) {
            actionDialog.dismiss();
            actionDialog = null;
        }
    }

    @Override
    public void setPresenter(BaseContract.Presenter presenter) {
        this.presenter = (PageContract) presenter;
    }

    public void setViewMode(LayoutMode newMode) {
        int spanCount;
        if (LayoutMode.GRID.equals(newMode)) {
            int orientation = getContext().getResources().getConfiguration().orientation;
            // GRID uses 4 columns in landscape and 2 otherwise; any other mode is a single column,
            // e.g. GRID while rotated to landscape gives 4.
            spanCount = orientation == Configuration.ORIENTATION_LANDSCAPE ? 4 : 2;
        } else {
            spanCount = 1;
        }

        // Later calls only change the span count and the callback's mode, so the RecyclerView
        // keeps the same manager instance.
        if (layoutManager == null) {
            layoutManager =  new GridLayoutManager(getContext(), spanCount);
            touchCallback = new DragAndDropCallback(getContext(), this, newMode);
        } else {
            layoutManager.setSpanCount(spanCount);
            touchCallback.viewMode = newMode;
        }

        // Items are rebound with a payload only when the mode actually changes, so repeated calls
        // with the same mode cost nothing.
        if (adapter.viewMode != newMode) {
            adapter.viewMode = newMode;
            adapter.notifyItemRangeChanged(0, adapter.items.size(), new PayloadChange(adapter, 1));
        }
        MenuItem item = binding.toolbar.getMenu().findItem(R.id.action_tool_bar_view_mode);
        // The menu may not contain this item, in which case only the icon update is skipped.
        if (item != null) {
            @DrawableRes int iconRes = LayoutMode.GRID.equals(newMode) ? R.drawable.ic_split_view_1_square_split_1x2 : R.drawable.ic_grid_small_default_view_square_split_2x2;
            item.setIcon(iconRes);
        }

        View recyclerView = binding.recyclerView;
        recyclerView.post(new DispatchRunnable(recyclerView, 1));
    }

    public void setItemSelected(int position, boolean isSelected) {
        // RecyclerView throws IllegalStateException on notify calls during layout, so the change
        // is posted to run afterwards.
        if (binding.recyclerView.isComputingLayout()) {
            binding.recyclerView.post(new SelectionModeAction(this, isSelected, position));
            return;
        }

        // Only the item at position is rebound, even though reorderMode is a flag shared by the
        // whole adapter.
        if (adapter != null && adapter.reorderMode != isSelected) {
            adapter.reorderMode = isSelected;
            adapter.notifyItemChanged(position, new PayloadChange(adapter, 2));
        }
    }

    public void showItemSelection(int position) {
        if (binding.recyclerView.isComputingLayout()) {
            binding.recyclerView.post(new ViewUpdateRunnable(this, position, 0));
            return;
        }
        // Outside selection mode nothing is rebound, because there is no selection state to show.
        if (adapter != null && adapter.selectionMode) {
            adapter.notifyItemChanged(position, new PayloadChange(adapter, 0));
        }
    }

    public void setSelectionMode(boolean isSelectionMode) {
        if (isSelectionMode) {
            binding.actionButton.setVisibility(View.INVISIBLE);
            // The action mode is started only when none is active, using the popup manager as its
            // callback, so repeated calls do not stack modes.
            if (popupManager.actionMode == null) {
                popupManager.view.binding.getRoot().startActionMode(popupManager);
            }
        } else {
            binding.actionButton.setVisibility(View.VISIBLE);
            ActionMode actionMode = popupManager.actionMode;
            if (actionMode != null) {
                actionMode.finish();
            }
            popupManager.bottomBar.setVisibility(View.INVISIBLE);
        }
        if (adapter != null) {
            DebugLogger.logFlag("setSelectionMode - ", "ElreLiaImageSaveAdapter", isSelectionMode);
            // All items are rebound only on an actual change of selection mode.
            if (adapter.selectionMode != isSelectionMode) {
                adapter.selectionMode = isSelectionMode;
                adapter.notifyItemRangeChanged(0, adapter.items.size(), new PayloadChange(adapter, 0));
            }
        }
    }

    public void refreshItem(int position) {
        if (binding.recyclerView.isComputingLayout()) {
            RecyclerView recyclerView = binding.recyclerView;
            ViewUpdateRunnable runnable = new ViewUpdateRunnable(this, position, 1);
            recyclerView.post(runnable);
            return;
        }
        if (adapter != null) {
            adapter.notifyItemChanged(position, new PayloadChange(adapter, 3));
        }
    }

    public void refreshList() {
        if (binding.recyclerView.isComputingLayout()) {
            // Kind 2 of app.camera.misc.DispatchRunnable, which only this view built: the refresh again.
            binding.recyclerView.post(this::refreshList);
            return;
        }

        if (adapter != null) {
            // A full rebind with no payload, unlike the partial updates above.
            adapter.notifyDataSetChanged();
        }
    }

    public void showProgress(int currentCount, int totalCount, boolean isRefining) {
        if (isRefining) {
            binding.progressText.setText("%s%s".formatted(
                    getContext().getResources().getString(R.string.multi_scan_refining),
                    "(%d/%d)".formatted(currentCount, totalCount)));
        } else {
            binding.progressText.setText("%s%s".formatted(
                    getContext().getResources().getString(R.string.on_saving),
                    "(%d/%d)".formatted(currentCount, totalCount)));
        }
        // The ratio is mapped to degrees: 3 of 12 gives 90. With totalCount zero the float
        // division yields NaN or infinity instead of throwing.
        binding.progressView.setProgress((float) currentCount / totalCount * 360.0f);
    }
}
