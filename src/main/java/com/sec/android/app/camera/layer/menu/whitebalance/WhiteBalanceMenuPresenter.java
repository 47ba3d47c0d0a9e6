/*
 * Drives a two-item white-balance menu, with a kelvin entry at index 0 and a tint entry at index
 * 1, that shares one dialer slider. Dialer positions are turned into camera-setting values by
 * adding a per-item offset, and setting values are turned back into dialer positions by
 * subtracting it. start() registers setting-change listeners whose callbacks reach the private
 * on*Changed handlers through the static notify methods. Those handlers refresh button captions
 * and the dialer only after createWhiteBalancePresenter has attached a category view with an
 * adapter. The selected item index and the slider key are shared state that the refresh, slider
 * and left-button handlers all read.
 */
package com.sec.android.app.camera.layer.menu.whitebalance;

import com.sec.android.app.camera.R;
import app.feature.ConfigHolder;

import app.feature2.CameraFeature;

import android.util.Log;

import logging.DebugLogger;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.MenuLayerManager;
import com.sec.android.app.camera.interfaces.PopupLayerManager;
import com.sec.android.app.camera.interfaces.SaLogDetail;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.interfaces.ViewVisibilityEventManager;
import com.sec.android.app.camera.layer.menu.abstraction.AbstractMenuPresenter;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.shootingmode.pro.resourcedata.ProResourceMap;
import com.sec.android.app.camera.widget.dialer.ScrollState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import app.camera.filter.BaseItem;

public class WhiteBalanceMenuPresenter extends AbstractMenuPresenter<WhiteBalanceMenuContract.View> implements WhiteBalanceMenuContract.Presenter {
    private static final String TAG = "WhiteBalanceMenuPresenter";

    private final CameraContext mCameraContext;
    private final CameraSettings mCameraSettings;
    private final WhiteBalanceMenuContract.View mView;
    private final Engine mEngine;
    /**
     * Key the dialer currently edits, KELVIN_VALUE or COLOR_TINT; it stays null until
     * refreshDialerForItem first runs.
     */
    private CameraSettings.Key mSliderSettingKey;
    private WhiteBalanceCategoryView mWhiteBalanceCategoryView;
    private final List<BaseItem> mWhiteBalanceItems = new ArrayList();
    /**
     * Index of the item whose values the dialer shows; -1 until start() selects item 0, so that
     * any valid first click passes the "different item" check.
     */
    private int mCurrentItemPosition = -1;
    /**
     * Last color temperature of at least 23 reported by the listener, 0 before any report; it
     * seeds KELVIN_VALUE when the user leaves auto mode.
     */
    private int mLastNearestColorTemperature;
    private final HashMap<Integer, Integer> mWhiteBalanceIconResourceIdMap;

    public WhiteBalanceMenuPresenter(CameraContext cameraContext, WhiteBalanceMenuContract.View view, Engine engine, MenuLayerManager.MenuId menuId) {
        super(cameraContext, view, menuId);
        this.mWhiteBalanceIconResourceIdMap = initializeWhiteBalanceIconResourceIdMap();
        this.mCameraContext = cameraContext;
        this.mCameraSettings = cameraContext.getCameraSettings();
        this.mView = view;
        this.mEngine = engine;
        // Fills the item list in a fixed order, and every position check in this class depends on
        // kelvin being 0 and tint being 1.
        initWhiteBalanceItems();
    }

    /**
     * Static entry points that take the presenter explicitly, so the setting listeners can reach
     * the private handlers.
     */
    public static void notifyColorTemperatureChanged(WhiteBalanceMenuPresenter whiteBalanceMenuPresenter, CameraSettings.Key key, int oldValue, int newValue) {
        whiteBalanceMenuPresenter.onColorTemperatureChanged(key, oldValue, newValue);
    }

    public static void notifyKelvinValueChanged(WhiteBalanceMenuPresenter whiteBalanceMenuPresenter, CameraSettings.Key key, int oldValue, int newValue) {
        whiteBalanceMenuPresenter.onKelvinValueChanged(key, oldValue, newValue);
    }

    public static void notifyTintValueChanged(WhiteBalanceMenuPresenter whiteBalanceMenuPresenter, CameraSettings.Key key, int oldValue, int newValue) {
        whiteBalanceMenuPresenter.onTintValueChanged(key, oldValue, newValue);
    }

