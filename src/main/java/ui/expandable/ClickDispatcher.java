package ui.expandable;

import camera.dialog.CameraDialogFragment;
import elrelia.save.ElreLiaImageSavePresenter;
import elrelia.save.ElreLiaImageSaveView;
import elrelia.save.PageAdapter;
import elrelia.save.SelectionMode;
import elrelia.save.SelectionModeCallback;
import scanner.fileinfo.ScanItem;
import textfield.EditTextPresenter;
import textfield.PasswordTogglePresenter;
import textfield.PopupHolder;

import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.chip.SeslExpandableContainer;
import com.samsung.android.app.sdk.deepsky.textextraction.capsule.model.types.ExpandableCapsule;
import com.samsung.android.app.sdk.deepsky.textextraction.capsule.model.types.SimpleCapsule;
import com.samsung.android.app.sdk.deepsky.textextraction.capsule.model.types.ToggleCapsule;
import com.samsung.android.app.sdk.deepsky.textextraction.capsule.ui.ExpandableCapsuleLayout;
import com.samsung.android.app.sdk.deepsky.textextraction.capsule.ui.SimpleCapsuleLayout;
import com.samsung.android.app.sdk.deepsky.textextraction.capsule.ui.ToggleCapsuleLayout;
import com.sec.android.app.camera.attach.AttachFragment;
import com.sec.android.app.camera.interfaces.CameraDialogManager;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.layer.menu.beauty.GalbeFenView;
import com.sec.android.app.camera.layer.menu.effects.beauty.maualbeautylist.ManualBeautyListAdapter;
import com.sec.android.app.camera.layer.menu.manualcolortune.ManualColorTuneMenuView;
import com.sec.android.app.camera.layer.menu.scanfilter.ScanFilterAdapter;
import com.sec.android.app.camera.layer.menu.scanfilter.ScanFilterMenuView;
import com.sec.android.app.camera.layer.menu.zennetia.ZenneTiaListAdapter;
import com.sec.android.app.camera.layer.menu.zennetia.ZenneTiaMenuView;
import com.sec.android.app.camera.layer.lanroria.LanroRiaLayerView;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.shootingmode.common.britelio.BriteLioView;
import com.sec.android.app.camera.shootingmode.common.zoomrocker.ZoomRockerView;
import com.sec.android.app.camera.shootingmode.scan.quickview.ScanQuickViewButtonView;

import java.util.ArrayList;

/**
 * One click listener shared by many views. kind picks the branch, and target must be of the type
 * that branch casts to, or the click throws ClassCastException.
 */
public final class ClickDispatcher implements View.OnClickListener {

    public final int kind;
    public final Object target;

