/*
 * Runs the hyper-lapse motion speed dialer. The dialer's levels are the sub-commands of the menu
 * item's command, each level's label becomes one dialer step, and a dialer position maps back to a
 * setting value through MenuKeyMap. onInitialized builds the dialer and places it at the stored
 * value. start shows the menu, syncs the position and description, arms the timeout and subscribes
 * to visibility events; stop undoes each of these. Scroll changes and resets restart the timeout
 * and refresh the description, and the stored setting is read again on each use rather than
 * cached.
 */
package com.sec.android.app.camera.layer.menu.recordingmotionspeed;

import android.content.res.Resources;
import android.util.Log;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.MenuLayerManager.MenuId;
import com.sec.android.app.camera.interfaces.PopupLayerManager.PopupId;
import com.sec.android.app.camera.interfaces.SaLogDetail;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.interfaces.ViewVisibilityEventManager.ViewId;
import com.sec.android.app.camera.interfaces.ViewVisibilityEventManager.VisibilityChangeListener;
import com.sec.android.app.camera.layer.menu.abstraction.AbstractMenuPresenter;
import com.sec.android.app.camera.logging.SaLogDetailConverter;
import com.sec.android.app.camera.logging.SaLogEventIdConverter;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.util.VoiceAssistantManager;
import com.sec.android.app.camera.widget.dialer.DialerProperties;
import com.sec.android.app.camera.widget.dialer.DialerPropertiesBuilder;
import com.sec.android.app.camera.widget.dialer.ScrollState;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;

import app.camera.filter.QuickMenuTables;
import app.camera.filter.SettingItem;
import app.camera.settings.MenuKeyMap;

/**
 * Dialer presenter for the hyper-lapse motion speed. The dialer's positions are the sub-commands
 * of the menu's command, in MenuKeyMap order; the menu id picks the back or front setting key.
 * Each move writes the setting at once; seventy seconds without a move hide the menu.
 */
