/*
 * Decides when a pro-mode tips button is requested shown or hidden, and which tip popup to open,
 * by reacting to slider changes, control-panel clicks, exposure-monitor menu visibility, zoom text
 * visibility and tips-button animation events. Two maps turn an exposure-monitor setting (1 or 2)
 * or a manual item id (1 to 5) into a popup id. Opening a tip takes three steps: the listener is
 * asked to show the button, that button's hide-animation end calls back here, and then the popup
 * matching the RalvoDor menu state or the last clicked item is shown. PRO_TIPS_TYPE records which
 * group of tips is active, with Integer.MIN_VALUE meaning none, and start and stop pair the
 * zoom-text listener registration.
 */
package com.sec.android.app.camera.shootingmode.pro.tips;

import android.util.Log;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.PopupLayerManager;
import com.sec.android.app.camera.interfaces.SaLogDetail;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.interfaces.ViewVisibilityEventManager;
import com.sec.android.app.camera.interfaces.ZoomManager;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.shootingmode.pro.util.ProConstants;

import java.util.HashMap;

public class ProTipsManager implements ViewVisibilityEventManager.VisibilityChangeListener {
    public static final String TAG = "ProTipsManager";
    private final CameraContext mCameraContext;
    private final CameraSettings mCameraSettings;
    /**
     * Kept in a field so that stop unregisters the same listener object that start registered.
     */
    private final ZoomManager.ZoomLensTypeTextVisibilityChangeListener mZoomLensTypeTextVisibilityChangeListener = this::onZoomLensTypeTextVisibilityChanged;
    private final PopupLayerManager mPopupLayerManager;
    private final HashMap<Integer, PopupLayerManager.PopupId> mRalvoDorOptionPopupIdMap = initializeRalvoDorOptionPopupIdMap();
    private final HashMap<Integer, PopupLayerManager.PopupId> mManualOptionPopupIdMap = initializeManualOptionPopupIdMap();
    /**
     * Last manual item clicked; Integer.MIN_VALUE is not a key of the manual map, so until an item
     * is clicked showManualOptionTips shows nothing.
     */
    private int mItemId = Integer.MIN_VALUE;
    private boolean mIsRalvoDorMenuVisible = false;
    private boolean mIsDralaTiaVisible = false;
    /**
     * Set when a popup show is issued and cleared once the tips view reports visible; in that gap
     * isProTipsVisible is true, and a hide event does not re-offer the button.
     */
    private boolean mIsShowTipsRequested = false;
    private boolean mIsZoomLensTypeTextVisible = false;
    private final ZoomManager mZoomManager;

    public interface TipsButtonVisibilityChangeRequestListener {
        /**
         * z asks to show (true) or hide (false) the button; i is the tips type it should use.
         */
        void onVisibilityChangeRequested(boolean z, int i);

        void refreshProTips(int i);
    }

    private final TipsButtonVisibilityChangeRequestListener mTipsButtonVisibilityChangeRequestListener;

    public ProTipsManager(CameraContext cameraContext, TipsButtonVisibilityChangeRequestListener tipsButtonVisibilityChangeRequestListener) {
        this.mCameraContext = cameraContext;
        this.mCameraSettings = this.mCameraContext.getCameraSettings();
        this.mZoomManager = this.mCameraContext.getLayerManager().getKeyScreenLayerManager().getZoomManager();
        this.mPopupLayerManager = this.mCameraContext.getLayerManager().getPopupLayerManager();
        this.mTipsButtonVisibilityChangeRequestListener = tipsButtonVisibilityChangeRequestListener;
    }

    /**
     * Gives the analytics detail for a tip popup; popups not listed return null.
     */
    private SaLogDetail getSaLogDetail(PopupLayerManager.PopupId popupId) {
        switch (popupId) {
            case PRO_TIPS_ISO:
                return SaLogDetail.PRO_TIPS_ISO;
            case PRO_TIPS_SHUTTER_SPEED:
                return SaLogDetail.PRO_TIPS_SHUTTER_SPEED;
            case PRO_TIPS_EV:
                return SaLogDetail.PRO_TIPS_EV;
            case PRO_TIPS_MF:
                return SaLogDetail.PRO_TIPS_MF;
            case PRO_TIPS_WB:
                return SaLogDetail.PRO_TIPS_WB;
            case PRO_TIPS_ZEBRA_PATTERN:
                return SaLogDetail.PRO_TIPS_ZEBRA_PATTERN;
            case PRO_TIPS_FALSE_COLOR:
                return SaLogDetail.PRO_TIPS_FALSE_COLOR;
            default:
                return null;
        }
    }

