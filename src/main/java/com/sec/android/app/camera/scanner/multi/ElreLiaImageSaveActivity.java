/*
 * Runs the multi-scan save screen. onCreate wraps the data-bound layout in an ImageSaveController,
 * builds an ElreLiaImageSavePresenter around the activity and that controller, and links the
 * controller back to the presenter before either is used. Lifecycle events go to the presenter
 * (resume, stop, clear), which holds the view mode and the pending file list, and the activity
 * reads and writes those fields directly. A result for request 2058 either finishes the screen
 * with result code 3500 or rolls back the pending files. Multi-window mode ends the screen with
 * result code 3300.
 */
package com.sec.android.app.camera.scanner.multi;

import app.animation.DispatchingCallback;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ListPopupWindow;
import androidx.core.view.ViewCompat;
import androidx.databinding.DataBindingUtil;

import app.databinding.ImageSaveBinding;

import animators.BackNavigationCallback;

import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera.settings.ScreenId;

import com.sec.android.app.camera.R;

import java.util.ArrayList;

import elrelia.save.DialogActionListener;
import elrelia.save.ImageSaveController;
import elrelia.save.ElreLiaImageSavePresenter;
import elrelia.save.ViewMode;

import app.camera2.PackageUtil;
import app.camera2.CameraUtil;

import app.analytics.SaLogUtil;

public class ElreLiaImageSaveActivity extends AppCompatActivity {
    /**
     * Registered at priority 0 in onCreate and unregistered in onDestroy. The same instance is
     * passed to both calls so that unregistering matches.
     */
    public final BackNavigationCallback backCallback = new BackNavigationCallback(this, 1);
    public ImageSaveBinding binding;
    public ElreLiaImageSavePresenter presenter;
    public ImageSaveController viewController;

