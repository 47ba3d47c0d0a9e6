/*
 * Builds the camcorder settings panel: two tabs whose setting lists are filled from
 * CamcorderSettingsMenuResourceData and whose rows share one item map keyed by item id. Clicks on
 * rows are routed by their tag either to a toggle on the activity's camera settings or to a
 * sub-menu fetched from mMenuResourceData. Touch-downs on row buttons toggle the on/off settings
 * directly. Changes reported back by CameraSettings arrive in onCameraSettingsChanged, which
 * refreshes the matching row's text or radio state through the same map. The activity is called
 * for every setting change, every preview redraw and every closing of the panel.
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

/**
 * Registers itself as the click, touch, settings-observer, tab-change and preview-invalidation
 * listener, so all of those events for the panel come back to this one object.
 */
public class CamcorderSettingsMenu extends MenuBase
        implements View.OnClickListener, View.OnTouchListener,  
                  CameraSettings.OnCameraSettingsChangedObserver,
                  MenuTabController.OnMenuTabChangedListener, TwSettingList.OnInvalidatePreviewListener {
    TwSettingList mCamcorderSettingList;
    TwSettingList mSetupSettingList;

    MenuTabController mTabController;
    TwSelectButton mCamcorderTabButton;
    TwSelectButton mSetupTabButton;
    /**
     * Tab whose highlighted row is cleared on every click and tab switch. init sets it to the
     * camcorder list, matching setTabVisible(0).
     */
    TwSettingList mCurrentTab = null;
    
    private CamcorderSettingsMenuResourceData mCamcorderSettingsMenuResourceData;
    private TwTickerView mHelpTicker;
    /**
     * Both lists receive this same map through initializeParams. Ids from either tab, such as 120
     * on the camcorder tab and 19 on the setup tab, are looked up here by updateButtonText,
     * updateButtonState and onTouch.
     */
    private Map<Integer, TwSettingListItem> mMenuItemMap = 
            new HashMap<Integer, TwSettingListItem>();
    
    /**
     * While true, clicks on the resolution row (tag 10) do nothing; other rows are unaffected.
     */
    private boolean mResolutionChangingLocked = false;
    
    public CamcorderSettingsMenu(AbstractCameraActivity activityContext, int id, int parentLayoutId,
            ViewGroup parent, MenuResourceData menuResourceData,
            CamcorderSettingsMenuResourceData camcorderSettingsMenuResource, int animationId) {
        super(activityContext, id, parentLayoutId, parent, menuResourceData, animationId);
        init(camcorderSettingsMenuResource);
    }
    
    public void lockResolutionChanging() {
        mResolutionChangingLocked = true;
    }
    
    public void unlockResolutionChanging() {
        mResolutionChangingLocked = false;
    }
    
    /**
     * Order matters. The resource data is stored before the lists read getResource. initSettingTab
     * runs first because both list initializers hand mHelpTicker to their lists. Text and state
     * are refreshed only once both lists have been initialized with the shared map, and the
     * settings observer is registered last.
     */
    private void init(CamcorderSettingsMenuResourceData camcorderSettingsMenuResourceData) {
        mCamcorderSettingsMenuResourceData = camcorderSettingsMenuResourceData;
        
        initSettingTab();
        initCamcorderSettingList();
        initSetupSettingList();
        
        refreashButtonText();
        refreashButtonState();
        
        mActivityContext.findViewById(R.id.settings_menu_item_view).setOnTouchListener(this);

        mCurrentTab = mCamcorderSettingList;
        
        mActivityContext.getCameraSettings().registerCameraSettingsChangedObserver(this);
    }
    
    private void initSettingTab() {
        mCamcorderTabButton = (TwSelectButton)mActivityContext.findViewById(
                R.id.settings_menu_camcorder_tab_button);
        mSetupTabButton = (TwSelectButton)mActivityContext.findViewById( 
                R.id.settings_menu_setup_tab_button);

        mTabController = new MenuTabController();
        mTabController.addTab(mCamcorderTabButton, (ViewGroup)mActivityContext.findViewById(
                R.id.settings_camcorder_menu_content));
        mTabController.addTab(mSetupTabButton, (ViewGroup)mActivityContext.findViewById(
                R.id.settings_setup_menu_content));
        // Shows the first tab added, the camcorder content, which is why init points mCurrentTab
        // at the camcorder list.
        mTabController.setTabVisible(0);
        mTabController.setOnMenuTablChangedListener(this);
        mHelpTicker = (TwTickerView)mActivityContext.findViewById(R.id.settings_Ticker);
    }
    
    private void initCamcorderSettingList() {
        mCamcorderSettingList = (TwSettingList)mActivityContext.findViewById(
                R.id.settings_camcorder_menu_content);
        // Each initializeList call pairs a key of the resource map with an item id: for example
        // 23, the value the click switch tests, with 120, the id that getItemButton, the refresh
        // methods and the touch switch use.
        mCamcorderSettingList.initializeParams(
                mCamcorderSettingsMenuResourceData.getResource(), this, mMenuItemMap);
        // outdoor visibility
        mCamcorderSettingList.initializeList(23, 120);
        // timer
        mCamcorderSettingList
                .initializeList(11, 106);
        // white balance
        mCamcorderSettingList
                .initializeList(12, 107);
        // effect
        mCamcorderSettingList
                .initializeList(13, 108);
        // quality
        mCamcorderSettingList
                .initializeList(15, 111);
        // adjust
        mCamcorderSettingList
                .initializeList(16, 113);
        
        mCamcorderSettingList.setHelpTextView(mHelpTicker);
        
        mCamcorderSettingList.initializeScroller();
        mCamcorderSettingList.setOnTouchListener(this);
        // Item buttons 107, 108 and 113 go to the activity's dim controller under that
        // controller's own keys. onShow later calls synchronizeDim on the same controller, and
        // onTouch ignores rows whose button has mDimmed set.
        MenuDimController dimController = mActivityContext.getMenuDimController();
        dimController.addButton(29, 
                mCamcorderSettingList.getItemButton(107));
        dimController.addButton(30, 
                mCamcorderSettingList.getItemButton(108));
        dimController.addButton(31, 
                mCamcorderSettingList.getItemButton(113));
        mCamcorderSettingList.setOnInvalidatePreviewListener(this);
    }
    
    private void initSetupSettingList() {
        mSetupSettingList = (TwSettingList)mActivityContext.findViewById(
                R.id.settings_setup_menu_content);
        // Uses the same resource map and item map as the camcorder list. Guideline passes 19 as
        // both key and item id, which is why 19 appears in both the click switch and the touch
        // switch.
        mSetupSettingList.initializeParams(
                mCamcorderSettingsMenuResourceData.getResource(), this, mMenuItemMap);
        // guideline
        mSetupSettingList.initializeList(19, 19);
        // audio recording
        mSetupSettingList
                .initializeList(20, 118);
        // review
        mSetupSettingList
                .initializeList(22, 119);
        // reset
        mSetupSettingList
                .initializeList(17, 117);
        // camera firmware update
        mSetupSettingList
                .initializeList(24, 121);
        
        mSetupSettingList.setHelpTextView(mHelpTicker);
        
        mSetupSettingList.initializeScroller();
        mSetupSettingList.setOnTouchListener(this);
        MenuDimController dimController = mActivityContext.getMenuDimController();
        // The guideline (item 19) and review (item 119) buttons are registered with the dim
        // controller as well.
        dimController.addButton(22, 
                mSetupSettingList.getItemButton(19));
        dimController.addButton(32, 
                mSetupSettingList.getItemButton(119));
        mSetupSettingList.setOnInvalidatePreviewListener(this);
    }

    /**
     * Clears any highlighted row first, then either handles the back button or dispatches on the
     * view's tag. Every other view routed here must carry an Integer tag, since the cast unboxes
     * it. Cases that return stop there. Only outdoor visibility, reset, firmware update and review
     * break out and reach super.onClick; unknown tags return through default.
     */
    @Override
    public void onClick(View v) {
        if(mCurrentTab != null) {
            mCurrentTab.onTwSettingListItemHighlighted(null);
        }
        
        if (v.getId() == R.id.settings_menu_back_button ) {
            mActivityContext.processBack();
            return;
        }
        switch ((Integer) v.getTag()) {
            case 23: // outdoor visibility
                // Toggle rule: 0 becomes 1, and any nonzero value, e.g. 1, becomes 0.
                if (mActivityContext.getCameraSettings().getCamcorderOutdoorVisibility() == 0) {
                    mActivityContext.onOutdoorVisibility(1);
                } else {
                    mActivityContext.onOutdoorVisibility(0);
                }
                break;
            case 10: // resolution
                // The resolution sub-menu opens only while not locked by lockResolutionChanging.
                // Either way the method returns without calling super.onClick.
                if (!mResolutionChangingLocked) {
                    CamcorderResolutionMenu resolutionMenu = (CamcorderResolutionMenu)mMenuResourceData.getMenuByLayoutId(
                            2130903047, mBaseView);
                    resolutionMenu.showMenu();
                    // The sub-menu is shown first and the activity is attached as its listener
                    // right after; the other sub-menu cases follow the same pattern.
                    resolutionMenu.setOnCamcorderResolutionChangedListener(mActivityContext);
                }
                return;
            case 11: { // timer
                TimerMenu timerMenu = (TimerMenu)mMenuResourceData.getMenuByLayoutId(
                        2130903097, mBaseView);
                timerMenu.showMenu();
                timerMenu.setOnTimerChangedListener(mActivityContext);
                return;
            }
            case 12: { // white balance
                WhiteBalanceMenu whiteBalanceMenu = (WhiteBalanceMenu)mMenuResourceData.getMenuByLayoutId(
                        2130903104, mBaseView);
                whiteBalanceMenu.showMenu();
                whiteBalanceMenu.setOnWhiteBalanceChangedListener(mActivityContext);
                return;
            }
            case 13: { // effect
                EffectMenu effectMenu = (EffectMenu)mMenuResourceData.getMenuByLayoutId(
                        2130903061, mBaseView);
                effectMenu.showMenu();
                effectMenu.setOnEffectChangedListener(mActivityContext);
                return;
            }
            case 14: // auto contrast
                // Auto contrast flips 0 to 1 and any other value to 0, then asks the activity to
                // redraw the preview.
                if(mActivityContext.getCameraSettings().getCamcorderAutocontrast() == 0)
                    mActivityContext.onCamcorderAutocontrastChanged(1);
                else
                    mActivityContext.onCamcorderAutocontrastChanged(0);
                mActivityContext.invalidatePreview();
                return;
            case 15: { // quality
                CamcorderQualityMenu qualityMenu = (CamcorderQualityMenu)mMenuResourceData.getMenuByLayoutId(
                        2130903046, mBaseView);
                qualityMenu.showMenu();
                qualityMenu.setOnCamcorderQualityChangedListener(mActivityContext);
                return;
            }
            case 16: { // adjust
                AdjustMenu adjustMenu = (AdjustMenu)mMenuResourceData.getMenuByLayoutId(
                        2130903042, mBaseView);
                adjustMenu.showMenu();
                // This one sub-menu reports three values, so the activity is registered for
                // contrast, saturation and sharpness separately.
                adjustMenu.setOnContrastChangedListener(mActivityContext);
                adjustMenu.setOnSaturationChangedListener(mActivityContext);
                adjustMenu.setOnSharpnessChangedListener(mActivityContext);
                return;
            }
            case 20: { // audio recording
                // Audio recording is a boolean flipped directly on CameraSettings rather than
                // through an activity callback, and the preview is redrawn afterwards.
                boolean camcorderAudioRec = 
                        mActivityContext.getCameraSettings().getCamcorderAudioRecording();
                mActivityContext.getCameraSettings().setCamcorderAudioRecording
                    (!camcorderAudioRec);
                mActivityContext.invalidatePreview();
                return;
            }
            case 21: { // storage
                StorageMenu storageMenu = (StorageMenu)mMenuResourceData.getMenuByLayoutId(
                        2130903096, mBaseView);
                storageMenu.showMenu();
                storageMenu.setOnStorageChangedListener(mActivityContext);
                return;
            }
            case 19: // guideline
                if(mActivityContext.getCameraSettings().getGuideline() == 0)
                        mActivityContext.onGuidelineChanged(1);
                else
                    mActivityContext.onGuidelineChanged(0);
                mActivityContext.invalidatePreview();
                return;
            case 17: // reset
                // Reset and firmware update only delegate to the activity, then break out to
                // super.onClick.
                mActivityContext.resetToDefaultSettings();
                break;
            case 24: // camera firmware update
                mActivityContext.updateCameraFirmware();
                break;
            case 22: { // review
                // Review toggles between 0 and 2, not 1: 0 becomes 2, and any other value, e.g. 2,
                // becomes 0.
                int currentReviewMode = mActivityContext.getCameraSettings().getCamcorderReview();
                if(currentReviewMode == 0)
                    mActivityContext.onReviewChanged(2);
                else
                    mActivityContext.onReviewChanged(0);
                mActivityContext.invalidatePreview();
                break;
            }
            default:
                return;
        }
        // Reached only by the four cases that break.
        super.onClick(v);
    }
    
    /**
     * Clears the highlight on the tab being left before storing the new one. The cast holds
     * because the tab contents added in initSettingTab are the same views cast to TwSettingList in
     * the list initializers.
     */
    @Override
    public void OnMenuTabChanged(ViewGroup tab) {
        if(mCurrentTab != null) {
            mCurrentTab.onTwSettingListItemHighlighted(null);
        }
        mCurrentTab = (TwSettingList)tab;
    }
    
    protected void refreashButtonText() {

        // Text rows take their current mode from CameraSettings. 113, 121 and 117 pass their own
        // id as the mode, the same value listed in the resource bundles for keys 16, 24 and 17.
        updateButtonText(106,
                mActivityContext.getCameraSettings().getCamcorderTimer());
        updateButtonText(107,
                mActivityContext.getCameraSettings().getCamcorderWB());
        updateButtonText(108,
                mActivityContext.getCameraSettings().getCamcorderEffect());
        updateButtonText(
                111,
                mActivityContext.getCameraSettings().getCamcorderQuality());
 
        updateButtonText(113,
                113);
        updateButtonText(121,
                121);
        updateButtonText(117,
                117);
    }
    
    /**
     * Radio rows take their state from the matching settings value; updateButtonState maps 0 to
     * pressed.
     */
    protected void refreashButtonState() {
        updateButtonState(120,
                        mActivityContext.getCameraSettings().getCamcorderOutdoorVisibility());
        updateButtonState(19,
                mActivityContext.getCameraSettings().getGuideline());
        updateButtonState(119,
                mActivityContext.getCameraSettings().getCamcorderReview());
   }

    /**
     * Skips ids that have no item in the shared map, so refreshing an id with no row on either tab
     * does nothing.
     */
    public void updateButtonText(final int menu, final int mode) {
        if(mMenuItemMap.get(menu) != null ) {
            mMenuItemMap.get(menu).setButtonText(mode);
        }
    }
    
    /**
     * 0 means pressed and any other value unpressed: guideline 0 presses the radio, and guideline
     * 1 releases it. There is no presence check here, so the id must already be in the shared map.
     */
    public void updateButtonState(final int menu, final int mode) {
        boolean press = false; 
        if (mode == 0) {
            press = true; 
        }
        TwSettingListItem item = mMenuItemMap.get(menu);
        item.setRadioButtonState(press);
    }
 
    /**
     * Routes by item id. 19, 118, 119 and 120 are radio rows updated through updateButtonState;
     * 22, 104, 106, 107, 108 and 111 go through updateButtonText, which skips ids without a row.
     * Every other id is ignored.
     */
    @Override
    public void onCameraSettingsChanged(int menuid, int modeid) { 
        switch (menuid) {
        case 19:
        case 118:
        case 119:
        case 120:
            updateButtonState(menuid, modeid); 
            break;
        case 22:
        case 104:
        case 106:
        case 107:
        case 108:
        case 111:
            updateButtonText(menuid, modeid); 
            break;
        default:
            break;
        }
    }
    
    /**
     * Resets the panel before MenuBase closes it. Clicking the camcorder tab button with a null
     * view returns to the first tab, both lists scroll to their first page, and the activity is
     * told the menu is hidden, so the next opening starts from the same place.
     */
    @Override
    public void onBack() {    
        mCamcorderTabButton.onClick(null);
        mCamcorderSettingList.scrollToFirstPage();
        mSetupSettingList.scrollToFirstPage();
        mActivityContext.onInflatedMenuHidden();
        super.onBack();
    }
    
    @Override
    protected void onShow() {
        // Dim states are synchronized before MenuBase shows the menu.
        mActivityContext.getMenuDimController().synchronizeDim();
        super.onShow();
    }

    /**
     * Lists report here when they need a redraw, and the activity's preview is invalidated.
     */
    @Override
    public void onInvalidatePreview() {
        mActivityContext.invalidatePreview();
        
    }

    /**
     * Acts only on a touch-down of a view that carries a tag. The tag is looked up as an item id
     * in the shared map, so the item must exist there. The toggles mirror onClick but are keyed by
     * item ids (120, 19, 110, 118, 119) rather than resource keys.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if ((event.getAction() == MotionEvent.ACTION_DOWN)&&(view.getTag() != null)) {
            int value;
            TwSettingListItem item = mMenuItemMap.get(view.getTag());
            // Rows whose button is dimmed ignore the touch entirely.
            if (item.getButton().mDimmed == false) {
                switch ((Integer)view.getTag()) {
                    case 120: // outdoor visibility
                        value = mActivityContext.getCameraSettings().getCamcorderOutdoorVisibility();
                        if(value == 0) {
                            mActivityContext.onOutdoorVisibility(1);
                        } else {
                            mActivityContext.onOutdoorVisibility(0);
                        }
                        break;
                    case 19: // guideline
                        value = mActivityContext.getCameraSettings().getGuideline();
                        if(value == 0) {
                            mActivityContext.onGuidelineChanged(1);
                        } else {
                            mActivityContext.onGuidelineChanged(0);
                        }
                        mActivityContext.invalidatePreview();
                        break;
                    case 110: // auto contrast
                        if(mActivityContext.getCameraSettings().getCamcorderAutocontrast() == 0)
                            mActivityContext.onCamcorderAutocontrastChanged(1);
                        else
                            mActivityContext.onCamcorderAutocontrastChanged(0);
                        mActivityContext.invalidatePreview();
                        break;
                    case 118: { // audio recording
                        boolean camcorderAudioRec = 
                                mActivityContext.getCameraSettings().getCamcorderAudioRecording();
                        mActivityContext.getCameraSettings().setCamcorderAudioRecording
                            (!camcorderAudioRec);
                        mActivityContext.invalidatePreview();
                        break;
                    }
                    case 119: { // review
                        int currentReviewMode = mActivityContext.getCameraSettings().getCamcorderReview();
                        if(currentReviewMode == 0)
                            mActivityContext.onReviewChanged(2);
                        else
                            mActivityContext.onReviewChanged(0);
                        mActivityContext.invalidatePreview();
                        break;
                    }
                    default:
                        break;
                }
            }
        }
        // Always true, so every event on these views is consumed, including moves, ups and touches
        // on dimmed rows.
        return true;
    }

    /**
     * Releasing a touch anywhere else on the activity closes the menu through processBack. Every
     * event, including downs and moves, is reported as handled.
     */
    @Override
    public boolean onActivityTouchEvent(MotionEvent event) {
        if (MotionEvent.ACTION_UP == event.getAction()) {
            mActivityContext.processBack();
        }
        return true;
    }

    /**
     * Power is checked first, so it always passes through even while settings are locked; with the
     * lock set, every other key is reported as handled. Otherwise volume, camera, DPAD center and
     * enter are reported as handled, and any other key returns false.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_POWER) {
            return false;
        } else if (mActivityContext.getCameraSettings().getLock()) {
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
                || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_CAMERA
                || keyCode == KeyEvent.KEYCODE_DPAD_CENTER
                || keyCode == KeyEvent.KEYCODE_ENTER) {
            return true;
        }
        return false;
    }

    /**
     * Uses the same decision order as onKeyDown, so a key's down and up events are both handled
     * here or both passed on.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_POWER) {
            return false;
        } else if (mActivityContext.getCameraSettings().getLock()) {
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
                || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_CAMERA
                || keyCode == KeyEvent.KEYCODE_DPAD_CENTER
                || keyCode == KeyEvent.KEYCODE_ENTER) {
            return true;
        }
        return false;
    }
}
