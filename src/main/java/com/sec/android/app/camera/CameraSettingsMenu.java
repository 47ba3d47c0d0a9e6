/*
 * Builds and runs the two-tab camera settings screen, with a camera list and a setup list that
 * both receive one shared map from menu item id to list row, so any row in either tab can be
 * refreshed by its id. A tap on a row goes to onClick, which either flips a two-valued setting
 * through the activity or opens a sub-menu fetched from mMenuResourceData by layout id. A touch on
 * a toggle row goes to onTouch, which flips the setting on ACTION_DOWN. CameraSettings, with this
 * menu registered as its observer, calls onCameraSettingsChanged, which redraws the matching row's
 * text or radio state. mCurrentTab tracks the visible list so its highlight can be cleared on taps
 * and tab switches, and mResolutionChangingLocked gates the resolution sub-menu.
 */
package com.sec.android.app.camera;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.sec.android.app.camera.widget.TwSelectButton;
import com.sec.android.app.camera.widget.TwSettingList;
import com.sec.android.app.camera.widget.TwSettingListItem;
import com.sec.android.app.camera.widget.TwTickerView;

import java.util.HashMap;
import java.util.Map;

public class CameraSettingsMenu
    extends MenuBase
    implements View.OnClickListener, View.OnTouchListener,
               CameraSettings.OnCameraSettingsChangedObserver,
               MenuTabController.OnMenuTabChangedListener,
               TwSettingList.OnInvalidatePreviewListener
{
    MenuTabController mTabController;
    TwSelectButton    mCameraTabButton;
    TwSelectButton    mSetupTabButton;
    TwSettingList     mCameraSettingList;
    TwSettingList     mSetupSettingList;
    /**
     * List whose tab is showing; init sets it to the camera list to match setTabVisible(0), and
     * OnMenuTabChanged replaces it after each switch.
     */
    TwSettingList     mCurrentTab = null;
    private CameraSettingsMenuResourceData mCameraSettingsMenuResourceData;
    private TwTickerView mHelpTicker;
    /**
     * When true, onClick ignores taps on the resolution row; only lockResolutionChanging and
     * unlockResolutionChanging change it.
     */
    private boolean mResolutionChangingLocked = false;

    /**
     * Both setting lists receive this map in initializeParams, and it is keyed by menu item id
     * (the second argument of initializeList), so updateButtonText and updateButtonState can reach
     * rows in either tab.
     */
    Map<Integer, TwSettingListItem> mMenuItemMap;

    public CameraSettingsMenu(AbstractCameraActivity activityContext, int layoutId,
            int baseViewId, ViewGroup baseLayout, MenuResourceData menuResourceData,
            CameraSettingsMenuResourceData cameraSettingsMenuResourceData, int zOrder)
    {
        super(activityContext, layoutId, baseViewId, baseLayout, menuResourceData, zOrder);
        // Created before init so both lists can be handed the same instance during setup.
        mMenuItemMap = new HashMap<Integer, TwSettingListItem>();
        init(cameraSettingsMenuResourceData);
    }

    private void init(CameraSettingsMenuResourceData cameraSettingsMenuResourceData)
    {
        mCameraSettingsMenuResourceData = cameraSettingsMenuResourceData;
        initSettingTab();
        initCameraSettingList();
        initSetupSettingList();

        // Runs only after both lists are initialized, because the refresh methods look rows up in
        // mMenuItemMap, which the lists were given during their setup.
        refreashButtonText();
        refreashButtonState();

        // Touches on the tab strip go to onTouch, which always returns true; untagged views there
        // change no setting.
        View tabList = mActivityContext.findViewById(R.id.camera_setting_tab_layout);
        tabList.setOnTouchListener(this);

        mCurrentTab = mCameraSettingList;

        // Registered last, so a change callback finds both lists and the map already set up.
        mActivityContext.getCameraSettings().registerCameraSettingsChangedObserver(this);
    }

    private void initSettingTab()
    {
        mCameraTabButton = (TwSelectButton)mActivityContext.findViewById(R.id.tab_camera_button);
        mSetupTabButton = (TwSelectButton)mActivityContext.findViewById(R.id.tab_setup_button);

        // Tabs are indexed in the order added: 0 is the camera list and 1 the setup list, and the
        // listener receives the list layout of the tab that becomes visible.
        mTabController = new MenuTabController();
        mTabController.addTab(mCameraTabButton,
            (ViewGroup)mActivityContext.findViewById(R.id.camera_list_layout));
        mTabController.addTab(mSetupTabButton,
            (ViewGroup)mActivityContext.findViewById(R.id.setup_list_layout));
        mTabController.setTabVisible(0);
        mTabController.setOnMenuTablChangedListener(this);

        // One ticker serves as the help text view for both lists.
        mHelpTicker = (TwTickerView)mActivityContext.findViewById(R.id.setting_help_ticker);
    }

    private void initCameraSettingList()
    {
        mCameraSettingList = (TwSettingList)mActivityContext
            .findViewById(R.id.camera_list_layout);
        // Each initializeList call below pairs a key of the resource map with a menu item id that
        // later indexes mMenuItemMap; for example key 12 (resolution) becomes item 4, which
        // refreashButtonText fills from getCameraResolution().
        mCameraSettingList.initializeParams(
                mCameraSettingsMenuResourceData.getResource(), this, mMenuItemMap);

        // resource key, menu item id
        mCameraSettingList.initializeList(32, 35); // outdoor visibility
        mCameraSettingList.initializeList(10, 5);  // focus mode
        mCameraSettingList.initializeList(31, 2);  // scene mode
        mCameraSettingList.initializeList(11, 6);  // timer
        mCameraSettingList.initializeList(12, 4);  // resolution
        mCameraSettingList.initializeList(13, 9);  // white balance
        mCameraSettingList.initializeList(14, 8);  // effect
        mCameraSettingList.initializeList(15, 10); // ISO
        mCameraSettingList.initializeList(16, 11); // exposure meter
        mCameraSettingList.initializeList(18, 13); // anti-shake
        mCameraSettingList.initializeList(19, 14); // auto contrast
        mCameraSettingList.initializeList(20, 15); // blink detection
        mCameraSettingList.initializeList(21, 16); // quality
        mCameraSettingList.initializeList(22, 23); // adjust

        mCameraSettingList.setHelpTextView(mHelpTicker);
        mCameraSettingList.initializeScroller();

        mCameraSettingList.setOnTouchListener(this);

        // Registers item buttons, looked up by menu item id, under the dim controller's own keys;
        // onShow calls synchronizeDim so these buttons pick up dim state, and onTouch ignores
        // presses on dimmed buttons.
        MenuDimController menuDimController = mActivityContext.getMenuDimController();
        menuDimController.addButton(12, mCameraSettingList.getItemButton(23));
        menuDimController.addButton(7, mCameraSettingList.getItemButton(8));
        menuDimController.addButton(17, mCameraSettingList.getItemButton(9));
        menuDimController.addButton(16, mCameraSettingList.getItemButton(4));
        menuDimController.addButton(19, mCameraSettingList.getItemButton(6));
        menuDimController.addButton(6, mCameraSettingList.getItemButton(10));
        menuDimController.addButton(11, mCameraSettingList.getItemButton(5));
        menuDimController.addButton(13, mCameraSettingList.getItemButton(11));
        menuDimController.addButton(18, mCameraSettingList.getItemButton(15));
        menuDimController.addButton(1, mCameraSettingList.getItemButton(13));
        menuDimController.addButton(3, mCameraSettingList.getItemButton(14));
        menuDimController.addButton(4, mCameraSettingList.getItemButton(2));

        // Row-triggered preview redraws reach the activity through onInvalidatePreview.
        mCameraSettingList.setOnInvalidatePreviewListener(this);
    }

    private void initSetupSettingList()
    {
        mSetupSettingList = (TwSettingList)mActivityContext.findViewById(R.id.setup_list_layout);
        // Gets the same resource map and the same mMenuItemMap as the camera list, so a menu item
        // id reused across the two lists would address a single map entry.
        mSetupSettingList.initializeParams(
                mCameraSettingsMenuResourceData.getResource(), this, mMenuItemMap);

        // resource key, menu item id
        mSetupSettingList.initializeList(23, 19); // guideline
        mSetupSettingList.initializeList(24, 17); // review
        mSetupSettingList.initializeList(25, 20); // GPS
        mSetupSettingList.initializeList(26, 21); // shutter sound
        mSetupSettingList.initializeList(30, 30); // set default
        mSetupSettingList.initializeList(33, 37); // update firmware

        mSetupSettingList.setHelpTextView(mHelpTicker);
        mSetupSettingList.initializeScroller();

        mSetupSettingList.setOnTouchListener(this);

        MenuDimController menuDimController = mActivityContext.getMenuDimController();
        menuDimController.addButton(22, mSetupSettingList.getItemButton(19));
        menuDimController.addButton(20, mSetupSettingList.getItemButton(17));
        menuDimController.addButton(33, mCameraSettingList.getItemButton(21));

        mSetupSettingList.setOnInvalidatePreviewListener(this);
    }

    @Override
    public void onClick(View v)
    {
        // Clears any highlighted row in the visible list before acting on the tap, including the
        // back button.
        if (mCurrentTab != null) {
            mCurrentTab.onTwSettingListItemHighlighted(null);
        }

        // The back button is matched by view id before the tag is read.
        if (v.getId() == R.id.button_back)
        {
            mActivityContext.processBack();
            return;
        }

        // Case values match the resource keys passed to initializeList, not the menu item ids.
        // Cases that return end here, while the cases that break (outdoor visibility, set default,
        // update firmware) go on to super.onClick(v).
        switch((Integer)v.getTag()) {
            case 10:{ // focus mode
                // shooting mode 1 uses the continuous variant of the menu
                if (mActivityContext.getCameraSettings().getShootingMode() != 1) {
                    // Each sub-menu is fetched by layout id, shown, and then given the activity as
                    // its change listener, so the chosen value goes to the activity and comes back
                    // to this menu through onCameraSettingsChanged.
                    FocusModeMenu focusModeMenu = (FocusModeMenu) mMenuResourceData
                            .getMenuByLayoutId(2130903066, mBaseView);
                    focusModeMenu.showMenu();
                    focusModeMenu.setOnFocusModeChangedListener(mActivityContext);
                } else {
                    FocusModeContinuousMenu focusModeContinuousMenu = (FocusModeContinuousMenu) mMenuResourceData
                            .getMenuByLayoutId(2130903067, mBaseView);
                    focusModeContinuousMenu.showMenu();
                    focusModeContinuousMenu.setOnFocusModeChangedListener(mActivityContext);
                }
                return;
            }

            case 11:{ // timer
                TimerMenu timerMenu = (TimerMenu) mMenuResourceData
                        .getMenuByLayoutId(2130903097, mBaseView);
                timerMenu.showMenu();
                timerMenu.setOnTimerChangedListener(mActivityContext);
                return;
            }

            case 12:{ // resolution
                // While locked, the tap is consumed without opening the resolution menu.
                if (mResolutionChangingLocked == false) {
                    CameraResolutionMenu cameraResolutionMenu = (CameraResolutionMenu) mMenuResourceData
                            .getMenuByLayoutId(2130903053, mBaseView);
                    cameraResolutionMenu.showMenu();
                    cameraResolutionMenu.setOnCameraResolutionChangedListener(mActivityContext);
                }
                return;
            }

            case 13:{ // white balance
                WhiteBalanceMenu whiteBalanceMenu = (WhiteBalanceMenu) mMenuResourceData
                        .getMenuByLayoutId(2130903104, mBaseView);
                whiteBalanceMenu.showMenu();
                whiteBalanceMenu.setOnWhiteBalanceChangedListener(mActivityContext);
                return;
            }

            case 14:{ // effect
                EffectMenu effectMenu = (EffectMenu) mMenuResourceData
                        .getMenuByLayoutId(2130903061, mBaseView);
                effectMenu.showMenu();
                effectMenu.setOnEffectChangedListener(mActivityContext);
                return;
            }

            case 15:{ // ISO
                ISOMenu isoMenu = (ISOMenu) mMenuResourceData
                        .getMenuByLayoutId(2130903073, mBaseView);
                isoMenu.showMenu();
                isoMenu.setOnISOChangedListener(mActivityContext);
                return;
            }

            case 16:{ // exposure meter
                ExposuremeterMenu exposuremeterMenu = (ExposuremeterMenu) mMenuResourceData
                        .getMenuByLayoutId(2130903063, mBaseView);
                exposuremeterMenu.showMenu();
                exposuremeterMenu.setOnExposuremeterChangedListener(mActivityContext);
                return;
            }

            case 18:{ // anti-shake
                // Two-valued settings flip: a current 0 is sent as 1 and any other value as 0, so
                // anti-shake 1 becomes 0.
                if (mActivityContext.getCameraSettings().getAntishake() == 0)
                    mActivityContext.onAntishakeChanged(1);
                else
                    mActivityContext.onAntishakeChanged(0);
                return;
            }

            case 19:{ // auto contrast
                if (mActivityContext.getCameraSettings().getCameraAutocontrast() == 0)
                    mActivityContext.onCameraAutocontrastChanged(1);
                else
                    mActivityContext.onCameraAutocontrastChanged(0);
                return;
            }

            case 20:{ // blink detection
                if (mActivityContext.getCameraSettings().getBlinkdetection() == 0)
                    mActivityContext.onBlinkdetectionChanged(1);
                else
                    mActivityContext.onBlinkdetectionChanged(0);
                return;
            }

            case 17:{ // object tracking
                if (mActivityContext.getCameraSettings().getObjecttracking() == 0)
                    mActivityContext.onObjecttrackingChanged(1);
                else
                    mActivityContext.onObjecttrackingChanged(0);
                return;
            }

            case 21:{ // quality
                CameraQualityMenu cameraQualityMenu = (CameraQualityMenu) mMenuResourceData
                        .getMenuByLayoutId(2130903052,
                                mBaseView);
                cameraQualityMenu.showMenu();
                cameraQualityMenu.setOnCameraQualityChangedListener(mActivityContext);
                return;
            }
            case 22:{ // adjust
                AdjustMenu adjustMenu = (AdjustMenu) mMenuResourceData
                        .getMenuByLayoutId(2130903042,
                                mBaseView);
                adjustMenu.showMenu();
                adjustMenu.setOnContrastChangedListener(mActivityContext);
                adjustMenu.setOnSaturationChangedListener(mActivityContext);
                adjustMenu.setOnSharpnessChangedListener(mActivityContext);
                return;
            }

            case 32:{ // outdoor visibility
                // Flips like the toggles above but breaks instead of returning, so
                // super.onClick(v) also runs.
                if(mActivityContext.getCameraSettings().getCameraOutdoorVisibility() == 0) {
                    mActivityContext.onOutdoorVisibility(1);
                } else {
                    mActivityContext.onOutdoorVisibility(0);
                }
                break;
            }

            case 23:{ // guideline
                if(mActivityContext.getCameraSettings().getGuideline() == 0) {
                    mActivityContext.onGuidelineChanged(1);
                }else {
                    mActivityContext.onGuidelineChanged(0);
                }
                // Guideline, review and GPS also ask the activity to redraw the preview after the
                // change.
                mActivityContext.invalidatePreview();
                return;
            }

            case 24:{ // review
                // Review flips between 2 and 0 here: a current 2 is sent as 0, and anything else
                // is sent as 2.
                if(mActivityContext.getCameraSettings().getReview() == 2) {
                    mActivityContext.onReviewChanged(0);
                }else {
                    mActivityContext.onReviewChanged(2);
                }
                mActivityContext.invalidatePreview();
                return;
            }

            case 25:{ // GPS
                if(mActivityContext.getCameraSettings().getGps() == 0) {
                    mActivityContext.onGpsChanged(1);
                } else {
                    mActivityContext.onGpsChanged(0);
                }
                mActivityContext.invalidatePreview();
                return;
            }
            case 26:{ // shutter sound
                // Uses the same shooting-mode split as focus mode, this time between the two
                // shutter sound menus.
                if (mActivityContext.getCameraSettings().getShootingMode() != 1) {
                    ShutterSoundMenu volumeMenu = (ShutterSoundMenu) mMenuResourceData
                            .getMenuByLayoutId(2130903092, mBaseView);
                    volumeMenu.showMenu();
                    volumeMenu.setOnShutterSoundChangedListener(mActivityContext);
                } else {
                    ShutterSoundContinuousMenu volumeMenu = (ShutterSoundContinuousMenu) mMenuResourceData
                            .getMenuByLayoutId(2130903093, mBaseView);
                    volumeMenu.showMenu();
                    volumeMenu.setOnShutterSoundChangedListener(mActivityContext);
                }
                return;
            }

            case 27:{ // storage
                StorageMenu storageMenu = (StorageMenu) mMenuResourceData
                        .getMenuByLayoutId(2130903096, mBaseView);
                storageMenu.showMenu();
                storageMenu.setOnStorageChangedListener(mActivityContext);
                return;
            }

            case 30:{ // set default
                // Breaks rather than returns, so super.onClick(v) runs after the reset.
                mActivityContext.resetToDefaultSettings();
                break;
            }

            case 33:{ // update firmware
                // Also breaks, so super.onClick(v) runs after the firmware update call.
                mActivityContext.updateCameraFirmware();
                break;
            }

            case 31:{ // scene mode

                SceneModeMenu sceneModeMenu = (SceneModeMenu)mMenuResourceData.getMenuByLayoutId(2130903087, mBaseView);

                sceneModeMenu.showMenu();
                sceneModeMenu.setOnSceneModeChangedListener(mActivityContext);
                return;
            }

            // Unknown tags are ignored, and super.onClick is not called.
            default:
                return;
        }

        // Reached only from the break cases: outdoor visibility, set default and update firmware.
        super.onClick(v);
    }

    @Override
    public void OnMenuTabChanged(ViewGroup v)
    {
        // Clears the highlight in the list being left. The cast below holds for both layouts added
        // in initSettingTab, since each is also found and cast as a TwSettingList.
        if (mCurrentTab != null) {
            mCurrentTab.onTwSettingListItemHighlighted(null);
        }

        mCurrentTab = (TwSettingList)v;
    }

    protected void refreashButtonText()
    {
        // Pushes current values into text rows by menu item id; for example, a white-balance value
        // of 2 calls setButtonText(2) on item 9.
        updateButtonText(5, mActivityContext.getCameraSettings()
                .getFocusMode());
        updateButtonText(2, mActivityContext.getCameraSettings()
                .getSceneMode());
        updateButtonText(6, mActivityContext.getCameraSettings()
                .getCameraTimer());
        updateButtonText(4, mActivityContext.getCameraSettings()
                .getCameraResolution());
        updateButtonText(9, mActivityContext.getCameraSettings()
                .getCameraWB());
        updateButtonText(8, mActivityContext.getCameraSettings()
                .getCameraEffect());
        updateButtonText(10, mActivityContext.getCameraSettings().getISO());
        updateButtonText(11, mActivityContext.getCameraSettings()
                .getExposuremeter());
        updateButtonText(16, mActivityContext.getCameraSettings()
                .getCameraQuality());
        updateButtonText(21, mActivityContext.getCameraSettings()
                .getShutterSound());
        // Rows without a stored setting pass their own id as the mode, which matches the single
        // mode/text pair registered for them in CameraSettingsMenuResourceData (adjust 23, set
        // default 30, update firmware 37).
        updateButtonText(23, 23);
        updateButtonText(30, 30);
        updateButtonText(37, 37);
    }

    protected void refreashButtonState() {
        // Sets the radio state of the two-valued rows; each value is passed unchanged, and
        // updateButtonState decides pressed from it.
        updateButtonState(35, mActivityContext
                .getCameraSettings().getCameraOutdoorVisibility());
        updateButtonState(13, mActivityContext.getCameraSettings()
                .getAntishake());
        updateButtonState(14, mActivityContext.getCameraSettings()
                .getCameraAutocontrast());
        updateButtonState(15, mActivityContext.getCameraSettings()
                .getBlinkdetection());
        updateButtonState(19, mActivityContext.getCameraSettings()
                .getGuideline());
        updateButtonState(20,
                          mActivityContext.getCameraSettings().getGps());
        updateButtonState(17, mActivityContext.getCameraSettings().getReview());
    }

    public void updateButtonText(int menu, int mode)
    {
        // Item ids with no row in mMenuItemMap are skipped.
        if (mMenuItemMap.get(menu) != null) {
            mMenuItemMap.get(menu).setButtonText(mode);
        }
    }

    public void updateButtonState(int menu, int mode)
    {
        boolean press;
        // Only mode 0 maps to pressed; every other value, such as review 2 or GPS 1, shows as not
        // pressed.
        if (mode == 0)
            press = true;
        else
            press = false;

        TwSettingListItem settingListItem = mMenuItemMap.get(menu);
        settingListItem.setRadioButtonState(press);
    }

    @Override
    public void onCameraSettingsChanged(int menu, int mode) {

        // Dispatches by menu item id: text rows get the new mode as their button text, and radio
        // rows get their pressed state. Ids matched by no case and by neither check below are
        // ignored.
        switch (menu) {
            case 2:
                updateButtonText(menu, mode);
                break;
            case 4:
            case 6:
            case 8:
            case 9:
            case 10:
            case 11:
            case 16:
            case 17:
            case 21:
            case 22:
                updateButtonText(menu, mode);
                break;
            case 12:
            case 13:
            case 14:
            case 15:
            case 19:
            case 35:
                updateButtonState(menu, mode);
                break;
            case 20:
                    updateButtonState(menu, mode);
                break;
        }

        // Focus mode (item 5) is handled after the switch, with the same text update.
        if (menu == 5) {
            updateButtonText(menu, mode);
        }

        // Item 17 also matched a text case in the switch, so a review change sets both the button
        // text and the radio state.
        if (menu == 17) {
            updateButtonState(menu, mode);
        }
    }

    @Override
    public void onBack()
    {
        // set current tab to be Camera tab
        mCameraTabButton.onClick(null);

        // Both lists return to their first page, so the menu reopens at the top of each tab; the
        // activity is told the menu is hidden before super.onBack runs.
        mCameraSettingList.scrollToFirstPage();
        mSetupSettingList.scrollToFirstPage();

        mActivityContext.onInflatedMenuHidden();
        super.onBack();
    }

    @Override
    protected void onShow()
    {
        // Synchronize dim status of all buttons each time the menu is displayed
        mActivityContext.getMenuDimController().synchronizeDim();
        super.onShow();
    }

    @Override
    public void onInvalidatePreview()
    {
        // Forwarded from either list through OnInvalidatePreviewListener.
        mActivityContext.invalidatePreview();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        // Only ACTION_DOWN changes a setting, but every event is reported handled because the
        // method always returns true.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {

            if (v.getTag() != null) {
                // Tags here are menu item ids (the mMenuItemMap keys), unlike the resource keys
                // that onClick switches on.
                TwSettingListItem item = mMenuItemMap.get((Integer)v.getTag());

                // A press on a dimmed row changes nothing but is still consumed.
                if(item.getButton().mDimmed) {
                    return true;
                }

                // Follows the same flip rule as onClick, a current 0 becomes 1 and anything else
                // becomes 0, and guideline, GPS and review also redraw the preview.
                switch ((Integer)v.getTag()) {

                case 35: { // outdoor visibility
                    if(mActivityContext.getCameraSettings().getCameraOutdoorVisibility() == 0) {
                        mActivityContext.onOutdoorVisibility(1);
                    } else {
                        mActivityContext.onOutdoorVisibility(0);
                    }
                    break;
                }

                case 13: { // anti-shake
                    if(mActivityContext.getCameraSettings().getAntishake() == 0) {
                        mActivityContext.onAntishakeChanged(1);
                    } else {
                        mActivityContext.onAntishakeChanged(0);
                    }
                    break;
                }

                case 14: { // auto contrast
                    if(mActivityContext.getCameraSettings().getCameraAutocontrast() == 0) {
                        mActivityContext.onCameraAutocontrastChanged(1);
                    } else {
                        mActivityContext.onCameraAutocontrastChanged(0);
                    }
                    break;
                }

                case 15: { // blink detection
                    if(mActivityContext.getCameraSettings().getBlinkdetection() == 0) {
                        mActivityContext.onBlinkdetectionChanged(1);
                    } else {
                        mActivityContext.onBlinkdetectionChanged(0);
                    }
                    break;
                }

                case 12: { // object tracking
                    if(mActivityContext.getCameraSettings().getObjecttracking() == 0) {
                        mActivityContext.onObjecttrackingChanged(1);
                    } else {
                        mActivityContext.onObjecttrackingChanged(0);
                    }
                    break;
                }

                case 19: { // guideline
                    if(mActivityContext.getCameraSettings().getGuideline() == 0) {
                        mActivityContext.onGuidelineChanged(1);
                    } else {
                        mActivityContext.onGuidelineChanged(0);
                    }
                    mActivityContext.invalidatePreview();
                    break;
                }

                case 20: { // GPS
                    if(mActivityContext.getCameraSettings().getGps() == 0) {
                        mActivityContext.onGpsChanged(1);
                    } else {
                        mActivityContext.onGpsChanged(0);
                    }
                    mActivityContext.invalidatePreview();
                    break;
                }

                case 17: { // review
                    // Review flips on 0 here: a current 0 is sent as 2, and anything else is sent
                    // as 0.
                    if(mActivityContext.getCameraSettings().getReview() == 0) {
                        mActivityContext.onReviewChanged(2);
                    } else {
                        mActivityContext.onReviewChanged(0);
                    }
                    mActivityContext.invalidatePreview();
                    break;
                }

                }
            }
        }

        return true;
    }

    @Override
    public boolean onActivityTouchEvent(MotionEvent event)
    {
        // A touch release passed to this method closes the menu through processBack, and every
        // event is reported handled.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            mActivityContext.processBack();
        }

        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false for the power key lets other handlers act on it; while settings are
        // locked, every other key is consumed.
        if(keyCode == KeyEvent.KEYCODE_POWER) {
            return false;
        }

        if(mActivityContext.getCameraSettings().getLock()) {
            return true;
        }

        // Volume keys are consumed, only camera, D-pad center and enter are also reported handled,
        // and all other keys return false.
        if(keyCode == KeyEvent.KEYCODE_VOLUME_UP ||
                keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            return true;
        }

        return keyCode == KeyEvent.KEYCODE_CAMERA || keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Mirrors onKeyDown, so the down and up events of a key get the same answer.
        if(keyCode == KeyEvent.KEYCODE_POWER) {
            return false;
        }

        if(mActivityContext.getCameraSettings().getLock()) {
            return true;
        }

        if(keyCode == KeyEvent.KEYCODE_VOLUME_UP ||
                keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            return true;
        }

        return keyCode == KeyEvent.KEYCODE_CAMERA || keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER;
    }
    /**
     * Sets the flag that onClick checks before opening the resolution sub-menu;
     * unlockResolutionChanging clears it.
     */
    public void lockResolutionChanging() {
        mResolutionChangingLocked = true;
    }
    public void unlockResolutionChanging() {
        mResolutionChangingLocked = false;
    }
}
