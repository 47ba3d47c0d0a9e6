/*
 * Models one quick-setting button. At construction it resolves the command's drawable id and
 * settings key, and it keeps a mutable image level plus selected, enabled and badge flags.
 * getContentDescription maps the current level back to a command id through the key, so the
 * description follows the level while the drawable stays fixed. Equality compares only the command
 * id.
 */
package com.sec.android.app.camera.data;

import android.content.Context;

import com.sec.android.app.camera.command.CommandIdMap;
import com.sec.android.app.camera.interfaces.CameraSettingsBase;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.resourcedata.QuickSettingResourceIdMap;

public class QuickSettingViewItem implements Cloneable {
    private final CommandId mCommandId;
    private final int mDrawableResId;
    private final CameraSettingsBase.Key mSettingKey;
    private int mImageLevel;
    private boolean mIsSelected;
    private boolean mIsEnabled;
    private boolean mIsBadgeActivated;

    public QuickSettingViewItem(CommandId commandId, int imageLevel, boolean isSelected,
            boolean isEnabled, boolean isBadgeActivated) {
        mCommandId = commandId;
        // Resolved once from the original command id, so a later setImageLevel changes the level
        // but not this drawable.
        mDrawableResId = QuickSettingResourceIdMap.get(commandId).getImageResourceId();
        // A null key is allowed; getContentDescription then describes the command id itself.
        mSettingKey = CommandIdMap.getSettingKey(commandId);
        mImageLevel = imageLevel;
        mIsSelected = isSelected;
        mIsEnabled = isEnabled;
        mIsBadgeActivated = isBadgeActivated;
    }

    @Override
    public QuickSettingViewItem clone() {
        try {
            return (QuickSettingViewItem) super.clone();
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }

    @Override
    public boolean equals(Object object) {
        if (object == null) {
            return false;
        } else if (object instanceof QuickSettingViewItem
                && mCommandId.equals(((QuickSettingViewItem) object).mCommandId)) {
            return true;
        } else {
            return false;
        }
    }

    public CommandId getCommandId() {
        return mCommandId;
    }

    public CharSequence getContentDescription(Context context) {
        QuickSettingResourceIdMap.QuickSettingResourceIdSet resourceIdSet;
        // With a key, the key and current level pick the resource set. For example, after
        // setImageLevel(2) the set for CommandIdMap.getCommandId(key, 2) describes the item.
        if (mSettingKey == null) {
            resourceIdSet = QuickSettingResourceIdMap.get(mCommandId);
        } else {
            resourceIdSet = QuickSettingResourceIdMap.get(
                    CommandIdMap.getCommandId(mSettingKey, mImageLevel));
        }

        // A positive description id is used on its own. Otherwise the text is built from the title
        // and subtitle, and each is included only when its id is positive.
        if (resourceIdSet.getContentDescriptionId() > 0) {
            return context.getString(resourceIdSet.getContentDescriptionId());
        } else {
            StringBuilder contentDescription = new StringBuilder();
            if (resourceIdSet.getTitleId() > 0) {
                contentDescription.append(context.getString(resourceIdSet.getTitleId()));
            }
            if (resourceIdSet.getSubTitleId() > 0) {
                // A zero format value uses the subtitle as is. Any other value, such as 10, is
                // passed to getString as the format argument.
                if (resourceIdSet.getFormatValue() == 0) {
                    contentDescription.append(", ")
                            .append(context.getString(resourceIdSet.getSubTitleId()));
                } else {
                    contentDescription.append(", ").append(context.getString(
                            resourceIdSet.getSubTitleId(), resourceIdSet.getFormatValue()));
                }
            }
            // Returns the builder itself as the CharSequence; if neither id is positive, it is
            // empty.
            return contentDescription;
        }
    }

    public int getDrawableResId() {
        return mDrawableResId;
    }

    public boolean getEnabled() {
        return mIsEnabled;
    }

    public void setEnabled(boolean enabled) {
        mIsEnabled = enabled;
    }

    public int getImageLevel() {
        return mImageLevel;
    }

    public void setImageLevel(int imageLevel) {
        mImageLevel = imageLevel;
    }

    public boolean getSelected() {
        return mIsSelected;
    }

    public void setSelected(boolean selected) {
        mIsSelected = selected;
    }

    public boolean isBadgeActivated() {
        return mIsBadgeActivated;
    }

    public void setBadgeActivated(boolean badgeActivated) {
        mIsBadgeActivated = badgeActivated;
    }
}
