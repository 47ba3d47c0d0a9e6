/*
 * Shows the dirty-lens tip when the camera core reports a dirty lens and the screen allows it. A
 * true report dispatches showLensDirtyPopup to listeners, each cast to IntelligentManager. The
 * popup is skipped in several cases: an effect menu, the more menu or the quick-setting sub list
 * is showing; the overlay layer's M2 returns true; or the popup layer refuses the tip. Otherwise
 * the tip is shown, the current time is stored as a preference, and an analytics event for the
 * current facing is sent.
 */
package app.camera.callback;

import android.util.Log;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.LensDirtyDetectCallback;
import com.sec.android.app.camera.engine.CommonEngine;
import app.analytics.SaLogUtil;
import app.camera.maker.MakerHolder;
import app.camera.settings.MenuItemType;
import app.camera.settings.ScreenElement;
import app.camera.settings.TipType;
import app.camera.settings2.CameraSettings;
import app.camera.touch.ViewVisibilityManager;
import app.camera2.DeviceUtils;
import app.evnefen.IntelligentManager;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.layer.lanroria.LanroRiaLayerView;
import com.sec.android.app.camera.layer.menu.MenuLayerView;
import com.sec.android.app.camera.layer.popup.PopupLayerView;

import java.util.EnumSet;

public final class LensDirtyHandler extends ListenerBase implements LensDirtyDetectCallback {
    public LensDirtyHandler(CommonEngine previewStateListener, MakerHolder makerHolder) {
        super(previewStateListener, makerHolder);
    }

    @Override
    public final void onLensDirtyDetect(Long timestamp, Boolean dirty, CamDevice camDevice) {
        // A null or false report does nothing, so the popup is only ever considered on an explicit
        // true.
        if (dirty != null && dirty.booleanValue()) {
            dispatch(LensDirtyHandler::showLensDirtyPopup);
        }
    }

    /** Kind 18 of the old animators.ActionConsumer (built only here): the lens-dirty popup. */
    private static void showLensDirtyPopup(Object p0) {
                // The checks run in order, and the first one that blocks logs its reason and
                // returns, so each event writes at most one such log line.
                IntelligentManager intelligentManager = (IntelligentManager) p0;
                Camera camera = (Camera) intelligentManager.camera;
                // Any one of the three effect menus is enough to block the popup.
                if (((MenuLayerView) camera.getLayerManagerView().getMenuLayerManager()).hasAnyMenu(MenuItemType.CREATE_MY_FILTER) || ((MenuLayerView) camera.getLayerManagerView().getMenuLayerManager()).hasAnyMenu(MenuItemType.BACK_PHOTO_EFFECTS) || ((MenuLayerView) camera.getLayerManagerView().getMenuLayerManager()).hasAnyMenu(MenuItemType.FRONT_PHOTO_EFFECTS)) {
                    Log.d("IntelligentManager", "isLensDirtyDetectionPopupAvailable : Return, Effect menu is visible");
                    return;
                }
                if (((LanroRiaLayerView) camera.getLayerManagerView().getOverlayLayerManager()).M2()) {
                    Log.w("IntelligentManager", "isLensDirtyDetectionPopupAvailable : Return, Timer is showing");
                    return;
                }
                if (((MenuLayerView) camera.getLayerManagerView().getMenuLayerManager()).hasAnyMenu(MenuItemType.MORE_MENU)) {
                    Log.w("IntelligentManager", "isLensDirtyDetectionPopupAvailable : Return, More menu is showing.");
                    return;
                }
                if (((ViewVisibilityManager) camera.getLayerManagerView().getViewVisibilityEventManager()).containsAnyListener(EnumSet.of(ScreenElement.KEY_SCREEN_QUICK_SETTING_INDICATOR_SUB_LIST_MENU))) {
                    Log.w("IntelligentManager", "isLensDirtyDetectionPopupAvailable : Return, Quick setting indicator sub list is showing.");
                    return;
                }
                // The rate limit is decided by the popup layer's canShowPopup, not by reading the
                // stored timer here.
                if (!((PopupLayerView) camera.getLayerManagerView().getPopupLayerManager()).canShowPopup(TipType.DIRTY_LENS_TIPS)) {
                    Log.v("IntelligentManager", "lens dirty popup can't be shown as it's been less than 24 hours");
                    return;
                }
                ((PopupLayerView) camera.getLayerManagerView().getPopupLayerManager()).showPopup(TipType.DIRTY_LENS_TIPS);
                // The time is written in milliseconds only after showPopup, so a blocked event
                // never updates it.
                DeviceUtils.putLongPreference(camera, "pref_camera_lens_dirty_popup_timer", System.currentTimeMillis());
                // Facing 0 logs the back-camera event, and any other facing logs the front-camera
                // event.
                SaLogUtil.sendEvent(((CameraSettings) intelligentManager.cameraSettings).getFacing() == 0 ? SaLogEventId.BACK_INTELLIGENT_TIPS_DIRTY_LENS : SaLogEventId.FRONT_INTELLIGENT_TIPS_DIRTY_LENS);
    }
}
