/*
 * Applies one of four actions to a PopupId and its PopupView, as a two-argument callback over the
 * popups of a PopupLayerView. Branch 0 detaches the view and records visible ones in hiddenPopups.
 * Branch 1 removes a popup and notifies PopupManager. Branch 2 drops a pending popup and clears
 * its view. Any other index hides visible, low-priority popups.
 */
package app.popup;

import android.util.Log;

import api.PopupId;

import com.sec.android.app.camera.layer.popup.PopupLayerView;

import java.util.function.BiConsumer;

import app.popup2.PopupView;

/** Runs one of several actions on a popup of the layer, chosen by the index given at construction. */
public final class PopupViewAction implements BiConsumer {
    /**
     * 0 to 2 choose a branch; any other value runs the priority-based hide.
     */
    public final int actionIndex;
    public final PopupLayerView layerView;

    public PopupViewAction(PopupLayerView view, int actionIndex) {
        this.actionIndex = actionIndex;
        layerView = view;
    }

    @Override
    public final void accept(Object o, Object o1) {
        int actionIndex = this.actionIndex;
        PopupLayerView layerView = this.layerView;
        PopupId popupId = (PopupId) o;
        PopupView popupView = (PopupView) o1;
        switch (actionIndex) {
            case 0:
                {
                    // A popup counts as shown when it is attached and either VISIBLE (0) or
                    // waiting to show. The view is then made INVISIBLE (4) and detached.
                    if (popupView.getParent() != null && (popupView.getVisibility() == 0 || popupView.pendingShow)) {
                        layerView.hiddenPopups.add(popupId);
                    }
                    popupView.setVisibility(4);
                    layerView.binding.popupContainer.removeView(popupView);
                    return;
                }
            case 1:
                {
                    StringBuilder log = layerView.removedPopupLog;
                    // A popup that is still pending only has its animation cancelled. Only an
                    // attached view is removed, reported to onPopupHidden and appended to
                    // removedPopupLog as "id,".
                    if (((PopupManager) layerView.popupManager).pendingPopups.remove(popupId) != null) {
                        popupView.cancelAnimation();
                    }
                    if (popupView.getParent() != null) {
                        popupView.cancelAnimation();
                        layerView.binding.popupContainer.removeView(popupView);
                        ((PopupManager) layerView.popupManager).onPopupHidden(popupId);
                        log.append(popupId).append(',');
                    }
                    return;
                }
            case 2:
                {
                    ((PopupManager) layerView.popupManager).pendingPopups.remove(popupId);
                    popupView.clear();
                    return;
                }
            default:
                {
                    // Popups with priority 100 or -1 are never hidden here. For example, a visible
                    // popup with priority 50 is logged and passed to hidePopup.
                    if ((popupView.getVisibility() == 0 || popupView.pendingShow) && popupId.getPriority() != 100 && popupId.getPriority() != -1) {
                        Log.i("PopupLayerView", "hideLowPriorityPopups : " + popupId);
                        layerView.hidePopup(popupId);
                    }
                    return;
                }
        }
    }
}
