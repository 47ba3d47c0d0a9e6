package com.sec.android.app.camera.shootingmode.pro.interfaces;

import java.util.Objects;

/**
 * Immutable snapshot of one pro setting: item id, type, value, manual flag and display text.
 */
public final class SettingInfo {
    private final int mItemId;
    private final int mType;
    private final int mValue;
    private final boolean mIsManualMode;
    private final String mDisplayText;

    /**
     * Creates SettingInfo with given setting info.
     *
     * @param id            setting info's id
     * @param type          setting info type
     * @param value         setting info's current value
     * @param isManual      if setting info type is manual
     * @param displayedText setting info's displayed text
     */
    public SettingInfo(int id, int type, int value, boolean isManual, String displayedText) {
        mItemId = id;
        mType = type;
        mValue = value;
        mIsManualMode = isManual;
        mDisplayText = displayedText;
    }

    /**
     * Get item's id.
     *
     * @return item's id
     */
    public int getItemId() {
        return mItemId;
    }

    /**
     * Get item's type.
     *
     * @return item's type
     */
    public int getType() {
        return mType;
    }

    /**
     * Get item's current value.
     *
     * @return item's current value
     */
    public int getValue() {
        return mValue;
    }

    /**
     * Get item's current mode.
     *
     * @return true if it is in manual mode, false if it is in auto mode
     */
    public boolean isManualMode() {
        return mIsManualMode;
    }

    /**
     * Get item's current displayed text.
     *
     * @return update displayed text of given item
     */
    public String getDisplayText() {
        return mDisplayText;
    }

    @Override
    public String toString() {
        // The item id is printed by name, and unknown ids print as NONE.
        return "SettingInfo, item : " + getItemToString() + ", type : " + getType() + ", value : " + getValue()
                + ", isManualMode : " + isManualMode() + ", displayText : " + getDisplayText();
    }

    @Override
    public boolean equals(Object obj) {
        // All five fields must match, and a null display text is compared safely.
        if (obj instanceof SettingInfo) {
            SettingInfo settingInfo = (SettingInfo) obj;
            return getItemId() == settingInfo.getItemId()
                    && getType() == settingInfo.getType()
                    && getValue() == settingInfo.getValue()
                    && isManualMode() == settingInfo.isManualMode()
                    && Objects.equals(getDisplayText(), settingInfo.getDisplayText());
        } else {
            // Any object that is not a SettingInfo, including null, compares unequal here.
            return super.equals(obj);
        }
    }

    @Override
    public int hashCode() {
        return Objects.hash(mItemId, mType, mValue, mIsManualMode, mDisplayText);
    }

    private String getItemToString() {
        String itemToString = "NONE";

        // Ids 0 to 7 have names. These are the same ids that SelectableSettingSizeUpdater tests as
        // 4, 6 and 7.
        switch (mItemId) {
            case 0:
                itemToString = "RESET";
                break;
            case 1:
                itemToString = "ISO";
                break;
            case 2:
                itemToString = "SHUTTER_SPEED";
                break;
            case 3:
                itemToString = "EXPOSURE_VALUE";
                break;
            case 4:
                itemToString = "MANUAL_FOCUS";
                break;
            case 5:
                itemToString = "WHITE_BALANCE";
                break;
            case 6:
                itemToString = "AUDIO";
                break;
            case 7:
                itemToString = "ZOOM_ROCKER";
                break;
            default:
                break;
        }

        return itemToString;
    }
}