    public static void notifyWhiteBalanceValueChanged(WhiteBalanceMenuPresenter whiteBalanceMenuPresenter, CameraSettings.Key key, int oldValue, int newValue) {
        whiteBalanceMenuPresenter.onWhiteBalanceValueChanged(key, oldValue, newValue);
    }

    /**
     * Returns the amount added to a dialer index to get a setting value. For kelvin it is 101
     * minus the number of kelvin labels, so with 71 labels it is 30 and setting 45 sits at index
     * 15. For tint it is the negated tint offset resource, and any other position gets 0.
     */
    private int getDialerOffset(int itemPosition) {
        if (itemPosition == 0) {
            return 101 - mCameraContext.getApplicationContext().getResources().getStringArray(AppResources.array.kelvin_value).length;
        } else if (itemPosition != 1) {
            return 0;
        } else {
            return -mCameraContext.getContext().getResources().getInteger(R.integer.proslidemenu_tint_value_offset);
        }
    }

    private String getKelvinText(int kelvinValue) {
        String[] stringArray = mCameraContext.getApplicationContext().getResources().getStringArray(AppResources.array.kelvin_value);
        // Converts the setting back into a label index; a value below the kelvin offset has no
        // label and yields empty text.
        int dialerOffset = kelvinValue - getDialerOffset(0);
        if (dialerOffset < 0) {
            return "";
        }
        return stringArray[dialerOffset];
    }

    private String getTintText(int tintValue) {
        // The tint caption stays blank at tint 0 and while the white-balance setting holds its
        // default.
        if (tintValue == 0 || isDefaultValue(CameraSettings.Key.BACK_PHOTO_WHITE_BALANCE)) {
            return "";
        }
        // Index is tintValue plus the offset resource, the same as tintValue minus
        // getDialerOffset(1); with a resource of 10, tint -10 reads label 0.
        return mCameraContext.getApplicationContext().getResources().getStringArray(AppResources.array.color_tint_value)[tintValue - (-mCameraContext.getContext().getResources().getInteger(R.integer.proslidemenu_tint_value_offset))];
    }

    private void initWhiteBalanceItems() {
        this.mWhiteBalanceItems.clear();
        this.mWhiteBalanceItems.add(new BaseItem(R.drawable.default_icon, R.string.white_balance_button_title, 0));
        this.mWhiteBalanceItems.add(new BaseItem(R.drawable.default_icon, AppResources.string.tint, 0));
    }

    private HashMap<Integer, Integer> initializeWhiteBalanceIconResourceIdMap() {
        HashMap<Integer, Integer> hashMap = new HashMap<>();
        // Keys are kelvin values in hundreds
        hashMap.put(28, Integer.valueOf(AppResources.drawable.camera_pro_ic_wb_incandescent));
        hashMap.put(40, Integer.valueOf(AppResources.drawable.camera_pro_ic_wb_fluorescent));
        hashMap.put(55, Integer.valueOf(AppResources.drawable.camera_pro_ic_wb_daylight));
        hashMap.put(65, Integer.valueOf(AppResources.drawable.camera_pro_ic_wb_cloudy));
        return hashMap;
    }

    /**
     * Tint is supported only when the feature flag is on and a non-null engine reports support for
     * the CCT color correction mode; a null engine yields false.
     */
    private boolean isSupportColorTint() {
        Engine engine;
        return ConfigHolder.getBoolean(CameraFeature.SUPPORT_PRO_WHITE_BALANCE_TINT) && (engine = this.mEngine) != null && engine.getCapability().isColorCorrectionModeCctSupported();
    }

    private void onColorTemperatureChanged(CameraSettings.Key key, int oldValue, int newValue) {
        Log.v(TAG, "onColorTemperatureChanged: key=[" + key + "], prevValue=[" + oldValue + "], nextValue=[" + newValue + "]");
        // Values below 23 are ignored entirely and leave the stored temperature unchanged.
        if (newValue >= 23) {
            // Recorded before the view checks, so the value is kept even when the menu cannot show
            // it yet.
            this.mLastNearestColorTemperature = newValue;
            // The caption and dialer follow the live temperature only while WHITE_BALANCE is 0,
            // the auto state; in manual mode the user's kelvin value stays on screen.
            if (this.mCameraSettings.get(CameraSettings.Key.WHITE_BALANCE) != 0 || this.mWhiteBalanceCategoryView == null || this.mWhiteBalanceCategoryView.getAdapter() == null) {
                return;
            }
            String kelvinText = getKelvinText(this.mLastNearestColorTemperature);
            int dialerOffset = this.mLastNearestColorTemperature - getDialerOffset(0);
            this.mView.setButtonText(0, kelvinText);
            this.mView.setDialerValue(dialerOffset);
        }
    }

