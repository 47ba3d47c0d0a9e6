/*
 * Holds the display and selection state of one entry in the flex control panel setting list, which
 * SettingListAdapter diffs and the ViewHolder subclasses render. An item is built either from an
 * ItemState snapshot, which supplies the resources, the button text and the enabled, selected and
 * dark-mode flags, or by copying another item field by field. Category and type are fixed at
 * construction and together identify the item across list updates. Every other field can be
 * changed through its setter.
 */
package com.sec.android.app.camera.shootingmode.pro.flexcontrolpanel.detailsetting.settinglist;

import androidx.annotation.NonNull;

import com.sec.android.app.camera.R;

import h6.ResourceIdSet;

import i5.ItemState;

public final class FlexControlSettingItem {
    /**
     * The holders branch on these category ids to choose click routing, width, font and which text
     * to show. Main categories toggle selection, while focus and audio report a sub-item choice.
     */
    public final static int CATEGORY_MAIN_PRO = 0;
    public final static int CATEGORY_MAIN_PRO_VIDEO = 1;
    public final static int CATEGORY_FOCUS = 2;
    public final static int CATEGORY_AUDIO = 3;

    private int mBackgroundResourceId;
    private final int mCategoryId;
    private boolean mIsDarkMode;
    private boolean mIsEnabled;
    private boolean mIsSelected;
    private String mButtonText;
    /**
     * Null unless set. When the item is not selected, ViewHolder.initialize uses this value
     * directly as the text color int and falls back to white when it is null.
     */
    private Integer mOverriddenItemColor;
    private ResourceIdSet mResourceIdSet;
    private final int mType;

    public FlexControlSettingItem(int categoryId, int type, ItemState itemState) {
        // Every item built from an ItemState starts with this fixed-state background; only
        // setBackgroundResourceId changes it.
        this.mBackgroundResourceId = R.drawable.flex_control_panel_selected_item_background_fixed_state;
        this.mCategoryId = categoryId;
        this.mType = type;
        this.mResourceIdSet = itemState.resourceIdSet;
        this.mIsEnabled = itemState.enabled;
        this.mIsSelected = itemState.selected;
        this.mIsDarkMode = itemState.darkMode;
        this.mButtonText = itemState.buttonText;
        this.mOverriddenItemColor = null;
    }

    /**
     * Copies references, so the copy shares the same ResourceIdSet object and button text with the
     * source item.
     */
    public FlexControlSettingItem(@NonNull FlexControlSettingItem item) {
        this.mCategoryId = item.getCategoryId();
        this.mType = item.getType();
        this.mResourceIdSet = item.getResourceIdSet();
        this.mIsEnabled = item.isEnabled();
        this.mIsSelected = item.isSelected();
        this.mIsDarkMode = item.isDarkMode();
        this.mButtonText = item.getButtonText();
        this.mOverriddenItemColor = item.getOverriddenItemColor();
        this.mBackgroundResourceId = item.getBackgroundResourceId();
    }

    public int getBackgroundResourceId() {
        return this.mBackgroundResourceId;
    }

    public String getButtonText() {
        return this.mButtonText;
    }

    public int getCategoryId() {
        return this.mCategoryId;
    }

    public Integer getOverriddenItemColor() {
        return this.mOverriddenItemColor;
    }

    public ResourceIdSet getResourceIdSet() {
        return this.mResourceIdSet;
    }

    public int getType() {
        return this.mType;
    }

    public boolean isDarkMode() {
        return this.mIsDarkMode;
    }

    public boolean isEnabled() {
        return this.mIsEnabled;
    }

    public boolean isSelected() {
        return this.mIsSelected;
    }

    public void setBackgroundResourceId(int drawableId) {
        this.mBackgroundResourceId = drawableId;
    }

    public void setButtonText(String text) {
        this.mButtonText = text;
    }

    public void setDarkMode(boolean darkMode) {
        this.mIsDarkMode = darkMode;
    }

    public void setEnabled(boolean enabled) {
        this.mIsEnabled = enabled;
    }

    public void setOverriddenItemColor(Integer colorId) {
        this.mOverriddenItemColor = colorId;
    }

    public void setResourceIdSet(ResourceIdSet resourceIdSet) {
        this.mResourceIdSet = resourceIdSet;
    }

    public void setSelected(boolean selected) {
        this.mIsSelected = selected;
    }
}
