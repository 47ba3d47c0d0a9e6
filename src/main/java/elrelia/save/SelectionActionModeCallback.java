/*
 * Runs the save screen's selection action mode. onCreateActionMode inflates a custom header, fills
 * it from selectedCount and allChecked, and wires the select-all box. It shows the bottom bar only
 * when something is selected and installs a ToolbarFloatingAware hook; binding and actionMode are
 * set only while the mode lives. The cancel item and the end of the mode both clear the
 * presenter's selection and log the grid or list screen. The select-all box flips every unlocked
 * item between selected and not, then refreshes the adapter and the count.
 */
package elrelia.save;

import android.content.Context;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import animators.CallbackAdapter;

import app.analytics.SaLogUtil;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera.settings.ScreenId;
import app.databinding.SelectAllBaseBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.oneui.floatingactioncontainer.FloatingToolbarLayout;
import com.sec.android.app.camera.R;

import java.util.ArrayList;

import scan.processing.ThumbnailItem;

public final class SelectionActionModeCallback implements ActionMode.Callback {
    /**
     * Read in onCreateActionMode for the header text and bottom bar visibility, so set it, and
     * allChecked, before starting the mode.
     */
    public int selectedCount;
    public boolean allChecked;
    public SelectAllBaseBinding binding;
    @Nullable
    public ActionMode actionMode;
    public final Context context;
    public final FloatingToolbarLayout toolbar;
    public final BottomNavigationView bottomNav;
    public final ImageSaveController presenterHolder;
    public final CallbackAdapter presenterRef;

    public SelectionActionModeCallback(Context context, final FloatingToolbarLayout toolbar, final BottomNavigationView bottomNav,
                                final ImageSaveController presenterHolder,
                                final CallbackAdapter presenterRef) {
        this.context = context;
        this.toolbar = toolbar;
        this.bottomNav = bottomNav;
        this.presenterHolder = presenterHolder;
        this.presenterRef = presenterRef;
    }

    /**
     * Has no effect outside the mode's life, when binding is null; otherwise the check box is
     * described as the all label, a space, then the selected label.
     */
    public void updateContentDescription() {
        if (binding == null) {
            return;
        }
        final View checkboxView = binding.checkBox;
        checkboxView.setContentDescription(
                context.getResources().getString(R.string.multi_scan_all) + " "
                        + context.getResources().getString(R.string.tts_selected));
    }

    @Override
    public boolean onCreateActionMode(final ActionMode mode, final Menu menu) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.multi_scan_image_save_activity_selection_mode_layout, null, false);
        mode.setCustomView(binding.getRoot());
        mode.getMenuInflater().inflate(R.menu.multi_scan_image_save_tool_bar_menu_selection_mode, menu);

        // With 0 selected the prompt string shows; with 3, the plural form is chosen by 3 and
        // filled with 3.
        final String desc = selectedCount == 0 ?
                context.getResources().getString(R.string.multi_scan_item_select_items) :
                context.getResources().getQuantityString(R.plurals.multi_scan_item_selected, selectedCount, selectedCount);
        binding.selectedCountText.setText(desc);
        binding.floatingCountText.setText(String.valueOf(selectedCount));
        binding.checkBox.setChecked(allChecked);
        binding.checkBox.setOnClickListener(this::onSelectAllClick);

        updateContentDescription();
        // toolbar.l() decides the labels: true gives the compact form with only the number, and
        // false gives the select-all and count labels. ToolbarFloatingAware keeps this in step
        // afterwards.
        if (toolbar.l()) {
            binding.selectAllText.setVisibility(View.GONE);
            binding.selectedCountText.setVisibility(View.GONE);
            binding.floatingCountText.setVisibility(View.VISIBLE);
        } else {
            binding.selectAllText.setVisibility(View.VISIBLE);
            binding.selectedCountText.setVisibility(View.VISIBLE);
            binding.floatingCountText.setVisibility(View.GONE);
        }

        // INVISIBLE rather than GONE keeps the bottom bar's space in the layout while it is
        // hidden.
        int visibility = (selectedCount <= 0) ? View.INVISIBLE : View.VISIBLE;
        bottomNav.setVisibility(visibility);
        toolbar.setFloatingAware(new ToolbarFloatingAware(this, toolbar));
        actionMode = mode;
        return true;
    }

    @Override
    public boolean onPrepareActionMode(final ActionMode mode, final Menu menu) {
        // False reports that the menu was not changed.
        return false;
    }

    @Override
    public boolean onActionItemClicked(final ActionMode mode, final MenuItem item) {
        if (item.getItemId() == R.id.action_cancel) {
            // presenterRef.target must be an ImageSaveController, or the cast throws.
            final ElreLiaImageSavePresenter presenter = ((ImageSaveController) presenterRef.target).presenter;
            presenter.clearSelection();
            SaLogUtil.sendEventLog(SaLogEventId.MULTI_SCAN_SAVE_TOOL_BAR_CANCEL);
            SaLogUtil.sendScreenLog(ViewMode.GRID.equals(presenter.viewMode)
                    ? ScreenId.SCAN_MULTI_SAVE_GRID : ScreenId.SCAN_MULTI_SAVE_LIST);
        }
        // Returns false even for cancel, so the click is reported as not handled.
        return false;
    }

    @Override
    public void onDestroyActionMode(final ActionMode mode) {
        // The hook is removed before binding is cleared, because its hidden and shown callbacks
        // dereference callback.binding.
        toolbar.setFloatingAware(null);
        binding = null;
        actionMode = null;
        // Clearing here as well as on cancel means any end of the mode drops the selection and
        // logs the screen.
        final ElreLiaImageSavePresenter presenter = ((ImageSaveController) presenterRef.target).presenter;
        presenter.clearSelection();
        SaLogUtil.sendEventLog(SaLogEventId.MULTI_SCAN_SAVE_TOOL_BAR_CANCEL);
        SaLogUtil.sendScreenLog(ViewMode.GRID.equals(presenter.viewMode)
                ? ScreenId.SCAN_MULTI_SAVE_GRID : ScreenId.SCAN_MULTI_SAVE_LIST);
    }

    /**
     * The select-all check box. The click stood as app.animation.ClickDispatcher kind 22, which no
     * dispatcher holds; its body stands in the unbuilt copy SelectionModeCallback.onSelectAllClick
     * and is taken here on the program's presenter. In select mode it clears the selection when
     * every selectable item is selected and selects them all otherwise.
     */
    private void onSelectAllClick(View view) {
        ElreLiaImageSavePresenter presenter = presenterHolder.presenter;
        ArrayList items = presenter.items;
        if (presenter.selectMode == SelectionMode.SELECT) {
            // The trailing add-page item is not selectable, so all are selected at items minus one.
            boolean allChecked = presenter.getSelectedList().size() == items.size() - 1;
            // Example: 5 items with 4 selected gives true, so every unlocked item is cleared; 2
            // selected gives false, so every unlocked item is selected.
            for (ThumbnailItem item : (ArrayList<ThumbnailItem>) items) {
                // Locked items keep their state either way.
                if (!item.isLocked) {
                    item.isProcessing = !allChecked;
                }
            }
            // Refreshes the list to show the new flags, then has the presenter update its
            // selection count.
            presenterHolder.refreshAdapter();
            presenter.updateSelectedCount();
            SaLogUtil.sendEventLog(SaLogEventId.MULTI_SCAN_SAVE_TOOL_BAR_SELECT_ALL);
        }
    }
}
