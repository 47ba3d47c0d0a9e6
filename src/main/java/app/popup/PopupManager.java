/*
 * Keeps a popup entry and, optionally, a pending popup for each PopupId of the camera's popup
 * layer. It also tracks which shown popups span the full bottom width and fires a visibility event
 * only when that set changes between empty and non-empty. start registers this object for
 * preview-animation changes and activates the layer; stop and clear unregister it and drop pending
 * popups. On each animation change, pending popups are either shown, if the camera is ready, or
 * hidden. Hiding a popup stops its presenter and may hand a follow-up id to PopupManagerConsumer.
 */
package app.popup;

import android.content.res.TypedArray;
import android.graphics.Rect;

import com.sec.android.app.camera.interfaces.AspectRatio;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.PopupLayerManager.PopupId;
import com.sec.android.app.camera.interfaces.PopupLayerManager;
import api.PopupType;
import api.PreviewAnimationListener;
import com.sec.android.app.camera.interfaces.ViewVisibilityEventManager;
import api.VisibilityEventType;

import callback.IndexConsumer;
import callback.PopupManagerConsumer;

import com.samsung.android.camera.core2.maker.Invoker;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.layer.popup.PopupLayerView;
import com.sec.android.app.camera.layer.previewanimation.PreviewAnimationLayerView;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Optional;

import popupstyle.PopupStyles;
import styleable.Styleable;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.layer.ViewVisibilityEventManagerImpl;

public final class PopupManager implements PopupHandler, PreviewAnimationListener {
    /**
     * Recomputed from Util.isTablet on every start.
     */
    public boolean isTablet;
    /**
     * True between start and stop or clear; onPreviewAnimationStateChanged does nothing while it
     * is false.
     */
    public boolean isStarted;
    /** Shown popups that occupy the full width at the bottom of the screen. */
    public final EnumSet bottomMessagePopups = EnumSet.noneOf(PopupId.class);
    public Rect previewRect = new Rect();
    /**
     * getWidthRatio and onPopupHidden cast the looked-up value directly, so they need an entry for
     * the id; onPopupShown tolerates a missing one.
     */
    public final EnumMap popupEntries = new EnumMap<>(PopupId.class);
    /**
     * Entries leave when they are shown here, when PopupViewAction removes them, or all at once in
     * stop and clear.
     */
    public final EnumMap pendingPopups = new EnumMap<>(PopupId.class);
    public final PopupTypeMap typeMap;
    public final CameraContext cameraContext;
    public final PopupLayerView popupLayerView;
    public final PopupContextHolder contextHolder;

    public PopupManager(CameraContext cameraContext, PopupLayerView popupLayerView) {
        // The four popup types get slots 0 to 3, in the order SMART_TIPS, QR_CODE, TOAST,
        // PRO_TIPS.
        PopupTypeMap map = new PopupTypeMap(PopupType.class);
        map.put(PopupType.SMART_TIPS, new PopupTypeSlot(map, 0));
        map.put(PopupType.QR_CODE, new PopupTypeSlot(map, 1));
        map.put(PopupType.TOAST, new PopupTypeSlot(map, 2));
        map.put(PopupType.PRO_TIPS, new PopupTypeSlot(map, 3));
        typeMap = map;
        this.cameraContext = cameraContext;
        this.popupLayerView = popupLayerView;
        contextHolder = new PopupContextHolder(cameraContext.getApplicationContext(), 0);
        // start applies the same setting again.
        popupLayerView.setFixedOrientation(((Camera) cameraContext).cameraSettings.displaySettings.isFixedOrientation());
    }

    /**
     * Reads float attribute 20 of the popup's style and falls back to 0.5 when it is absent. A
     * presenter styleRes of 0 means the default style for the id from PopupStyles is used.
     */
    public final float getWidthRatio(PopupId popupId) {
        int styleRes = ((PopupEntry) popupEntries.get(popupId)).presenter.styleRes;
        int style = styleRes == 0 ? PopupStyles.getStyle(popupId).styleRes : styleRes;
        try (TypedArray array = cameraContext.getApplicationContext().obtainStyledAttributes(style, Styleable.popupView)) {
            return array.getFloat(20, 0.5F);
        }
    }

    @Override
    public final void clear() {
        // Unlike stop, this neither deactivates the layer nor hides popups.
        isStarted = false;
        ((PreviewAnimationLayerView) ((Camera) cameraContext).getLayerManager().getPreviewAnimationLayerManager()).removeListener(this);
        pendingPopups.clear();
        bottomMessagePopups.clear();
        MultiBiConsumer clearPresenter = new MultiBiConsumer(0);
        EnumMap entries = popupEntries;
        // Each presenter is cleared through MultiBiConsumer branch 0 before the map is emptied;
        // reversing the two steps would skip every presenter.
        entries.forEach(clearPresenter);
        entries.clear();
    }

    public final boolean isPreview4x3() {
        // An empty rect, which is its state from construction, gives false before
        // AspectRatio.fromSize is reached.
        return previewRect.height() != 0 && previewRect.width() != 0 && AspectRatio.fromSize(previewRect.width(), previewRect.height(), false) == AspectRatio.RATIO_4x3;
    }

    public final boolean isPreviewSquare() {
        // For example, 1080x1080 gives true, while 0x0 gives false through the zero checks.
        return previewRect.height() != 0 && previewRect.width() != 0 && previewRect.height() == previewRect.width();
    }

