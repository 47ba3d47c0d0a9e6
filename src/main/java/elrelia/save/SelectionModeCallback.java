/*
 * Runs the action mode for choosing scanned items to save. It inflates a custom header with a
 * count and a select-all check box, colours the cancel item, and attaches a SelectionFloatingAware
 * to the floating toolbar. selectedCount and selectAll are read only when the mode is created.
 * Cancelling and destroying the mode both call cancelSelection on the presenter. The select-all
 * box checks or clears every non-excluded item through the presenter.
 */
package elrelia.save;

import android.content.Context;
import android.content.res.Resources;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.oneui.floatingactioncontainer.FloatingToolbarLayout;
import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.logging.SaLogUtil;

import app.camera.databinding.SelectAllBindingBase;
import app.feature.ConfigHolder;
import scanner.fileinfo.ScanItem;

import java.util.ArrayList;

public final class SelectionModeCallback implements ActionMode.Callback {
    public final Context context;
    public final FloatingToolbarLayout toolbar;
    public final BottomNavigationView bottomNav;
    public final ElreLiaImageSaveView scanner;
    public final ConfigHolder host;
    public int selectedCount;
    public boolean selectAll;
    public ActionMode actionMode;
    public SelectAllBindingBase binding;

    public SelectionModeCallback(Context context, FloatingToolbarLayout toolbar, BottomNavigationView bottomNav, ElreLiaImageSaveView scanner, ConfigHolder host) {
        this.context = context;
        this.toolbar = toolbar;
        this.bottomNav = bottomNav;
        this.scanner = scanner;
        this.host = host;
    }

    @Override
    public final boolean onActionItemClicked(ActionMode mode, @NonNull MenuItem item) {
        // The method returns false for every item, cancel included, so no click is reported as
        // consumed.
        if (item.getItemId() == AppResources.id.action_cancel) {
            ((CameraDialogFragment) ((ElreLiaImageSaveView) host.value).presenter).cancelSelection();
            SaLogUtil.sendSaLog(SaLogEventId.MULTI_SCAN_SAVE_TOOL_BAR_CANCEL);
        }

        return false;
    }

    @Override
    public final boolean onCreateActionMode(ActionMode mode, @NonNull Menu menu) {
        String title;
        LayoutInflater inflater = LayoutInflater.from(this.context);
        DataBindingComponent dataBinding = DataBindingUtil.getDefaultComponent();

        // Inflated without a parent and kept in a field because SelectionFloatingAware reads
        // owner.binding; it is null again after onDestroyActionMode.
        binding = DataBindingUtil.inflate(inflater, AppResources.layout.multi_scan_image_save_activity_selection_mode_layout, null, false, dataBinding);
        mode.setCustomView(binding.getRoot());

        MenuInflater menuInflater = mode.getMenuInflater();
        menuInflater.inflate(AppResources.menu.multi_scan_image_save_tool_bar_menu_selection_mode, menu);
        MenuItem item = menu.findItem(AppResources.id.action_cancel);
        if (item != null && item.getTitle() != null) {
            SpannableString spannableString = new SpannableString(item.getTitle());
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, AppResources.color.multi_scan_image_save_toolbar_color)), 0, spannableString.length(), 18);
            item.setTitle(spannableString);
        }

        // A count of zero shows the plain prompt; otherwise the plural resource is chosen and
        // formatted with the count, so 3 yields the form for 3.
        if (this.selectedCount == 0) {
            title = this.context.getResources().getString(AppResources.string.multi_scan_item_select_items);
        } else {
            Resources resources = this.context.getResources();
            int pluralsId = AppResources.plurals.multi_scan_item_selected;
            Object[] formatArgs = new Object[]{this.selectedCount};
            title = resources.getQuantityString(pluralsId, this.selectedCount, formatArgs);
        }

        this.binding.txtSelectedCount.setText(title);
        this.binding.txtSelectedCountFloating.setText(String.valueOf(selectedCount));
        this.binding.checkBoxSelectAll.setChecked(selectAll);
        this.binding.checkBoxSelectAll.setOnClickListener(this::onSelectAllClick);
        // When the toolbar's i has an alpha of exactly 1.0, only the compact count is shown; these
        // are the same three views that SelectionFloatingAware toggles.
        if (this.toolbar.i.getAlpha() == 1.0F) {
            binding.txtSelectAll.setVisibility(View.GONE);
            binding.txtSelectedCount.setVisibility(View.GONE);
            binding.txtSelectedCountFloating.setVisibility(View.VISIBLE);
        } else {
            binding.txtSelectAll.setVisibility(View.VISIBLE);
            binding.txtSelectedCount.setVisibility(View.VISIBLE);
            binding.txtSelectedCountFloating.setVisibility(View.GONE);
        }

        // The bottom navigation shows only while at least one item is selected.
        int visibility = this.selectedCount > 0 ? View.VISIBLE : 4;
        bottomNav.setVisibility(visibility);
        // A new aware object is attached each time the mode is created and removed in
        // onDestroyActionMode.
        toolbar.setFloatingAware(new SelectionFloatingAware(this, toolbar));
        actionMode = mode;
        return true;
    }

    @Override
    public final void onDestroyActionMode(ActionMode mode) {
        // Clearing binding and actionMode here means any later access finds null.
        toolbar.setFloatingAware(null);
        binding = null;
        actionMode = null;

        ((CameraDialogFragment) ((ElreLiaImageSaveView) host.value).presenter).cancelSelection();
        SaLogUtil.sendSaLog(SaLogEventId.MULTI_SCAN_SAVE_TOOL_BAR_CANCEL);
    }

    @Override
    public final boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    /**
     * Kind 2 of the old ui.expandable.ClickDispatcher (built only here): the select-all check box.
     */
    private void onSelectAllClick(View view) {
                // The presenter is reached through host.presenter and its own presenter field;
                // either cast throws ClassCastException if the objects have other types.
                ElreLiaImageSavePresenter presenter = (ElreLiaImageSavePresenter) ((ElreLiaImageSaveView) ((SelectionModeCallback) this).host.presenter).presenter;
                ArrayList items = presenter.items;
                // Clicks outside SELECT mode change nothing.
                if (presenter.selectionMode == SelectionMode.SELECT) {
                    // Clears the selection when every selectable item is checked, otherwise checks them all
                    boolean allChecked = presenter.getCheckedItems().size() == items.size() - 1;
                    for (ScanItem item : (ArrayList<ScanItem>) items) {
                        if (!item.excluded) {
                            item.checked = !allChecked;
                        }
                    }
                    // The adapter is refreshed before updateSelectAllState, so the list and the
                    // select-all state reflect the new checks.
                    presenter.adapter.notifyChanged();
                    presenter.updateSelectAllState();
                    SaLogUtil.sendSaLog(SaLogEventId.MULTI_SCAN_SAVE_TOOL_BAR_SELECT_ALL);
                }
    }
}