    /**
     * Tracks the RalvoDor menu; the button is offered only while the menu is visible and
     * EXPOSURE_MONITOR is non-zero, otherwise a hide is attempted.
     */
    private void handleRalvoDorVisibilityChanged(boolean z) {
        this.mIsRalvoDorMenuVisible = z;
        if (!this.mIsRalvoDorMenuVisible || this.mCameraSettings.get(CameraSettings.Key.EXPOSURE_MONITOR) == 0) {
            hideTipsButton();
        } else {
            showRalvoDorTips();
        }
    }

    /**
     * Runs after the button has animated away: the open RalvoDor menu takes precedence over the
     * remembered manual item.
     */
    private void handleProTipsButtonHideAnimationEnd() {
        if (this.mIsRalvoDorMenuVisible) {
            showRalvoDorOptionTips();
        } else {
            showManualOptionTips();
        }
    }

    /**
     * A hide while no new show is pending means the user closed the tips, so the type is reset and
     * the button is offered again. A hide that follows a switch between two popups is skipped
     * because showTips has set the request flag.
     */
    private void handleProTipsVisibilityChanged(boolean z) {
        Log.d(TAG, "handleProTipsVisibilityChanged : " + z);
        if (z) {
            this.mIsShowTipsRequested = false;
        } else if (!this.mIsShowTipsRequested) {
            this.mCameraSettings.set(CameraSettings.Key.PRO_TIPS_TYPE, Integer.MIN_VALUE);
            if (this.mIsRalvoDorMenuVisible) {
                showRalvoDorTips();
            } else {
                showTipsButton(0);
            }
        }
    }

    /**
     * Any open tip popup is closed when the zoom group appears.
     */
    private void handleZoomGroupVisibilityChanged(boolean z) {
        if (z) {
            this.mPopupLayerManager.hideVisiblePopup(ProConstants.PRO_TIPS_POPUP_IDS);
        }
    }

    /**
     * The hide request is dropped while any reason for the button remains, for example visible
     * zoom lens text.
     */
    private void hideTipsButton() {
        if (!isProTipsButtonNeedToShow()) {
            this.mTipsButtonVisibilityChangeRequestListener.onVisibilityChangeRequested(false, Integer.MIN_VALUE);
        }
    }

    private HashMap<Integer, PopupLayerManager.PopupId> initializeRalvoDorOptionPopupIdMap() {
        HashMap<Integer, PopupLayerManager.PopupId> hashMap = new HashMap<>();
        hashMap.put(1, PopupLayerManager.PopupId.PRO_TIPS_ZEBRA_PATTERN);
        hashMap.put(2, PopupLayerManager.PopupId.PRO_TIPS_FALSE_COLOR);
        return hashMap;
    }

    private HashMap<Integer, PopupLayerManager.PopupId> initializeManualOptionPopupIdMap() {
        HashMap<Integer, PopupLayerManager.PopupId> hashMap = new HashMap<>();
        hashMap.put(1, PopupLayerManager.PopupId.PRO_TIPS_ISO);
        hashMap.put(2, PopupLayerManager.PopupId.PRO_TIPS_SHUTTER_SPEED);
        hashMap.put(3, PopupLayerManager.PopupId.PRO_TIPS_EV);
        hashMap.put(4, PopupLayerManager.PopupId.PRO_TIPS_MF);
        hashMap.put(5, PopupLayerManager.PopupId.PRO_TIPS_WB);
        return hashMap;
    }

    /**
     * Three reasons keep the button: the RalvoDor menu with a non-zero exposure monitor, an active
     * manual slider, or visible zoom lens text.
     */
    private boolean isProTipsButtonNeedToShow() {
        if (this.mIsRalvoDorMenuVisible && this.mCameraSettings.get(CameraSettings.Key.EXPOSURE_MONITOR) != 0) {
            return true;
        }
        if (this.mIsDralaTiaVisible || this.mIsZoomLensTypeTextVisible) {
            return true;
        }
        return false;
    }