    private void onKelvinValueChanged(CameraSettings.Key key, int oldValue, int newValue) {
        Log.v(TAG, "onKelvinValueChanged: key=[" + key + "], prevValue=[" + oldValue + "], nextValue=[" + newValue + "]");
        // Requires an attached adapter because the view calls below target the category list.
        if (newValue >= 23 && this.mWhiteBalanceCategoryView != null && this.mWhiteBalanceCategoryView.getAdapter() != null) {
            this.mView.setButtonText(0, getKelvinText(newValue));
            updateDialerLevelImage(newValue);
        }
    }

    private void onTintValueChanged(CameraSettings.Key key, int oldValue, int newValue) {
        if (isSupportColorTint()) {
            Log.v(TAG, "onTintValueChanged: key=[" + key + "], prevValue=[" + oldValue + "], nextValue=[" + newValue + "]");
            if (this.mWhiteBalanceCategoryView != null && this.mWhiteBalanceCategoryView.getAdapter() != null) {
                this.mView.setButtonText(1, getTintText(newValue));
                // Resource 0 with false clears the level icon, since icons belong to the kelvin
                // item only.
                this.mView.setDialerLevelImage(0, false);
            }
        }
    }

    private void onWhiteBalanceValueChanged(CameraSettings.Key key, int oldValue, int newValue) {
        Log.v(TAG, "onWhiteBalanceValueChanged: key=[" + key + "], prevValue=[" + oldValue + "], nextValue=[" + newValue + "]");
        // A mode change can blank or restore both captions, so both are recomputed from the
        // current settings.
        updateButtonTexts();
    }

    private boolean isDefaultValue(CameraSettings.Key key) {
        return this.mCameraSettings.get(key) == this.mCameraSettings.getDefaultValue(key);
    }

    private void refreshDialerForItem(BaseItem baseItem) {
        String[] strArr;
        int i;
        if (baseItem == null) {
            return;
        }
        // Any item not found in the list gives -1, which falls into the tint branch below.
        int indexOf = this.mWhiteBalanceItems.indexOf(baseItem);
        if (indexOf == 0) {
            this.mSliderSettingKey = CameraSettings.Key.KELVIN_VALUE;
            strArr = this.mCameraContext.getApplicationContext().getResources().getStringArray(AppResources.array.kelvin_value);
            // In auto mode the dialer starts at the live color temperature rather than the stored
            // manual kelvin value.
            if (this.mCameraSettings.get(CameraSettings.Key.WHITE_BALANCE) == 0) {
                i = this.mCameraSettings.get(CameraSettings.Key.COLOR_TEMPERATURE);
            } else {
                i = this.mCameraSettings.get(this.mSliderSettingKey);
            }
        } else {
            this.mSliderSettingKey = CameraSettings.Key.COLOR_TINT;
            strArr = this.mCameraContext.getApplicationContext().getResources().getStringArray(AppResources.array.color_tint_value);
            i = this.mCameraSettings.get(this.mSliderSettingKey);
        }
        int length = strArr.length;
        int dialerOffset = i - getDialerOffset(indexOf);
        // Must be assigned before updateDialerLevelImage, which decides from this position whether
        // to show an icon.
        this.mCurrentItemPosition = indexOf;
        // The dialer range runs from 0 to the label count, positioned at the value minus the
        // item's offset.
        this.mView.refreshDialer(indexOf, length, 0, dialerOffset);
        updateDialerLevelImage(i);
        updateSliderLeftButton();
        this.mView.showSlider();
    }