    /**
     * Stops the presenter, which needs an entry for the id, and removes the id from the bottom
     * set. It then refreshes the key screen layer and passes any follow-up id to
     * PopupManagerConsumer in mode 1.
     */
    public final void onPopupHidden(PopupId popupId) {
        ((PopupEntry) popupEntries.get(popupId)).presenter.stop();
        updateBottomMessage(popupId, false);
        ((Camera) cameraContext).getLayerManager().getKeyScreenLayerManager().refresh(16);
        Optional.ofNullable(popupId.getFollowUp()).ifPresent(new PopupManagerConsumer(this, 1));
    }

    /**
     * Only TOAST or SMART_TIPS popups with a width ratio of exactly 1.0 join the set; any other
     * shown id is removed from it.
     */
    public final void updateBottomMessage(PopupId popupId, boolean shown) {
        AbstractCollection popups = this.bottomMessagePopups;
        boolean wasVisible = !popups.isEmpty();
        if (shown) {
            PopupType type = popupId.getType();
            if ((type == PopupType.TOAST || type == PopupType.SMART_TIPS) && getWidthRatio(popupId) == 1.0F) {
                popups.add(popupId);
            } else {
                popups.remove(popupId);
            }
        } else {
            popups.remove(popupId);
        }
        boolean isVisible = !popups.isEmpty();
        // The event fires only on a transition. For example, adding a second full-width toast
        // keeps the set non-empty and sends nothing, while removing the last one sends false.
        if (wasVisible != isVisible) {
            ViewVisibilityEventManager viewVisibilityEventManager = ((Camera) cameraContext).getLayerManager().getViewVisibilityEventManager();
            VisibilityEventType eventType = VisibilityEventType.POPUP_BOTTOM_MESSAGE;
            ((ViewVisibilityEventManagerImpl) viewVisibilityEventManager).notifyVisibilityChanged(eventType, isVisible);
        }
    }

    public final void onPopupShown(int index, PopupId popupId) {
        // A missing entry is skipped, not cast.
        Optional.ofNullable((PopupEntry) popupEntries.get(popupId)).ifPresent(new IndexConsumer(index, 1));
        PopupLayerManager popupLayerManager = ((Camera) cameraContext).getLayerManager().getPopupLayerManager();
        PopupId[] popupIds = {popupId};
        // The bottom set is updated only if the layer still reports the popup as showing.
        if (((PopupLayerView) popupLayerManager).isShowing(popupIds)) {
            updateBottomMessage(popupId, true);
        }
    }

    @Override
    public final void onPreviewAnimationStateChanged(boolean animating) {
        // Runs when animation stops, or when animating is reported but the layer itself says it is
        // not animating.
        if (isStarted) {
            CameraContext cameraContext = this.cameraContext;
            if (!animating || !((PreviewAnimationLayerView) ((Camera) cameraContext).getLayerManager().getPreviewAnimationLayerManager()).isAnimating()) {
                EnumMap pending = this.pendingPopups;
                // Iterates over a snapshot of the keys, so removals inside the loop do not change
                // which ids are visited.
                for (PopupId popupId : new ArrayList<PopupId>(pending.keySet())) {
                    PendingPopup pendingPopup = (PendingPopup) pending.get(popupId);
                    // Skips ids whose pending entry is gone since the snapshot was taken.
                    if (pendingPopup == null) {
                        continue;
                    }
                    // When animating is false, every pending popup falls through to hidePopup.
                    if (animating) {
                        Camera camera = (Camera) cameraContext;
                        if (camera.isRunning && camera.isPreviewActive() && PendingPopup.getReadyCheck(pendingPopup).getAsBoolean()) {
                            // The entry is removed before the show attempt, so a show action that
                            // returns false is not retried from here.
                            pending.remove(popupId);
                            if (PendingPopup.getShowAction(pendingPopup).getAsBoolean()) {
                                PendingPopup.getOnShownCallbacks(pendingPopup).forEach(new Invoker(20));
                            }
                            continue;
                        }
                    }
                    ((PopupLayerView) ((Camera) cameraContext).getLayerManager().getPopupLayerManager()).hidePopup(popupId);
                }
            }
        }
    }

    /**
     * Registers for animation changes, applies fixed orientation again, activates the layer and
     * refreshes isTablet.
     */
    @Override
    public final void start() {
        this.isStarted = true;
        CameraContext cameraContext = this.cameraContext;
        Camera camera = (Camera) cameraContext;
        ((PreviewAnimationLayerView) camera.getLayerManager().getPreviewAnimationLayerManager()).addListener(this);
        boolean fixedOrientation = camera.cameraSettings.displaySettings.isFixedOrientation();
        PopupLayerView popupLayerView = this.popupLayerView;
        popupLayerView.setFixedOrientation(fixedOrientation);
        popupLayerView.setPopupLayerActive(true);
        isTablet = Util.isTablet(cameraContext.getApplicationContext());
    }

    /**
     * Hides every popup and drops pending popups without running their callbacks.
     */
    @Override
    public final void stop() {
        isStarted = false;
        Camera camera = (Camera) this.cameraContext;
        ((PreviewAnimationLayerView) camera.getLayerManager().getPreviewAnimationLayerManager()).removeListener(this);
        popupLayerView.setPopupLayerActive(false);
        ((PopupLayerView) camera.getLayerManager().getPopupLayerManager()).hideAllPopups();
        pendingPopups.clear();
    }
}