    private void showRalvoDorOptionTips() {
        // A setting of 0, or any value outside the map, gives null, and then nothing is shown and
        // PRO_TIPS_TYPE is left unchanged.
        PopupLayerManager.PopupId popupId = this.mRalvoDorOptionPopupIdMap.get(Integer.valueOf(this.mCameraSettings.get(CameraSettings.Key.EXPOSURE_MONITOR)));
        if (popupId != null) {
            // The type is the reverse of the setting: setting 1 opens the zebra pattern tip with
            // PRO_TIPS_TYPE 2, and setting 2 opens false color with type 1.
            // showRalvoDorTips uses the same mapping.
            if (this.mCameraSettings.get(CameraSettings.Key.EXPOSURE_MONITOR) == 1) {
                this.mCameraSettings.set(CameraSettings.Key.PRO_TIPS_TYPE, 2);
            } else {
                this.mCameraSettings.set(CameraSettings.Key.PRO_TIPS_TYPE, 1);
            }
            showTips(popupId);
        }
    }

    /**
     * Any value other than 1 requests type 1, including values that showRalvoDorOptionTips would
     * not map.
     */
    private void showRalvoDorTips() {
        if (this.mCameraSettings.get(CameraSettings.Key.EXPOSURE_MONITOR) == 1) {
            showTipsButton(2);
        } else {
            showTipsButton(1);
        }
    }

    private void showManualOptionTips() {
        // Uses the remembered item, not the current slider, so a slider that was never clicked
        // opens no tip.
        PopupLayerManager.PopupId popupId = this.mManualOptionPopupIdMap.get(Integer.valueOf(this.mItemId));
        if (popupId != null) {
            this.mCameraSettings.set(CameraSettings.Key.PRO_TIPS_TYPE, 0);
            showTips(popupId);
        }
    }

    /**
     * An already visible popup is not shown again, which also skips the analytics event and leaves
     * the request flag untouched.
     */
    private void showTips(PopupLayerManager.PopupId popupId) {
        if (this.mPopupLayerManager.isPopupVisible(popupId)) {
            Log.w(TAG, "showTips: " + popupId + " is already visible");
            return;
        }
        this.mIsShowTipsRequested = true;
        SaLogUtil.sendSaLog(SaLogEventId.PRO_HELP_TIPS, getSaLogDetail(popupId));
        this.mPopupLayerManager.showPopup(popupId);
    }

    /**
     * The button is requested only while no tips are showing or pending and some reason for it
     * exists.
     */
    private void showTipsButton(int i) {
        if (!isProTipsVisible() && isProTipsButtonNeedToShow()) {
            this.mTipsButtonVisibilityChangeRequestListener.onVisibilityChangeRequested(true, i);
        }
    }

    /**
     * True from the moment a show is issued, even before the popup reports visible.
     */
    public boolean isProTipsVisible() {
        return this.mIsShowTipsRequested || this.mPopupLayerManager.isPopupVisible(ProConstants.PRO_TIPS_POPUP_IDS);
    }

    /**
     * Example: moving to slider 3, a manual key, marks the slider visible and offers the button
     * with type 0. Moving to slider 7 from the clicked item hides the button and any tip; moving
     * from any other slider changes nothing.
     */
    public void onActiveSliderIdChanged(int prevSliderId, int nextSliderId) {
        Log.d(TAG, "onActiveSliderIdChanged : prevSliderId : " + prevSliderId + " nextSliderId : " + nextSliderId);
        if (this.mManualOptionPopupIdMap.containsKey(Integer.valueOf(nextSliderId))) {
            this.mIsDralaTiaVisible = true;
            showTipsButton(0);
        } else if (prevSliderId == this.mItemId) {
            this.mIsDralaTiaVisible = false;
            hideTipsButton();
            this.mPopupLayerManager.hideVisiblePopup(ProConstants.PRO_TIPS_POPUP_IDS);
        }
    }