    private void updateButtonTexts() {
        if (this.mWhiteBalanceCategoryView != null && this.mWhiteBalanceCategoryView.getAdapter() != null) {
            this.mView.setButtonText(0, getKelvinText(this.mCameraSettings.get(CameraSettings.Key.KELVIN_VALUE)));
            if (isSupportColorTint()) {
                this.mView.setButtonText(1, isDefaultValue(CameraSettings.Key.BACK_PHOTO_WHITE_BALANCE) ? "" : getTintText(this.mCameraSettings.get(CameraSettings.Key.COLOR_TINT)));
            }
        }
    }

    private void updateDialerLevelImage(int i) {
        int i2 = this.mCurrentItemPosition;
        boolean z = false;
        // An icon appears only for the kelvin item in manual mode; otherwise the level image is
        // cleared.
        if (i2 != 0 || isDefaultValue(CameraSettings.Key.WHITE_BALANCE)) {
            this.mView.setDialerLevelImage(0, false);
            return;
        }
        int whiteBalanceIconResourceId = ProResourceMap.getWhiteBalanceIconResourceId(i);
        WhiteBalanceMenuContract.View view = this.mView;
        // A lookup result of 0 means no icon matches this value, so the image is hidden.
        if (whiteBalanceIconResourceId != 0) {
            z = true;
        }
        view.setDialerLevelImage(whiteBalanceIconResourceId, z);
    }

    private void updateSliderLeftButton() {
        CameraSettings.Key key = this.mSliderSettingKey;
        CameraSettings.Key key2 = CameraSettings.Key.KELVIN_VALUE;
        // Kelvin gets an auto toggle and tint gets a reset; while the key is still null neither
        // button is set.
        if (key == key2) {
            this.mView.setLeftButtonToAutoButton();
        } else if (key == CameraSettings.Key.COLOR_TINT) {
            this.mView.setLeftButtonToResetButton();
        }
    }

    @Override
    public void clear() {
    }

    @Override
    public boolean createWhiteBalancePresenter(WhiteBalanceCategoryView whiteBalanceCategoryView) {
        // Storing the view enables the caption updates, which all check this view and its adapter.
        this.mWhiteBalanceCategoryView = whiteBalanceCategoryView;
        if (this.mWhiteBalanceItems.isEmpty()) {
            initWhiteBalanceItems();
        }
        this.mWhiteBalanceCategoryView.setAdapter(new WhiteBalanceMenuAdapter(this.mCameraContext.getContext(), this.mWhiteBalanceItems));
        // Always reports success.
        return true;
    }

    public int getWhiteBalanceIconResourceId(int i) {
        // Unmapped values fall back to 0, meaning no icon.
        Integer orDefault = this.mWhiteBalanceIconResourceIdMap.getOrDefault(Integer.valueOf(i), 0);
        Objects.requireNonNull(orDefault, "There is no resource id set matched with kelvinValue : " + i);
        return orDefault.intValue();
    }

    @Override
    public boolean handleBackInvoked() {
        Log.i(TAG, "handleBackInvoked");
        DebugLogger.closeMenu(this.mCameraContext);
        this.mCameraContext.getLayerManager().getKeyScreenLayerManager().requestCenterButtonFocus(0);
        // Returning true marks the back event as consumed after the menu closes and focus returns
        // to the center button.
        return true;
    }

    @Override
    public boolean isDefaultValue() {
        // Reports on whichever setting the dialer currently edits.
        return isDefaultValue(this.mSliderSettingKey);
    }

    @Override
    public void onCloseButtonClicked() {
        DebugLogger.closeMenu(this.mCameraContext);
        this.mCameraContext.getLayerManager().getKeyScreenLayerManager().requestCenterButtonFocus(0);
    }

    @Override
    public void onDimReasonRequested() {
        this.mCameraContext.getLayerManager().getPopupLayerManager().showPopup(PopupLayerManager.PopupId.PRO_PANEL_DIMMED_REASON_TOAST, AppResources.string.tint_dimmed_reason);
    }