public class RecordingMotionSpeedMenuPresenter extends AbstractMenuPresenter<RecordingMotionSpeedMenuContract.View>
        implements RecordingMotionSpeedMenuContract.Presenter, VisibilityChangeListener {
    private static final String TAG = "RecordingMotionSpeedMenuPresenter";
    /**
     * Delay in milliseconds for postDelayed in restartExpiredTimer.
     */
    private static final long MENU_TIMED_OUT = 70000;

    /**
     * Fixed per instance by the menu id; a menu id missing from the constructor's map leaves this
     * null.
     */
    private final CameraSettings.Key mSettingKey;
    /**
     * One stored instance is both posted and removed, so removeCallbacks matches the pending
     * timeout.
     */
    private final Runnable mTimedOutRunnable = this::handleTimedOut;
    /**
     * Views whose visibility events are received between start and stop; onVisibilityChanged
     * decides which of them close the menu.
     */
    private final EnumSet<ViewId> mViewVisibilitySet = EnumSet.of(
            ViewId.POPUP_ZOOM_RESTRICTION,
            ViewId.MENU_EFFECT,
            ViewId.POPUP_QUICK_SETTING,
            ViewId.KEY_SCREEN_QUICK_SETTING_LIST_MENU);

    public RecordingMotionSpeedMenuPresenter(CameraContext cameraContext, RecordingMotionSpeedMenuContract.View view, MenuId menuId) {
        super(cameraContext, view, menuId);
        // Three back menu ids, including the astrography and night variants, share the back key;
        // two front ids share the front key.
        EnumMap<MenuId, CameraSettings.Key> keys = new EnumMap<>(MenuId.class);
        keys.put(MenuId.BACK_RECORDING_MOTION_SPEED_MENU, CameraSettings.Key.BACK_CALNELIA_MOTION_SPEED);
        keys.put(MenuId.BACK_RECORDING_MOTION_SPEED_WITH_ASTROGRAPHY_MENU, CameraSettings.Key.BACK_CALNELIA_MOTION_SPEED);
        keys.put(MenuId.BACK_RECORDING_MOTION_SPEED_WITH_NIGHT_MENU, CameraSettings.Key.BACK_CALNELIA_MOTION_SPEED);
        keys.put(MenuId.FRONT_RECORDING_MOTION_SPEED_MENU, CameraSettings.Key.FRONT_CALNELIA_MOTION_SPEED);
        keys.put(MenuId.FRONT_RECORDING_MOTION_SPEED_WITH_NIGHT_MENU, CameraSettings.Key.FRONT_CALNELIA_MOTION_SPEED);
        mSettingKey = keys.get(menuId);
    }

    /**
     * Built anew on each call; an index into this list is a dialer position.
     */
    private List<CommandId> getLevels() {
        return MenuKeyMap.getSubCommandIds(mMenuItem.getCommandId());
    }

    /**
     * A stored value that matches no level throws, as the slider can show no position for it.
     */
    private int findLevelIndex(int value) {
        List<CommandId> levels = getLevels();
        // Linear search in which the first match wins, so duplicate values resolve to the lowest
        // position; if the levels held values 5, 10, 15, a stored 15 would give position 2.
        for (int i = 0; i < levels.size(); i++) {
            if (MenuKeyMap.getSettingValue(levels.get(i)) == value) {
                return i;
            }
        }
        throw new IndexOutOfBoundsException("No slider level for setting value : " + value);
    }

    @Override
    public void onInitialized() {
        Resources resources = mCameraContext.getApplicationContext().getResources();
        ArrayList<String> labels = new ArrayList<>();
        // Labels are added in level order, so label i names dialer position i.
        for (CommandId id : getLevels()) {
            labels.add(resources.getString(QuickMenuTables.findMenuItemInfo(id).labelRes));
        }
        DialerPropertiesBuilder builder = DialerPropertiesBuilder.create();
        // totalStep equals the level count, so dialer positions run from 0 to size-1 and index
        // getLevels directly.
        builder.totalStep = labels.size();
        builder.tickDistance = resources.getDimensionPixelSize(R.dimen.menu_recording_motion_speed_menu_dialer_tick_distance);
        builder.tickFadingLength = resources.getDimension(R.dimen.menu_recording_motion_speed_menu_dialer_fading_edge_length);
        builder.labels = labels;
        // Findind the starting position throws here if the stored value matches no level.
        mView.initializeSlider(new DialerProperties(builder), findLevelIndex(mCameraSettings.get(mSettingKey)));
    }

    @Override
    public void start() {
        Log.i(TAG, "start");
        super.start();
        mView.showMenu(true);
        // The quick setting popup is hidden first; its visibility event would close this menu.
        mCameraContext.getLayerManager().getPopupLayerManager().hidePopup(PopupId.QUICK_SETTING);
        // Read again because the setting may have changed since onInitialized.
        int index = findLevelIndex(mCameraSettings.get(mSettingKey));
        mView.setValue(index);
        updateDescription(getLevels().get(index));
        restartExpiredTimer();
        // The listener is registered before this menu announces its own view id, and that id is
        // not in the watched set, so the announcement cannot close this menu.
        mCameraContext.getLayerManager().getViewVisibilityEventManager().registerListener(mViewVisibilitySet, this);
        mCameraContext.getLayerManager().getViewVisibilityEventManager().sendViewVisibilityEvent(getViewId(), true);
    }

    @Override
    public void stop() {
        Log.i(TAG, "stop");
        super.stop();
        // Drops the pending timeout so it cannot hide the menu after stop.
        mCameraContext.getMainHandler().removeCallbacks(mTimedOutRunnable);
        mCameraContext.getLayerManager().getViewVisibilityEventManager().unregisterListener(mViewVisibilitySet, this);
        // Sends the same id as start, since both calls go through getViewId on the same menu item.
        mCameraContext.getLayerManager().getViewVisibilityEventManager().sendViewVisibilityEvent(getViewId(), false);
        // Hides whichever of the two description popups updateDescription may have shown.
        mCameraContext.getLayerManager().getPopupLayerManager().hideVisiblePopup(
                PopupId.HYPER_LAPSE_SLIDER_DESCRIPTION,
                PopupId.HYPER_LAPSE_SLIDER_DESCRIPTION_INDICATOR);
    }

    /**
     * Opened from quick settings or from its indicator; the visibility event and the description
     * popup follow that caller.
     */
    private boolean isQuickSettingCaller() {
        return CommandId.QUICK_SETTING_MENU.equals(mMenuItem.getSubCommandId());
    }

    private ViewId getViewId() {
        return isQuickSettingCaller() ? ViewId.MENU_RECORDING_MOTION_SPEED : ViewId.MENU_RECORDING_MOTION_SPEED_INDICATOR;
    }

    /**
     * Any change of the watched views, shown or hidden, closes the menu;
     * KEY_SCREEN_QUICK_SETTING_LIST_MENU is watched but changes nothing.
     */
    @Override
    public void onVisibilityChanged(ViewId id, boolean isVisible) {
        switch (id) {
            case MENU_EFFECT:
            case POPUP_QUICK_SETTING:
            case POPUP_ZOOM_RESTRICTION:
                // Closes by this menu's id through the menu layer manager, not through the view's
                // hide animation.
                mCameraContext.getLayerManager().getMenuLayerManager().hideMenu(mMenuId);
                break;
            default:
                break;
        }
    }

    @Override
    public void onScrollEvent(ScrollState scrollState) {
        // Logs only when scrolling ends, reading the stored setting that onScrollChanged has
        // already written, so one gesture sends one log with its final level.
        if (scrollState == ScrollState.END) {
            sendSaLog(getLevels().get(findLevelIndex(mCameraSettings.get(mSettingKey))));
        }
    }

    /**
     * The setting is written on every move, not on release, and the timeout starts again.
     */
    @Override
    public void onScrollChanged(int currentPosition) {
        restartExpiredTimer();
        // A position outside 0 to size-1 makes this get throw.
        CommandId level = getLevels().get(currentPosition);
        int value = MenuKeyMap.getSettingValue(level);
        mCameraSettings.set(mSettingKey, value);
        // Reset is offered only while the written value differs from the key's default.
        mView.enableResetButton(value != mCameraSettings.getDefaultValue(mSettingKey));
        updateDescription(level);
    }

    @Override
    public void onScrollTickReached(int scrollTickIndex) {
        // Plays one slider haptic per tick the dialer passes.
        mCameraContext.playHaptic(CameraContext.HapticPattern.SLIDER);
    }

    @Override
    public void onResetButtonClicked() {
        restartExpiredTimer();
        // The default is written before it is located, so a default with no level throws in
        // findLevelIndex after the setting has already changed.
        int value = mCameraSettings.getDefaultValue(mSettingKey);
        mCameraSettings.set(mSettingKey, value);
        int index = findLevelIndex(value);
        mView.setValue(index);
        // Disabled because the value now equals the default.
        mView.enableResetButton(false);
        updateDescription(getLevels().get(index));
        SaLogUtil.sendSaLog(SaLogEventId.HYPER_LAPSE_SPEED_SLIDER_RESET);
    }

    @Override
    public void onCloseButtonClicked() {
        // Two events are sent: the slider's own close and the quick control close.
        SaLogUtil.sendSaLog(SaLogEventId.HYPER_LAPSE_SPEED_SLIDER_CLOSE, SaLogDetail.CLOSED_BY_CLOSE_BUTTON);
        SaLogUtil.sendSaLog(SaLogEventId.QUICK_CONTROL_CLOSE, SaLogDetail.QUICK_CONTROL_CLOSE_CALNELIA_SPEED);
        mView.hideMenuWithAnimation();
    }

    /**
     * The value is a dialer position; it is the default when its level holds the setting's
     * default value.
     */
    @Override
    public boolean isDefaultValue(int value) {
        // For example, position 0 returns true when its level's setting value equals the key's
        // default.
        return MenuKeyMap.getSettingValue(getLevels().get(value)) == mCameraSettings.getDefaultValue(mSettingKey);
    }

    @Override
    public boolean handleBackInvoked() {
        SaLogUtil.sendSaLog(SaLogEventId.HYPER_LAPSE_SPEED_SLIDER_CLOSE, SaLogDetail.CLOSED_BY_NAVIGATION_BACK);
        // The close reason is logged before the base class handles back.
        return super.handleBackInvoked();
    }

    @Override
    public boolean onEmptyAreaTouch(boolean isTouchUp, int x, int y) {
        // Logged only when the base class handled the touch and it is the release, so a press
        // followed by a release logs once.
        boolean handled = super.onEmptyAreaTouch(isTouchUp, x, y);
        if (handled && isTouchUp) {
            SaLogUtil.sendSaLog(SaLogEventId.HYPER_LAPSE_SPEED_SLIDER_CLOSE, SaLogDetail.CLOSED_BY_PREVIEW_TAP);
        }
        return handled;
    }

    /**
     * With a screen reader on the menu never hides by itself; the timeout starts again instead.
     */
    private void handleTimedOut() {
        Log.i(TAG, "handleTimedOut");
        // With a screen reader the timer is re-armed, so the menu stays until another action
        // closes it.
        if (VoiceAssistantManager.isScreenReaderEnabled(mCameraContext.getContext())) {
            restartExpiredTimer();
        } else {
            mView.hideMenuWithAnimation();
        }
    }

    private void restartExpiredTimer() {
        // Removing before posting leaves at most one timeout pending, so each call moves the
        // deadline to seventy seconds from now.
        mCameraContext.getMainHandler().removeCallbacks(mTimedOutRunnable);
        mCameraContext.getMainHandler().postDelayed(mTimedOutRunnable, MENU_TIMED_OUT);
    }

    /**
     * Shows the level's toast in the popup of the menu's caller and gives the dialer the level's
     * spoken name followed by the menu title.
     */
    private void updateDescription(CommandId level) {
        Resources resources = mCameraContext.getApplicationContext().getResources();
        SettingItem item = QuickMenuTables.findMenuItemInfo(level);
        // A level whose hint resource is 0 shows no popup, though the content description below is
        // still set.
        if (item.hintRes != 0) {
            mCameraContext.getLayerManager().getPopupLayerManager().showPopup(isQuickSettingCaller()
                    ? PopupId.HYPER_LAPSE_SLIDER_DESCRIPTION : PopupId.HYPER_LAPSE_SLIDER_DESCRIPTION_INDICATOR,
                    resources.getString(item.hintRes));
        }
        // The text is the label, a comma and a space, then the menu title.
        mView.setSliderContentDescription(resources.getString(item.labelRes) + ", "
                + resources.getString(AppResources.string.Title_RecordingMotionSpeed));
    }

    /**
     * A level without a setting key sends nothing.
     */
    private void sendSaLog(CommandId level) {
        // Logging uses the level's own setting key, not mSettingKey.
        CameraSettings.Key key = MenuKeyMap.getSettingKey(level);
        if (key == null) {
            Log.w(TAG, "sendSaLog return, setting key is null");
            return;
        }
        // The event id depends on the key and the current camera facing; the detail depends on the
        // key and this level's setting value.
        SaLogEventId event = SaLogEventIdConverter.getCameraSettingEventId(key, mCameraSettings.getCameraFacing());
        String detail = SaLogDetailConverter.getDetailByCameraSetting(key, MenuKeyMap.getSettingValue(level));
        SaLogUtil.sendSaLog(event, detail);
    }

    /**
     * Nothing to release: the timer and listener are already handled in stop.
     */
    @Override
    public void clear() {
    }
}
