/*
 * Starts drag-and-drop editing of a preset when its row is long-pressed. If the bar is already in
 * DRAG_DROP, the press is just consumed. Otherwise it logs the event, then hides and disables the
 * preset creation tips through the current camera activity's popup layer. It then switches the
 * controller to DRAG_DROP, disables and expands the adapter, and moves the highlight (and, for
 * active presets, the selection) to the pressed item. Finally it starts the drag through the
 * controller's ItemTouchHelper.
 */
package camera.preset;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.analytics.SaLogUtil;
import com.sec.android.app.camera.interfaces.PopupLayerManager;
import app.camera.settings.TipType;
import common.Values;
import camera.pro.ControlCallback;
import camera.pro.ProModeView;
import camera.pro.ProPresenter;
import camera.pro.ProVideoPresenter;
import camera.pro.ProVideoView;
import app.recording4.AbstractShootingModePresenter;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.layer.popup.PopupLayerView;

// Listens long click event on preset to start editing and dragging it
public final class PresetLongPressListener implements View.OnLongClickListener {

    public final PresetAdapter adapter;
    public final PresetViewHolder holder;
    /**
     * Supplies the preset id; the holder is what gets dragged.
     */
    public final PresetItem item;

    public PresetLongPressListener(PresetAdapter adapter, PresetItem item, PresetViewHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public final boolean onLongClick(View view) {
        PresetBarController ctrl = adapter.callbacks.controller;
        String presetId = item.id;

        // Returning true consumes the press without restarting the edit.
        if (ctrl.mode == PresetBarMode.DRAG_DROP) return true;

        SaLogUtil.sendEvent(Values.PRO_PRESET_EDIT_LONG_PRESS);

        // Hide and disable the preset creation tips
        switch (ctrl.cameraState.mode) {
            // In mode 4 the target must be a ProVideoView; in any other mode it must be a
            // ProModeView, or the casts throw.
            case 4 -> {
                Camera camera = (Camera) ((ProVideoPresenter) ((ControlCallback) ((ProVideoView) ctrl.cameraState.target).presenter)).activity;
                PopupLayerManager popupLayerManager = camera.getLayerManagerView().getPopupLayerManager();
                ((PopupLayerView) popupLayerManager).hidePopups(new TipType[]{TipType.PRESET_CREATION_TIPS});
                ((PopupLayerView) camera.getLayerManagerView().getPopupLayerManager()).setPopupEnabled(TipType.PRESET_CREATION_TIPS, false);
            }
            default -> {
                AbstractShootingModePresenter presenter = (ProPresenter) ((ProModeView) ctrl.cameraState.target).presenter;
                Log.v("ProPresenter", "onPresetEditRequested: " + presetId);
                Camera camera = (Camera) presenter.activity;
                PopupLayerManager popupLayerManager = camera.getLayerManagerView().getPopupLayerManager();
                ((PopupLayerView) popupLayerManager).hidePopups(new TipType[]{TipType.PRESET_CREATION_TIPS});
                ((PopupLayerView) camera.getLayerManagerView().getPopupLayerManager()).setPopupEnabled(TipType.PRESET_CREATION_TIPS, false);
            }
        }

        ctrl.selectedKey = presetId;

        // Both flags are read before the mode and selection change, so they describe the state
        // before the press.
        PresetItem presetItem = ctrl.adapter.findItem(presetId);
        boolean isActive = presetItem != null && presetItem.active;
        boolean sameAsSelected = presetId.equals(ctrl.adapter.selectedKey);

        ctrl.setMode(PresetBarMode.DRAG_DROP);

        PresetAdapter adapter = ctrl.adapter;
        // Set before the add row's state is applied below.
        adapter.enabled = false;

        RecyclerView presetList = ctrl.presetList;
        // Only adapter position 0 is checked. If it is not bound or is not an add row, nothing is
        // refreshed.
        RecyclerView.ViewHolder firstVH = presetList.findViewHolderForAdapterPosition(0);
        if (firstVH instanceof AddPresetViewHolder) adapter.applyAddItemState((AddPresetViewHolder) firstVH);

        ctrl.cameraState.setExposureLevel(224);
        ctrl.hideOptionMenuImmediately();

        adapter = ctrl.adapter;
        adapter.expanded = true;

        int oldHighlight = adapter.indexOfItem(adapter.highlightedKey);
        adapter.highlightedKey = presetId;
        int newHighlight = adapter.indexOfItem(presetId);

        // Both old and new positions are refreshed so the previous row drops its highlight.
        adapter.refreshItemAt(oldHighlight, presetList);
        adapter.refreshItemAt(newHighlight, presetList);

        // Only an active preset takes the selection.
        if (isActive) {
            adapter = ctrl.adapter;
            int oldPos = adapter.indexOfItem(adapter.selectedKey);
            adapter.selectedKey = presetId;
            int newPos = adapter.indexOfItem(presetId);
            adapter.refreshItemAt(oldPos, presetList);
            adapter.refreshItemAt(newPos, presetList);

            // Applies the preset only when the selection actually moved, so long-pressing the
            // selected preset does not apply it again.
            if (!sameAsSelected) ctrl.cameraState.onPresetItemClick(presetId);
        }

        // Runs last, after the mode and adapter state are set.
        ctrl.itemTouchHelper.startDrag(holder);
        return true;
    }
}