    @Override
    public void onLeftButtonClicked(boolean z) {
        Log.v(TAG, "onLeftButtonClicked: position=" + this.mCurrentItemPosition + ", isSelected=" + z);
        int i = this.mCurrentItemPosition;
        // For the kelvin item the left button toggles auto mode, and the tint button is usable
        // only in manual mode.
        if (i == 0) {
            if (z) {
                // Entering manual mode seeds KELVIN_VALUE with the last auto temperature, so the
                // picture does not jump.
                this.mCameraSettings.set(CameraSettings.Key.WHITE_BALANCE, 1);
                this.mCameraSettings.set(CameraSettings.Key.KELVIN_VALUE, this.mLastNearestColorTemperature);
                this.mView.enableButton(1, true);
            } else {
                this.mCameraSettings.set(CameraSettings.Key.WHITE_BALANCE, 0);
                this.mView.enableButton(1, false);
            }
            // Called after WHITE_BALANCE changes, because the icon check reads the new mode.
            updateDialerLevelImage(this.mLastNearestColorTemperature);
            this.mView.setAnnounceForAccessibility(this.mWhiteBalanceItems.get(this.mCurrentItemPosition));
            this.mView.setAutoModeSelection(!z);
            updateButtonTexts();
            SaLogUtil.sendSaLog(SaLogEventId.WHITE_BALANCE_MENU_AUTO_BUTTON, z);
        } else if (i == 1) {
            CameraSettings.Key key = CameraSettings.Key.COLOR_TINT;
            this.mCameraSettings.set(key, this.mCameraSettings.getDefaultValue(key));
            updateButtonTexts();
            int defaultValue = this.mCameraSettings.getDefaultValue(key) - getDialerOffset(this.mCurrentItemPosition);
            this.mView.setDialerValue(defaultValue);
            updateDialerLevelImage(this.mCameraSettings.getDefaultValue(key));
        }
    }

    @Override
    public void onScrollEvent(ScrollState scrollState) {
        // Only the start of a drag on the kelvin dialer matters here; touching the dialer in auto
        // mode switches to manual first.
        if (scrollState == ScrollState.START && this.mCurrentItemPosition == 0) {
            CameraSettings.Key key = CameraSettings.Key.WHITE_BALANCE;
            if (this.mCameraSettings.get(key) == 0) {
                this.mCameraSettings.set(key, 1);
                // Seeded from the last auto temperature so the drag continues from the value on
                // screen.
                this.mCameraSettings.set(CameraSettings.Key.KELVIN_VALUE, this.mLastNearestColorTemperature);
                // Unlike the left-button path, this enables tint only when tint is supported.
                if (isSupportColorTint()) {
                    this.mView.enableButton(1, true);
                }
            }
            this.mView.setAnnounceForAccessibility(this.mWhiteBalanceItems.get(this.mCurrentItemPosition));
            this.mView.setAutoModeSelection(false);
        }
    }

    @Override
    public void onScrollTickReached() {
        // Plays one slider haptic per dialer tick.
        this.mCameraContext.playHaptic(CameraContext.HapticPattern.SLIDER);
    }

    @Override
    public void onSliderProgressChanged(int i) {
        Log.v(TAG, "onSliderProgressChanged: mSliderSettingKey = " + this.mSliderSettingKey + ", progress = " + i);
        // The slider key is reset from the position on every change, so writes go to the item on
        // screen even if the key was stale.
        if (this.mCurrentItemPosition == 0) {
            this.mSliderSettingKey = CameraSettings.Key.KELVIN_VALUE;
            // Kelvin is written only while BACK_PHOTO_WHITE_BALANCE is nonzero; in auto mode the
            // dialer moves but the setting stays unchanged.
            if (this.mCameraSettings.get(CameraSettings.Key.BACK_PHOTO_WHITE_BALANCE) != 0) {
                int dialerOffset = i + getDialerOffset(0);
                this.mCameraSettings.set(this.mSliderSettingKey, dialerOffset);
                // Logged in full kelvin. With offset 30, progress 15 stores 45 and logs 4500.
                SaLogUtil.sendSaLog(SaLogEventId.WHITE_BALANCE_MENU_KELVIN_VALUE, ((long) dialerOffset) * 100);
            }
        } else {
            this.mSliderSettingKey = CameraSettings.Key.COLOR_TINT;
            // Tint is written on every change regardless of mode.
            int dialerOffset2 = i + getDialerOffset(this.mCurrentItemPosition);
            this.mCameraSettings.set(this.mSliderSettingKey, dialerOffset2);
            SaLogUtil.sendSaLog(SaLogEventId.WHITE_BALANCE_MENU_TINT_VALUE, dialerOffset2);
        }
        updateSliderLeftButton();
    }

