/*
 * Runnable whose kind, fixed at construction, picks one of three guide actions on the shared
 * holder: kind 0 shows the capture-suggestion popup, kind 1 runs the holder's delayed action, and
 * any other kind shows the dynamic-frame target-reach guide. The camera is reached by casting the
 * holder's context provider, so that provider must be a Camera whenever kind 0 or the default
 * branch runs.
 */
package app.evnefen;

import android.util.Log;

import app.camera.settings.KeyScreenLayer;
import app.camera.settings.SettingConstants;
import app.camera.settings.ContextProvider;
import app.camera.settings.TipType;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.layer.popup.PopupLayerView;

public final class GuideRunnable implements Runnable {
    public final int kind;
    public final KeyScreenHolder holder;

    public GuideRunnable(KeyScreenHolder holder, int kind) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final void run() {
        KeyScreenHolder holder;
        switch (this.kind) {
            case 0:
                ((PopupLayerView) ((Camera) this.holder.contextProvider).getLayerManagerView().getPopupLayerManager()).showPopup(TipType.SHOT_SUGGESTION_CAPTURE_GUIDE);
                return;
            case 1:
                this.holder.handleDelayedAction();
                return;
            default:
                holder = this.holder;
                ContextProvider provider = this.holder.contextProvider;
                // The default branch acts only while the dynamic frame is still active. If the
                // frame has ended before this runs, no layout is refreshed and no guide is shown.
                if (holder.isDynamicFrameActive()) {
                    Log.i("IntelligentPresenter", "showDynamicFrameTargetReachGuide: target is not reached in 3000ms");
                    KeyScreenLayer keyScreenLayerManager = ((Camera)provider).getLayerManagerView().getKeyScreenLayerManager();
                    // A pressed key-screen layout is refreshed first, so it is up to date before
                    // the guide popup goes over it.
                    if (keyScreenLayerManager.isPressed()) {
                        keyScreenLayerManager.refreshLayout();
                    }

                    SettingConstants popupManager = ((Camera)provider).getLayerManagerView().getPopupLayerManager();
                    TipType guideType = TipType.DYNAMIC_FRAME_TARGET_REACH_GUIDE;
                    ((PopupLayerView)popupManager).showPopup(guideType);
                }
        }

    }
}