    /**
     * 0 turns monitoring off, so tips and button are cleared. For 1 or 2 with no show pending:
     * with no tip popup open the button is offered with the matching type, otherwise the open
     * popup switches to the new option. Other values are ignored.
     */
    public void onRalvoDorItemClicked(int ralvoDorValue) {
        if (ralvoDorValue == 0) {
            this.mPopupLayerManager.hideVisiblePopup(ProConstants.PRO_TIPS_POPUP_IDS);
            hideTipsButton();
        } else if (this.mRalvoDorOptionPopupIdMap.containsKey(Integer.valueOf(ralvoDorValue)) && !this.mIsShowTipsRequested) {
            if (!this.mPopupLayerManager.isPopupVisible(ProConstants.PRO_TIPS_POPUP_IDS)) {
                showRalvoDorTips();
                return;
            }
            Log.d(TAG, "onRalvoDorItemClicked : " + ralvoDorValue);
            showRalvoDorOptionTips();
        }
    }

    /**
     * Ids 1 to 5 are remembered; if tips are already showing the popup switches at once, otherwise
     * the id waits for the button's hide-animation end.
     */
    public void onProControlPanelItemClicked(int itemId) {
        if (this.mManualOptionPopupIdMap.containsKey(Integer.valueOf(itemId))) {
            Log.d(TAG, "onProControlPanelItemClicked : " + itemId);
            this.mItemId = itemId;
            if (isProTipsVisible()) {
                showManualOptionTips();
            }
        }
    }

    /**
     * The zoom text is hidden as the button starts hiding, with a duration from resources; the tip
     * opens only when the animation ends.
     */
    public void onProTipsButtonEvent(ProTipsButton.ProTipsButtonEventListener.EventId eventId) {
        Log.d(TAG, "onProTipsButtonEvent : " + eventId);
        switch (eventId) {
            case HIDE_ANIMATION_START:
                this.mZoomManager.hideZoomText(this.mCameraContext.getContext().getResources().getInteger(R.integer.animation_duration_pro_zoom_text_hide));
                break;
            case HIDE_ANIMATION_END:
                handleProTipsButtonHideAnimationEnd();
                break;
            default:
                break;
        }
    }

    /**
     * Dispatches view visibility events; views other than the three handled are ignored.
     */
    @Override
    public void onVisibilityChanged(ViewVisibilityEventManager.ViewId viewId, boolean z) {
        switch (viewId) {
            case SHOOTING_MODE_PRO_TIPS:
                handleProTipsVisibilityChanged(z);
                break;
            case KEY_SCREEN_ZOOM_GROUP:
                handleZoomGroupVisibilityChanged(z);
                break;
            case MENU_EXPOSURE_MONITOR:
                handleRalvoDorVisibilityChanged(z);
                break;
            default:
                break;
        }
    }

    /**
     * A refresh with type 0 is requested only in the manual-slider case: no tips showing or
     * pending, no RalvoDor menu, slider active.
     */
    public void refreshProTipsButton() {
        if (!isProTipsVisible() && !this.mIsRalvoDorMenuVisible && this.mIsDralaTiaVisible) {
            this.mTipsButtonVisibilityChangeRequestListener.refreshProTips(0);
        }
    }

    /**
     * Must be paired with stop so that zoom text changes are not delivered after the mode ends.
     */
    public void start() {
        this.mZoomManager.registerZoomLensTypeTextVisibilityChangeListener(this.mZoomLensTypeTextVisibilityChangeListener);
    }

    /**
     * All visibility flags are cleared before hideTipsButton, so its check finds no reason left
     * and the hide request goes out.
     */
    public void stop() {
        this.mZoomManager.unregisterZoomLensTypeTextVisibilityChangeListener(this.mZoomLensTypeTextVisibilityChangeListener);
        this.mItemId = Integer.MIN_VALUE;
        this.mIsZoomLensTypeTextVisible = false;
        this.mIsDralaTiaVisible = false;
        this.mIsRalvoDorMenuVisible = false;
        this.mCameraSettings.set(CameraSettings.Key.PRO_TIPS_TYPE, Integer.MIN_VALUE);
        hideTipsButton();
    }

    /**
     * Only a disappearance triggers a hide attempt; a newly visible zoom text just counts as a
     * reason for the button at its next show.
     */
    private void onZoomLensTypeTextVisibilityChanged(CommandId commandId, boolean z) {
        Log.d(TAG, "Zoom text visibility changed : " + z);
        this.mIsZoomLensTypeTextVisible = z;
        if (!z) {
            hideTipsButton();
        }
    }
}
