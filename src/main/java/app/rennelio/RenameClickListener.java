/*
 * Handles the two rename dialog buttons, chosen by the action given at construction: 0 cancels,
 * any other value renames. The rename path reads the input, normalizes whitespace and compares it
 * with the presenter's originalName; an unchanged name just closes the dialog, a name that already
 * exists as a filter package shows an error and keeps it open. Otherwise the name is stored in
 * preferences and, for an existing filter, FilterManager records old and new names and a rename
 * request goes to the filter provider service before the dialog closes.
 */
package app.rennelio;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.analytics.SaLogUtil;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera.settings.ContextProvider;
import app.camera2.DeviceUtils;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.filter.FilterManager;
import com.sec.android.app.camera.filter.FilterStorage;

public final class RenameClickListener implements View.OnClickListener {
    public final int action;
    public final RenameMyFilterView layer;

    public RenameClickListener(RenameMyFilterView layer, int action) {
        this.action = action;
        this.layer = layer;
    }

    @Override
    public void onClick(View view) {
        switch (this.action) {
            case 0:
                // Cancel goes through handleTouch with pressed true, so it logs the cancel event
                // and returns to the menu like the back path.
                this.layer.hideKeyboard();
                ((RenameMyFilterMode) this.layer.presenter).handleTouch(0, 0, true);
                return;
            default:
                // Clicks do nothing while the button is disabled, which afterTextChanged sets for
                // a blank name.
                if (this.layer.binding.counterText.isEnabled()) {
                    this.layer.hideKeyboard();
                    RenameMyFilterMode presenter = (RenameMyFilterMode) this.layer.presenter;
                    String str = this.layer.binding.inputText.getText().toString();
                    ContextProvider contextProvider = presenter.camera;
                    SaLogUtil.sendEvent(SaLogEventId.CREATE_MY_FILTER_EDIT_NAME_RENAME_BUTTON);
                    // Each whitespace character becomes a space and the ends are trimmed, the same
                    // rule RenameMessageConsumer uses; a leading space and an inner tab in " my
                    // filter" give "my filter".
                    String filteredName = str.replaceAll("\\s", " ").trim();
                    String str2 = presenter.originalName;
                    // A null originalName counts as a change.
                    if (str2 == null || !str2.equals(filteredName)) {
                        boolean hasFilterPackageAlreadyInstalled = FilterStorage.hasFilterPackage(filteredName);
                        if (hasFilterPackageAlreadyInstalled) {
                            RenameEventListener renameEventListener = (RenameEventListener) presenter.view;
                            Camera camera = (Camera) contextProvider;
                            String string = camera.getString(R.string.create_my_filter_error_already_name_exist);
                            ((RenameMyFilterView) renameEventListener).showError(string);
                            return;
                        }
                        // The new name is saved even when no existing filter is renamed.
                        DeviceUtils.putStringPreference(contextProvider.getApplicationContext(), "pref_key_rename_my_filter_edited_name", filteredName);
                        if (presenter.isExisting) {
                            FilterManager filterManager = ((Camera) contextProvider).filterManager;
                            String name = presenter.originalName;
                            Context appContext = filterManager.camera.getApplicationContext();
                            // setPackage limits the service intent carrying old_name and new_name
                            // to the filter provider package.
                            filterManager.lastFilterName = name;
                            filterManager.pendingFilterName = filteredName;
                            Intent intent = new Intent("com.samsung.android.provider.filterprovider.RENAME_MYFILTER");
                            intent.setPackage("com.samsung.android.provider.filterprovider");
                            intent.putExtra("old_name", name);
                            intent.putExtra("new_name", filteredName);
                            appContext.startService(intent);
                        }
                        presenter.returnToMenu();
                        return;
                    }
                    presenter.returnToMenu();
                    return;
                }
                return;
        }
    }
}
