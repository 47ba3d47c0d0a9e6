/*
 * Holds the display state of one control panel button: a fixed resource id set, plus a caller-set
 * button text and flags for enabled, selected, sub-text support and slide animation. No flag is
 * derived from another, and each setter just stores its value for the view to read back.
 */
package com.sec.android.app.camera.data;

import com.sec.android.app.camera.resourcedata.ResourceIdMap;

public class ProControlPanelItem {
    private String mButtonText;
    private final ResourceIdMap.ResourceIdSet mResourceIdSet;
    /**
     * Buttons start enabled and unselected. The button text stays null until setButtonText is
     * called.
     */
    private boolean mIsEnabled = true;
    private boolean mIsSelected = false;
    private boolean mIsSubTextSupported;
    private boolean mIsSlideAnimationSupported;

    public ProControlPanelItem(ResourceIdMap.ResourceIdSet resourceIdSet) {
        mResourceIdSet = resourceIdSet;
        // Both support flags start off and must be turned on explicitly through their setters.
        mIsSubTextSupported = false;
        mIsSlideAnimationSupported = false;
    }

    public String getButtonText() {
        return mButtonText;
    }

    public boolean isSubTextSupported() {
        return mIsSubTextSupported;
    }

    public boolean isSlideAnimationSupported() {
        return mIsSlideAnimationSupported;
    }

    public void setButtonText(String buttonText) {
        mButtonText = buttonText;
    }

    public boolean getEnabled() {
        return mIsEnabled;
    }

    public void setEnabled(boolean enabled) {
        mIsEnabled = enabled;
    }

    public void setSubTextSupported(boolean isSubTextSupported) {
        mIsSubTextSupported = isSubTextSupported;
    }

    public void setSlideAnimationSupported(boolean isSlideAnimationSupported) {
        mIsSlideAnimationSupported = isSlideAnimationSupported;
    }

    public ResourceIdMap.ResourceIdSet getResourceIdSet() {
        return mResourceIdSet;
    }

    public boolean isSelected() {
        return mIsSelected;
    }

    public void setSelected(boolean isSelected) {
        mIsSelected = isSelected;
    }
}
