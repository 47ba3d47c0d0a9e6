/*
 * Drives one on-screen button that opens the vintage selection menu, plus a label for the current
 * mode. Four image sets for that button, keyed by menu 8 and modes 0 to 3, are swapped in by
 * updateVintageModeButton, and updateVintageText picks the label by mode. At init the view
 * registers with camera settings, and it disables or enables the button when setting 34 changes.
 * Clicks are ignored while settings are locked, while capturing, or while the gallery launch flag
 * is set.
 */
package com.sec.android.app.camera;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sec.android.app.camera.widget.TwImageButton;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class VintageShotView extends MenuBase implements CameraSettings.OnCameraSettingsChangedObserver {
    private TwImageButton mVintageMoedButton;
    private TextView mVintageModeText;
    private int[] mTextStrings = null;
    /**
     * One entry per menu and mode pair, all pointing at the same button; lookup is linear and
     * stops at the first match.
     */
    private List<ButtonSet> buttonSetList = new ArrayList<>();

    class ButtonSet {
        public TwImageButton mButton;
        public int mClickedBackgroundId;
        public int mMenuNumber;
        public int mModeNumber;
        public int mNormalBackgroundId;

        public ButtonSet(int menuNumber, int modeNumber, TwImageButton button, int normalBackgroundId, int clickedBackgroundId) {
            this.mMenuNumber = menuNumber;
            this.mModeNumber = modeNumber;
            this.mButton = button;
            this.mNormalBackgroundId = normalBackgroundId;
            this.mClickedBackgroundId = clickedBackgroundId;
        }
    }

    public VintageShotView(AbstractCameraActivity activityContext, int layoutId, int baseViewId, ViewGroup baseView, MenuResourceData menuItems, int orientation) {
        super(activityContext, layoutId, baseViewId, baseView, menuItems, orientation, false);
        // Positions 0 to 3 of this table serve modes 0 to 3, so updateVintageText with a mode
        // outside that range throws ArrayIndexOutOfBoundsException.
        initTextStrings(2131165231, 2131165232, 2131165233, 2131165234);
        setCaptureEnabled(true);
        setTouchHandled(true);
        init();
    }

    private void init() {
        this.mVintageMoedButton = (TwImageButton) this.mActivityContext.findViewById(2131362048);
        this.mVintageModeText = (TextView) this.mActivityContext.findViewById(R.id.vinatge_mode_text);
        this.mVintageMoedButton.setOnClickListener(this);
        populateButtonSet();
        // The label starts at mode 0 whatever the saved setting is, until a caller passes another
        // mode.
        updateVintageText(0);
        // Registration follows the button lookup, which onCameraSettingsChanged needs.
        this.mActivityContext.getCameraSettings().registerCameraSettingsChangedObserver(this);
    }

    @Override
    public void onClick(View v) {
        if (this.mActivityContext.getCameraSettings().getLock()) {
            return;
        }
        // Both checks cast the activity to Camera, so this view works only with that activity
        // type; the base onClick is reached only when neither check returns early.
        if (((Camera) this.mActivityContext).isCapturing()) {
            Log.v("MenuBase", "return isCapturing..");
        } else if (((Camera) this.mActivityContext).getIsLaunchGallery()) {
            Log.v("MenuBase", "return getIsLaunchGallery..");
        } else {
            switch (v.getId()) {
                case 2131362048:
                    // The selection menu is shown first, then given the activity as its listener,
                    // and touch focus is reset last.
                    VintageShotSelectionMenu vintageshotselectinMenu = (VintageShotSelectionMenu) this.mMenuResourceData.getMenuByLayoutId(2130903102, this.mBaseView);
                    vintageshotselectinMenu.showMenu();
                    vintageshotselectinMenu.setOnVintageChangedListener(this.mActivityContext);
                    ((Camera) this.mActivityContext).resetTouchFocus();
                    break;
            }
            super.onClick(v);
        }
    }

    public void updateVintageModeButton(int menu, int mode) {
        Iterator<ButtonSet> iter = this.buttonSetList.iterator();
        while (iter.hasNext()) {
            ButtonSet buttonSet = iter.next();
            // Example: menu 8 with mode 2 matches the third entry and loads its normal and pressed
            // images; a pair with no entry leaves the button unchanged.
            if (buttonSet.mMenuNumber == menu && buttonSet.mModeNumber == mode) {
                buttonSet.mButton.setNormalImage(buttonSet.mNormalBackgroundId);
                buttonSet.mButton.setPressedImage(buttonSet.mClickedBackgroundId);
                buttonSet.mButton.refreshButtonImage();
                return;
            }
        }
    }

    @Override
    public void onCameraSettingsChanged(int index, int value) {
        switch (index) {
            case 34:
                // Only value 1 disables the button; any other value for index 34 enables it, and
                // other indexes are ignored.
                if (value == 1) {
                    this.mVintageMoedButton.setDisabled(true);
                    return;
                } else {
                    this.mVintageMoedButton.setDisabled(false);
                    return;
                }
            default:
                return;
        }
    }

    private void populateButtonSet() {
        this.buttonSetList.add(new ButtonSet(8, 0, this.mVintageMoedButton, 2130838119, 2130838120));
        this.buttonSetList.add(new ButtonSet(8, 1, this.mVintageMoedButton, 2130838122, 2130838123));
        this.buttonSetList.add(new ButtonSet(8, 2, this.mVintageMoedButton, 2130838115, 2130838116));
        this.buttonSetList.add(new ButtonSet(8, 3, this.mVintageMoedButton, 2130838117, 2130838118));
    }

    private void initTextStrings(int... args) {
        this.mTextStrings = new int[args.length];
        this.mTextStrings = args;
    }

    public void updateVintageText(int mode) {
        this.mVintageModeText.setText(this.mTextStrings[mode]);
    }

    @Override
    public void onBack() {
        // Back goes straight to the activity's back processing, and the base onBack is not called.
        this.mActivityContext.processBack();
    }
}
