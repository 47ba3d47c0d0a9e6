/*
 * Drives the multi-scan save screen for its presenter. It builds the RecyclerView with adapter,
 * layout manager, spacing decoration, animator and drag helper, shows saving progress, switches
 * the view and selection modes, and owns the option popup and the dialogs. setPresenter has to run
 * before initialize, and initialize depends on setViewMode creating the layout manager and drag
 * callback before they are attached. The adapter notify methods check isComputingLayout; during
 * layout they post a runnable instead of notifying. clear dismisses and drops each open dialog and
 * the popup.
 */
package elrelia.save;

import android.app.AlertDialog;
import android.content.Context;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.ListPopupWindow;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import animators.CallbackAdapter;

import app.animation.ModeTouchListener;
import app.camera.dispatch.EventRunner;
import app.camera.settings.PresentableView;
import app.camera.settings.Startable;
import app.databinding.ImageSaveBinding;
import app.dispatch3.DeferredScanAction;

import com.google.android.material.oneui.floatingactioncontainer.FloatingBottomLayout;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.widget.ShutterProgressWheel;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class ImageSaveController implements PresentableView {
    /**
     * Set by setPresenter. Several listeners dereference it without a null check.
     */
    public ElreLiaImageSavePresenter presenter;
    /**
     * Created in initialize. The notify methods skip work while it is null, but setViewMode reads
     * it unchecked.
     */
    public ImageSaveAdapter adapter;
    public SelectionActionModeCallback actionModeCallback;
    public AlertDialog saveDialog;
    /**
     * The drag-and-drop callback created with the layout manager on the first setViewMode call.
     * Later calls only change its layoutMode, and initialize hands it to the ItemTouchHelper.
     */
    public DragAndDropCallback viewModeLookup;
    public ItemTouchHelper touchHelper;
    public GridLayoutManager gridLayoutManager;
    /**
     * At most one popup is kept: showOptionPopup dismisses the old one first, and a pick in the
     * popup nulls it.
     */
    public ListPopupWindow optionPopup;
    public SaveItemAnimator itemAnimator;
    /**
     * Here it is only dismissed and cleared, by clear.
     */
    public AlertDialog deleteDialog;
    public final ImageSaveBinding binding;

    public ImageSaveController(ImageSaveBinding imageSaveBinding) {
        this.binding = imageSaveBinding;
    }

    /** The activity sets the presenter field itself; this is the same step for PresentableView. */
    @Override
    public final void setPresenter(Startable presenter) {
        // Any other Startable type makes this cast throw ClassCastException.
        this.presenter = (ElreLiaImageSavePresenter) presenter;
    }

    public final Context getContext2() {
        return this.binding.getRoot().getContext();
    }

    public final void hideProgress() {
        ImageSaveBinding imageSaveBinding = this.binding;
        // INVISIBLE, so the views keep their layout space.
        imageSaveBinding.frameLayout.setVisibility(View.INVISIBLE);
        imageSaveBinding.shutterProgressWheel.setVisibility(View.INVISIBLE);
        imageSaveBinding.lottieAnimationView.setVisibility(View.INVISIBLE);
    }

    public final void refreshAdapter() {
        ImageSaveBinding imageSaveBinding = this.binding;
        if (imageSaveBinding.recyclerView.isComputingLayout()) {
            // Calling notifyDataSetChanged during layout throws, so the work is handed to an
            // EventRunner posted on the RecyclerView instead.
            imageSaveBinding.recyclerView.post(new EventRunner(this, 5));
            return;
        }
        ImageSaveAdapter imageSaveAdapter = this.adapter;
        if (imageSaveAdapter != null) {
            imageSaveAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void clear() {
        // Each dialog or popup is dismissed and its field nulled, so a second call does nothing.
        AlertDialog alertDialog = this.deleteDialog;
        if (alertDialog != null) {
            alertDialog.dismiss();
            this.deleteDialog = null;
        }
        ListPopupWindow listPopupWindow = this.optionPopup;
        if (listPopupWindow != null) {
            listPopupWindow.dismiss();
            this.optionPopup = null;
        }
        AlertDialog alertDialog2 = this.saveDialog;
        if (alertDialog2 != null) {
            alertDialog2.dismiss();
            this.saveDialog = null;
        }
    }

    public final void refreshItem(int i) {
        ImageSaveBinding imageSaveBinding = this.binding;
        // Deferred with DeferredUpdate mode 2, whose default branch calls this method again.
        if (imageSaveBinding.recyclerView.isComputingLayout()) {
            imageSaveBinding.recyclerView.post(new DeferredUpdate(this, i, 2));
            return;
        }
        ImageSaveAdapter imageSaveAdapter = this.adapter;
        if (imageSaveAdapter != null) {
            // The payload kind 3 AdapterItemRef lets the adapter do a partial bind of this one
            // position.
            imageSaveAdapter.notifyItemChanged(i, new AdapterItemRef(imageSaveAdapter, 3));
        }
    }

    public final void updateProgress(int current, int total, boolean refining) {
        ImageSaveBinding imageSaveBinding = this.binding;
        // The text is the refining or saving label followed by the count. For example, current 3
        // and total 12 give the label plus "(3/12)".
        if (refining) {
            imageSaveBinding.textView.setText("%s%s".formatted(getContext2().getResources().getString(R.string.multi_scan_refining), "(%d/%d)".formatted(Integer.valueOf(current), Integer.valueOf(total))));
        } else {
            imageSaveBinding.textView.setText("%s%s".formatted(getContext2().getResources().getString(R.string.on_saving), "(%d/%d)".formatted(Integer.valueOf(current), Integer.valueOf(total))));
        }
        // Maps the fraction to degrees; 3 of 12 gives 90. With total == 0 the float division yields
        // Infinity or NaN rather than throwing.
        imageSaveBinding.shutterProgressWheel.setProgress(((float) current / total) * 360.0f);
    }

    public final void showOptionPopup() {
        ListPopupWindow listPopupWindow = this.optionPopup;
        if (listPopupWindow != null) {
            listPopupWindow.dismiss();
            this.optionPopup = null;
        }
        // Position matters: OptionItemClickListener looks options up by index in this same list,
        // so PDF is 0 and image is 1.
        ArrayList arrayList = new ArrayList();
        arrayList.add(new SaveOption(R.drawable.pdf, R.string.scan_save_pdf));
        arrayList.add(new SaveOption(R.drawable.ic_image_photo, R.string.scan_save_image));
        OptionPopupAdapter optionPopupAdapter = new OptionPopupAdapter(getContext2(), 0, arrayList);
        this.optionPopup = new ListPopupWindow(getContext2(), null, 0, R.style.ElreLiaImageSaveOptionPopupMenu);
        this.optionPopup.setAdapter(optionPopupAdapter);
        ListPopupWindow listPopupWindow2 = this.optionPopup;
        int dimensionPixelSize = getContext2().getResources().getDimensionPixelSize(R.dimen.multi_scan_image_save_option_popup_item_min_width);
        // An unspecified spec lets each row report its natural width.
        int makeMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int makeMeasureSpec2 = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // Every row is measured so the popup is as wide as its widest row, and never narrower than
        // the minimum width resource.
        int viewTypeCount = optionPopupAdapter.getCount();
        View view = null;
        int i = 0;
        for (int i2 = 0; i2 < viewTypeCount; i2++) {
            int itemViewType = optionPopupAdapter.getItemViewType(i2);
            int i3 = dimensionPixelSize;
            int i4 = makeMeasureSpec2;
            // A recycled view is reused only between rows of the same view type; a change of type
            // forces a fresh view.
            if (itemViewType != i) {
                view = null;
                i = itemViewType;
            }
            // Passes no parent, because the rows are only measured here and never attached.
            view = optionPopupAdapter.getView(i2, view, null);
            view.measure(makeMeasureSpec, i4);
            dimensionPixelSize = Math.max(i3, view.getMeasuredWidth());
        }
        listPopupWindow2.setWidth(dimensionPixelSize);
        this.optionPopup.setModal(true);
        this.optionPopup.setOnItemClickListener(new OptionItemClickListener(this, arrayList));
        ImageSaveAdapter imageSaveAdapter = this.adapter;
        ImageSaveBinding imageSaveBinding = this.binding;
        boolean z = false;
        if (imageSaveAdapter != null) {
            z = imageSaveAdapter.selectMode;
        }
        // In select mode the popup is anchored to the bottom navigation. The offset is half of the
        // minimum popup width minus a third of the bar's width, so a minimum of 400 and a bar of
        // 900 give (400 - 300) / 2 = 50. The measured popup width is not used in this offset.
        if (z) {
            this.optionPopup.setAnchorView(imageSaveBinding.bottomNavigationView);
            this.optionPopup.setHorizontalOffset((getContext2().getResources().getDimensionPixelSize(R.dimen.multi_scan_image_save_option_popup_item_min_width) - (imageSaveBinding.bottomNavigationView.getMeasuredWidth() / 3)) / 2);
        } else {
            // Outside select mode it is anchored to the toolbar.
            this.optionPopup.setAnchorView(imageSaveBinding.toolbar);
            // The negative vertical offset raises the popup by one action bar height over the
            // toolbar.
            this.optionPopup.setDropDownGravity(Gravity.END);
            this.optionPopup.setVerticalOffset(-getContext2().getResources().getDimensionPixelSize(R.dimen.action_bar_height));
        }
        this.optionPopup.show();
    }

    public final void showSavingState(boolean waiting) {
        ImageSaveBinding imageSaveBinding = this.binding;
        View group = imageSaveBinding.frameLayout;
        TextView textView = imageSaveBinding.textView;
        View view = imageSaveBinding.lottieAnimationView;
        ShutterProgressWheel shutterProgressWheel = imageSaveBinding.shutterProgressWheel;
        // The overlay group becomes visible in both branches, and hideProgress later makes it
        // invisible again.
        group.setVisibility(View.VISIBLE);
        // In the waiting branch the wheel is reset to zero with empty text until updateProgress
        // fills both. Otherwise the animation is shown with the plain saving label and no count.
        if (waiting) {
            shutterProgressWheel.setVisibility(View.VISIBLE);
            shutterProgressWheel.setProgress(0.0f);
            view.setVisibility(View.INVISIBLE);
            textView.setText("");
            return;
        }
        shutterProgressWheel.setVisibility(View.INVISIBLE);
        view.setVisibility(View.VISIBLE);
        textView.setText(getContext2().getResources().getString(R.string.on_saving));
    }

    public final void setItemSelected(int position, boolean selected) {
        ImageSaveBinding imageSaveBinding = this.binding;
        // Deferred with DeferredScanAction, which carries the same position and flag.
        if (imageSaveBinding.recyclerView.isComputingLayout()) {
            imageSaveBinding.recyclerView.post(new DeferredScanAction(this, selected, position));
            return;
        }
        ImageSaveAdapter imageSaveAdapter = this.adapter;
        // Toggles the adapter-wide reorderMode flag but rebinds only the given position, with
        // payload kind 2. Nothing happens when the flag already equals selected.
        if (imageSaveAdapter != null && imageSaveAdapter.reorderMode != selected) {
            imageSaveAdapter.reorderMode = selected;
            imageSaveAdapter.notifyItemChanged(position, new AdapterItemRef(imageSaveAdapter, 2));
        }
    }

    public final void refreshItemCheck(int i) {
        ImageSaveBinding imageSaveBinding = this.binding;
        // Deferred with DeferredUpdate mode 0, which calls this method again.
        if (imageSaveBinding.recyclerView.isComputingLayout()) {
            imageSaveBinding.recyclerView.post(new DeferredUpdate(this, i, 0));
            return;
        }
        ImageSaveAdapter imageSaveAdapter = this.adapter;
        // Rebinds only in select mode, with payload kind 0, the same kind that setSelectionMode
        // uses for the whole range.
        if (imageSaveAdapter != null && imageSaveAdapter.selectMode) {
            imageSaveAdapter.notifyItemChanged(i, new AdapterItemRef(imageSaveAdapter, 0));
        }
    }

    @Override
    public final void initialize() {
        ElreLiaImageSavePresenter elreLiaImageSavePresenter = this.presenter;
        // setViewMode on the presenter's view creates the layout manager and drag callback that
        // the setup below reads from this controller's fields, so those calls must come first.
        ImageSaveController imageSaveController = elreLiaImageSavePresenter.view;
        imageSaveController.adapter = new ImageSaveAdapter(elreLiaImageSavePresenter.activity, elreLiaImageSavePresenter.items, elreLiaImageSavePresenter, elreLiaImageSavePresenter.viewMode);
        // RecyclerView rejects setHasStableIds once an adapter has observers, so this has to run
        // before setAdapter below.
        imageSaveController.adapter.setHasStableIds(true);
        // setViewMode reads adapter.viewMode without a null check, so the adapter has to be
        // created first.
        imageSaveController.setViewMode(elreLiaImageSavePresenter.viewMode);
        // isFirstLoad stores the over-heat extra and defaults to false; DialogActionListener mode
        // 0 sends it back as a result extra.
        elreLiaImageSavePresenter.isFirstLoad = elreLiaImageSavePresenter.activity.getIntent().getBooleanExtra("multi_scan_over_heat_mode", false);
        ImageSaveBinding imageSaveBinding = this.binding;
        // The navigation button uses mode 0 (back handling); the button below uses mode 1 (save as
        // PDF).
        imageSaveBinding.toolbar.setNavigationOnClickListener(new ButtonClickListener(this, 0));
        imageSaveBinding.toolbar.setOnMenuItemClickListener(new MenuSelectionListener(this));
        imageSaveBinding.button.setOnClickListener(new ButtonClickListener(this, 1));
        BottomNavigationView bottomNavigation = imageSaveBinding.bottomNavigationView;
        bottomNavigation.setOnItemSelectedListener(new MenuSelectionListener(this));
        imageSaveBinding.frameLayout.setOnTouchListener(new ModeTouchListener(2));
        RecyclerView recyclerView = imageSaveBinding.recyclerView;
        recyclerView.setLayoutManager(this.gridLayoutManager);
        recyclerView.setAdapter(this.adapter);
        recyclerView.addItemDecoration(new GridSpacingDecoration(getContext2(), this.gridLayoutManager));
        recyclerView.seslSetFadingEdgeEnabled(true);
        recyclerView.seslSetGoToTopEnabled(true);
        SaveItemAnimator saveItemAnimator = new SaveItemAnimator();
        this.itemAnimator = saveItemAnimator;
        recyclerView.setItemAnimator(saveItemAnimator);
        // The helper takes the drag callback created by setViewMode; it would be null if
        // setViewMode had not run yet.
        this.touchHelper = new ItemTouchHelper(this.viewModeLookup);
        this.touchHelper.attachToRecyclerView(recyclerView);
        FloatingBottomLayout floatingBottomLayout = imageSaveBinding.floatingBottomLayout;
        floatingBottomLayout.getChildAt(0).setVisibility(View.INVISIBLE);
        floatingBottomLayout.a(List.of(bottomNavigation));
        floatingBottomLayout.i();
        imageSaveBinding.floatingToolbarLayout.setRecyclerView(recyclerView);
        floatingBottomLayout.setRecyclerView(recyclerView);
        // Created last. setSelectionMode dereferences this without a check, so it must not run
        // before initialize.
        this.actionModeCallback = new SelectionActionModeCallback(getContext2(), imageSaveBinding.floatingToolbarLayout, bottomNavigation, this, new CallbackAdapter(this, 19));
    }

    public final void setSelectionMode(boolean selectionMode) {
        ActionMode actionMode;
        ImageSaveBinding imageSaveBinding = this.binding;
        if (selectionMode) {
            imageSaveBinding.button.setVisibility(View.INVISIBLE);
            SelectionActionModeCallback selectionActionModeCallback = this.actionModeCallback;
            // Starts an action mode only when none is active, so repeated true calls do not stack
            // modes.
            if (selectionActionModeCallback.actionMode == null) {
                selectionActionModeCallback.presenterHolder.binding.getRoot().startActionMode(selectionActionModeCallback);
            }
        } else {
            imageSaveBinding.button.setVisibility(View.VISIBLE);
            SelectionActionModeCallback selectionActionModeCallback2 = this.actionModeCallback;
            // Finishes the action mode only if one is running, but the bottom navigation is hidden
            // either way.
            if (selectionActionModeCallback2.actionMode != null) {
                actionMode = this.actionModeCallback.actionMode;
                actionMode.finish();
            }
            selectionActionModeCallback2.bottomNav.setVisibility(View.INVISIBLE);
        }
        ImageSaveAdapter imageSaveAdapter = this.adapter;
        if (imageSaveAdapter != null) {
            androidx.room.coroutines.b.logVerboseFlag("setSelectionMode - ", "ElreLiaImageSaveAdapter", selectionMode);
            // Rebinds every item only when the flag actually changes; the log line runs on each
            // call.
            if (imageSaveAdapter.selectMode != selectionMode) {
                imageSaveAdapter.selectMode = selectionMode;
                imageSaveAdapter.notifyItemRangeChanged(0, imageSaveAdapter.items.size(), new AdapterItemRef(imageSaveAdapter, 0));
            }
        }
    }

    public final void setViewMode(ViewMode viewMode) {
        int i;
        ViewMode viewMode2 = ViewMode.GRID;
        // Grid uses 4 columns in landscape (orientation 2) and 2 otherwise, and list uses 1.
        // GridSpacingDecoration treats a span count of 1 as list mode.
        if (viewMode2.equals(viewMode)) {
            if (getContext2().getResources().getConfiguration().orientation == 2) {
                i = 4;
            } else {
                i = 2;
            }
        } else {
            i = 1;
        }
        GridLayoutManager gridLayoutManager = this.gridLayoutManager;
        // The first call creates the layout manager and drag callback. Later calls only update the
        // span count and the callback's mode.
        if (gridLayoutManager == null) {
            this.gridLayoutManager = new GridLayoutManager(getContext2(), i);
            this.viewModeLookup = new DragAndDropCallback(getContext2(), this, viewMode);
        } else {
            gridLayoutManager.setSpanCount(i);
            this.viewModeLookup.layoutMode = viewMode;
        }
        ImageSaveAdapter imageSaveAdapter = this.adapter;
        // All items are rebound with payload kind 1 only when the mode changes.
        if (imageSaveAdapter.viewMode != viewMode) {
            imageSaveAdapter.viewMode = viewMode;
            imageSaveAdapter.notifyItemRangeChanged(0, imageSaveAdapter.items.size(), new AdapterItemRef(imageSaveAdapter, 1));
        }
        ImageSaveBinding imageSaveBinding = this.binding;
        MenuItem findItem = imageSaveBinding.toolbar.getMenu().findItem(R.id.action_tool_bar_view_mode);
        // The icon update is skipped when the toolbar menu has no view-mode item.
        if (findItem != null) {
            if (viewMode2.equals(viewMode)) {
                findItem.setIcon(R.drawable.ic_split_view_1_square_split_1x2);
            } else {
                findItem.setIcon(R.drawable.ic_grid_small_default_view_square_split_2x2);
            }
        }
        RecyclerView recyclerView = imageSaveBinding.recyclerView;
        Objects.requireNonNull(recyclerView);
        recyclerView.post(new EventRunner(recyclerView, 4));
    }
}