    @Override
    public void onWhiteBalanceListItemClicked(int i) {
        Log.v(TAG, "onWhiteBalanceListItemClicked: position = " + i);
        List<BaseItem> list = this.mWhiteBalanceItems;
        // Out-of-range positions and re-selecting the current item are ignored, so the dialer is
        // not rebuilt needlessly.
        if (list != null && i >= 0 && this.mCurrentItemPosition != i && i < list.size()) {
            BaseItem baseItem = this.mWhiteBalanceItems.get(i);
            this.mView.setSelectItem(i);
            // Captions are refreshed before the dialer is rebuilt for the chosen item.
            updateButtonTexts();
            refreshDialerForItem(baseItem);
            SaLogUtil.sendSaLog(SaLogEventId.WHITE_BALANCE_MENU_CATEGORY_SELECT, i == 0 ? SaLogDetail.WHITE_BALANCE_MENU_CATEGORY_KELVIN : SaLogDetail.WHITE_BALANCE_MENU_CATEGORY_TINT);
        }
    }

    @Override
    public void start() {
        Log.i(TAG, "start");
        super.start();
        // One listener per watched key, each built with this presenter and a distinct code from 0
        // to 3.
        this.mCameraSettings.registerCameraSettingChangedListener(CameraSettings.Key.BACK_PHOTO_WHITE_BALANCE, new WhiteBalanceSettingListener(this, 0));
        this.mCameraSettings.registerCameraSettingChangedListener(CameraSettings.Key.BACK_PHOTO_KELVIN_VALUE, new WhiteBalanceSettingListener(this, 1));
        this.mCameraSettings.registerCameraSettingChangedListener(CameraSettings.Key.BACK_PHOTO_COLOR_TINT, new WhiteBalanceSettingListener(this, 2));
        this.mCameraSettings.registerCameraSettingChangedListener(CameraSettings.Key.COLOR_TEMPERATURE, new WhiteBalanceSettingListener(this, 3));
        this.mView.setPreviewBottomLine(this.mCameraContext.getPreviewManager().getPreviewLayoutRect().bottom);
        this.mView.updateDarkMode(this.mCameraContext.getPreviewManager().getPreviewLayoutRect().bottom, this.mCameraContext.getCurrentWindowHeight());
        this.mView.setSelectItem(0);
        // The auto toggle starts selected when the white-balance setting is at its default.
        this.mView.setAutoModeSelection(isDefaultValue(CameraSettings.Key.WHITE_BALANCE));
        if (isSupportColorTint()) {
            this.mView.showWhiteBalanceList();
            // The tint item stays disabled while white balance is at its default, the auto state.
            this.mView.enableButton(1, !isDefaultValue(CameraSettings.Key.WHITE_BALANCE));
        }
        updateSliderLeftButton();
        // Selects the kelvin item, which sets the current position and slider key; this also sets
        // the left button that the call above could not set while the key was null.
        refreshDialerForItem(this.mWhiteBalanceItems.get(0));
        this.mCameraContext.getLayerManager().getViewVisibilityEventManager().sendViewVisibilityEvent(ViewVisibilityEventManager.ViewId.MENU_WHITE_BALANCE, true);
    }

    @Override
    public void stop() {
        Log.i(TAG, "stop");
        super.stop();
        // Mirrors start(), passing listeners with the same presenter and codes for each key.
        this.mCameraSettings.unregisterCameraSettingChangedListener(CameraSettings.Key.BACK_PHOTO_WHITE_BALANCE, new WhiteBalanceSettingListener(this, 0));
        this.mCameraSettings.unregisterCameraSettingChangedListener(CameraSettings.Key.BACK_PHOTO_KELVIN_VALUE, new WhiteBalanceSettingListener(this, 1));
        this.mCameraSettings.unregisterCameraSettingChangedListener(CameraSettings.Key.BACK_PHOTO_COLOR_TINT, new WhiteBalanceSettingListener(this, 2));
        this.mCameraSettings.unregisterCameraSettingChangedListener(CameraSettings.Key.COLOR_TEMPERATURE, new WhiteBalanceSettingListener(this, 3));
        // Hides the list and reports the menu as no longer visible, the reverse of start().
        this.mView.hideWhiteBalanceList();
        this.mCameraContext.getLayerManager().getViewVisibilityEventManager().sendViewVisibilityEvent(ViewVisibilityEventManager.ViewId.MENU_WHITE_BALANCE, false);
    }
}