    /**
     * Only request code 2058 is handled. RESULT_OK (-1) tells the scan manager the save completed,
     * returns 3500 with an empty Intent and finishes. Any other result deletes each pending path,
     * hides progress, clears the selection and restores the screen id for the current view mode.
     */
    @Override
    public final void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        ElreLiaImageSavePresenter elreLiaImageSavePresenter = this.presenter;
        // This is the presenter's own list, not a copy, so the clear below empties the presenter's
        // pending list and the same paths are not deleted again later.
        ArrayList<String> list = elreLiaImageSavePresenter.pendingList;
        if (i == 2058) {
            if (i2 == -1) {
                elreLiaImageSavePresenter.getScanManager().onSaveCompleted();
                elreLiaImageSavePresenter.activity.setResult(3500, new Intent());
                elreLiaImageSavePresenter.activity.finish();
                return;
            }
            for (String deleteFile : list) {
                CameraUtil.deleteFile(deleteFile);
            }
            list.clear();
            elreLiaImageSavePresenter.view.hideProgress();
            elreLiaImageSavePresenter.clearSelection();
            SaLogUtil.setScreenId(ViewMode.GRID.equals(elreLiaImageSavePresenter.viewMode) ? ScreenId.SCAN_MULTI_SAVE_GRID : ScreenId.SCAN_MULTI_SAVE_LIST);
        }
    }

    /**
     * Any open option popup is dismissed and its field nulled. setViewMode then reapplies the
     * presenter's stored mode to the controller.
     */
    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        // This repeats the onCreate window flag and inset listener after a configuration change.
        View findViewById = findViewById(android.R.id.content);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById, new DispatchingCallback(this, 13));
        ViewCompat.requestApplyInsets(findViewById);
        ElreLiaImageSavePresenter elreLiaImageSavePresenter = this.presenter;
        ImageSaveController imageSaveController = elreLiaImageSavePresenter.view;
        ListPopupWindow listPopupWindow = imageSaveController.optionPopup;
        if (listPopupWindow != null) {
            listPopupWindow.dismiss();
            imageSaveController.optionPopup = null;
        }
        imageSaveController.setViewMode(elreLiaImageSavePresenter.viewMode);
    }

    /**
     * Order matters here. The binding must exist before the controller wraps it, and the
     * controller's presenter field is set before initialize and start run, so both see a linked
     * pair.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        LayoutInflater layoutInflater = getLayoutInflater();
        ImageSaveBinding inflate = DataBindingUtil.inflate(layoutInflater, R.layout.multi_scan_image_save_activity, null, false, DataBindingUtil.getDefaultComponent());
        this.binding = inflate;
        setContentView(inflate.getRoot());
        // FLAG_LAYOUT_NO_LIMITS lets the window extend under the system bars. requestApplyInsets
        // forces an insets pass, so the new listener receives the current insets right away.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        View findViewById = findViewById(android.R.id.content);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById, new DispatchingCallback(this, 13));
        ViewCompat.requestApplyInsets(findViewById);
        ImageSaveController imageSaveController = new ImageSaveController(this.binding);
        this.viewController = imageSaveController;
        this.presenter = new ElreLiaImageSavePresenter(this, imageSaveController);
        imageSaveController.presenter = presenter;
        setSupportActionBar(binding.toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setDisplayShowTitleEnabled(false);
        }
        imageSaveController.initialize();
        presenter.start();
        getOnBackInvokedDispatcher().registerOnBackInvokedCallback(0, backCallback);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.multi_scan_image_save_tool_bar_menu, menu);
        // The mode comes from the layout manager's span count, not from the presenter: more than
        // one column means GRID. The icon shows the other mode. For example, span count 2 gives
        // GRID and the 1x2 split icon, and span count 1 gives LIST and the 2x2 grid icon.
        ViewMode viewMode = viewController.gridLayoutManager.getSpanCount() > 1 ? ViewMode.GRID : ViewMode.LIST;
        MenuItem findItem = menu.findItem(R.id.action_tool_bar_view_mode);
        if (findItem != null) {
            findItem.setIcon(ViewMode.GRID.equals(viewMode) ? R.drawable.ic_split_view_1_square_split_1x2 : R.drawable.ic_grid_small_default_view_square_split_2x2);
        }
        return true;
    }

    /**
     * Stops and clears the presenter before clearing the controller. The null checks skip a step
     * when its field was never assigned.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        getOnBackInvokedDispatcher().unregisterOnBackInvokedCallback(backCallback);
        ElreLiaImageSavePresenter elreLiaImageSavePresenter = this.presenter;
        if (elreLiaImageSavePresenter != null) {
            elreLiaImageSavePresenter.stop();
            presenter.clear();
        }
        ImageSaveController imageSaveController = this.viewController;
        if (imageSaveController != null) {
            imageSaveController.clear();
        }
    }

    @Override
    public final boolean onMenuOpened(int i, Menu menu) {
        this.presenter.getClass();
        // The more-options analytics event is sent only when the opened menu contains the select
        // item.
        if (menu.findItem(R.id.action_tool_bar_select) != null) {
            SaLogUtil.sendEvent(SaLogEventId.MULTI_SCAN_SAVE_TOOL_BAR_MORE);
        }
        return super.onMenuOpened(i, menu);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // This returns before the presenter resumes, so a screen that is finishing never starts
        // its presenter work.
        if (isInMultiWindowMode()) {
            Log.w("ElreLiaImageSaveActivity", "onResume : scan does not support on multi window environments.");
            Toast.makeText(this, getString(R.string.not_support_in_multiwindow, getString(PackageUtil.getScannerLabelResId())), Toast.LENGTH_SHORT).show();
            setResult(3300, null);
            finish();
            return;
        }
        ElreLiaImageSavePresenter elreLiaImageSavePresenter = this.presenter;
        elreLiaImageSavePresenter.resume();
        SaLogUtil.setScreenId(ViewMode.GRID.equals(elreLiaImageSavePresenter.viewMode) ? ScreenId.SCAN_MULTI_SAVE_GRID : ScreenId.SCAN_MULTI_SAVE_LIST);
        // Any dialog already held in saveDialog is dismissed first, so only one save dialog is
        // tracked at a time.
        if (elreLiaImageSavePresenter.isFirstLoad) {
            ImageSaveController imageSaveController = elreLiaImageSavePresenter.view;
            Dialog dialog = imageSaveController.saveDialog;
            if (dialog != null) {
                dialog.dismiss();
                imageSaveController.saveDialog = null;
            }
            AlertDialog.Builder message = new AlertDialog.Builder(imageSaveController.getContext2());
            DialogActionListener dialogActionListener = new DialogActionListener(imageSaveController, 0);
            DialogActionListener dialogActionListener2 = new DialogActionListener(imageSaveController, 1);
            DialogActionListener dialogActionListener3 = new DialogActionListener(imageSaveController, 2);
            // Each button gets a DialogActionListener on the controller with its own index: 0 for
            // discard, 1 for save as image, 2 for save as PDF. setCancelable(false) blocks back
            // and outside taps, so one of the three must be chosen.
            message.setMessage(R.string.scan_dialog_save_your_scans_or_discard_them)
                    .setNeutralButton(R.string.discard, dialogActionListener)
                    .setNegativeButton(R.string.scan_save_as_image, dialogActionListener2)
                    .setPositiveButton(R.string.scan_save_as_pdf, dialogActionListener3).setCancelable(false);
            AlertDialog create = message.create();
            imageSaveController.saveDialog = create;
            create.show();
        }
    }
}