    public ClickDispatcher(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public void onClick(View view) {
        switch (this.kind) {
            case 0:
                SeslExpandableContainer container = (SeslExpandableContainer) this.target;
                // e is flipped before a() runs, so a() sees the new value. setExpanded is posted,
                // so it runs on a later pass of the view's message queue after this click returns.
                container.e = !container.e;
                container.a();
                container.post(new ExpandRunnable(container, 1));
                return;
            case 1:
                ((ElreLiaImageSavePresenter) ((PageAdapter) this.target).presenter).onImageClicked(-1);
                return;
            case 2:
                ElreLiaImageSavePresenter presenter = (ElreLiaImageSavePresenter) ((ElreLiaImageSaveView) ((SelectionModeCallback) this.target).host.presenter).presenter;
                ArrayList items = presenter.items;
                // Clicks outside SELECT mode do nothing.
                if (presenter.selectionMode == SelectionMode.SELECT) {
                    // Clears the selection when every selectable item is checked, otherwise checks them all
                    boolean allChecked = presenter.getCheckedItems().size() == items.size() - 1;
                    for (ScanItem item : (ArrayList<ScanItem>) items) {
                        // Excluded items keep their checked state either way.
                        if (!item.excluded) {
                            item.checked = !allChecked;
                        }
                    }
                    // Refreshes the list, then the select-all state, then logs. The log is sent on
                    // every SELECT-mode click, even when no item changed.
                    presenter.adapter.notifyChanged();
                    presenter.updateSelectAllState();
                    SaLogUtil.sendSaLog(SaLogEventId.MULTI_SCAN_SAVE_TOOL_BAR_SELECT_ALL);
                }
                return;
            case 3:
                ((com.google.android.material.datepicker.q_2) this.target).f();
                throw null;
            case 4:
                AttachFragment.openVideoPlayer((AttachFragment) this.target, view);
                return;
            case 5:
                GalbeFenView.onMenuButtonClick((GalbeFenView) this.target, view);
                return;
            case 6:
                ManualBeautyListAdapter.ViewHolder.onClick((ManualBeautyListAdapter.ViewHolder) this.target, view);
                return;
            case 7:
                ManualColorTuneMenuView.onResetClicked((ManualColorTuneMenuView) this.target, view);
                return;
            case 8:
                ScanFilterAdapter.ViewHolder.onClick((ScanFilterAdapter.ViewHolder) this.target, view);
                return;
            case 9:
                ScanFilterMenuView.onCloseButtonClick((ScanFilterMenuView) this.target, view);
                return;
            case 10:
                ZenneTiaListAdapter.ViewHolder.handleViewClick((ZenneTiaListAdapter.ViewHolder) this.target, view);
                return;
            case 11:
                ZenneTiaMenuView.handleCloseClick((ZenneTiaMenuView) this.target, view);
                return;
            case 12:
                LanroRiaLayerView.onShutterButtonClick((LanroRiaLayerView) this.target, view);
                return;
            case 13:
                BriteLioView.onButtonClick((BriteLioView) this.target, view);
                return;
            case 14:
                ZoomRockerView.handleToggleButtonClick((ZoomRockerView) this.target, view);
                return;
            case 15:
                ScanQuickViewButtonView.invokeInitClickListener((ScanQuickViewButtonView) this.target, view);
                return;
            case 16:
                EditTextPresenter editTextPresenter = (EditTextPresenter) this.target;
                EditText editText = editTextPresenter.editText;
                // A missing EditText makes the click a no-op. A null Editable skips the clear but
                // still refreshes the end icon.
                if (editText != null) {
                    Editable text = editText.getText();
                    if (text != null) {
                        text.clear();
                    }
                    editTextPresenter.refreshEndIcon();
                    return;
                }
                return;
            case 17:
                ((PopupHolder) this.target).onIconClicked();
                return;
            case 18:
                PasswordTogglePresenter passwordTogglePresenter = (PasswordTogglePresenter) this.target;
                TextView textView = passwordTogglePresenter.textView;
                if (textView != null) {
                    // The cursor end is read before the transformation swap and restored after it,
                    // so toggling keeps the caret in place. A value of -1 (no selection) is not
                    // restored.
                    int selectionEnd = textView.getSelectionEnd();
                    TextView textView2 = passwordTogglePresenter.textView;
                    // Masked text is shown plain, and anything else, including no transformation,
                    // gets masked.
                    if (textView2 != null && (textView2.getTransformationMethod() instanceof PasswordTransformationMethod)) {
                        passwordTogglePresenter.textView.setTransformationMethod(null);
                    } else {
                        passwordTogglePresenter.textView.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    if (selectionEnd >= 0) {
                        passwordTogglePresenter.textView.setSelection(selectionEnd);
                    }
                    passwordTogglePresenter.refreshEndIcon();
                    return;
                }
                return;
            case 19:
                CameraDialogFragment cameraDialogFragment = (CameraDialogFragment) this.target;
                ArrayList arrayList = CameraDialogFragment.dialogList;
                // The current dialog is dismissed before the GPS EULA dialog is shown, and the
                // event is logged only after both.
                cameraDialogFragment.dismissSafely();
                cameraDialogFragment.showDialog(CameraDialogManager.DialogId.GPS_EULA);
                SaLogUtil.sendSaLog(SaLogEventId.LEARN_MORE_DIALOG_LOCATION_TAG_FIRST_LAUNCH);
                return;
            case 20:
                ExpandableCapsuleLayout.onCapsuleClick((ExpandableCapsule) this.target, view);
                return;
            case 21:
                SimpleCapsuleLayout.onCapsuleClick((SimpleCapsule) this.target, view);
                return;
            // Any kind other than 0 to 21, including negatives, lands here and expects a
            // ToggleCapsule target.
            default:
                ToggleCapsuleLayout.onCapsuleClick((ToggleCapsule) this.target, view);
                return;
        }
    }
}
