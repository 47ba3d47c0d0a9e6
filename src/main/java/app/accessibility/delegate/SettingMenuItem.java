/*
 * Describes one quick-setting menu entry for a CameraCommand. Its title and indicator resources
 * and its exclusive flag come from QuickIconResources, and its parent setting from
 * MenuOptionRegistry, when it is built. displayType picks which resource getResId returns. It also
 * decides whether getSubTitle describes the entry itself or the command its parent maps to at
 * parentIndex. Equality and hashing use only the command key, so clones with other flags still
 * count as equal.
 */
package app.accessibility.delegate;

import android.content.Context;

import app.camera.command2.MenuOptionRegistry;
import app.camera.settings.CameraCommand;
import app.camera.settings.SettingKey;
import app.camera4.QuickIconResources;
import app.camera.filter.SettingItem;
import app.camera.filter.TextStyle;

import java.util.Objects;

public final class SettingMenuItem implements Cloneable {
    public String cachedTitle;
    public boolean checked;
    public DisplayType displayType;
    public final boolean exclusive;
    public final CameraCommand key;
    public boolean hasIcon = false;
    public boolean visible = true;
    public int defaultResId;
    public int summaryResId;
    public final SettingKey parentRef;
    public int parentIndex;

    public SettingMenuItem(CameraCommand cameraCommand, int parentIndex, boolean checked, boolean hasIcon) {
        this.key = cameraCommand;
        this.defaultResId = QuickIconResources.getResourceInfo(cameraCommand).titleRes;
        // Takes the resource info's group value; getResId treats 0 as no indicator resource.
        this.summaryResId = QuickIconResources.getResourceInfo(cameraCommand).group;
        // May be null, and getSubTitle then describes this entry's own command.
        this.parentRef = MenuOptionRegistry.getSetting(cameraCommand);
        this.parentIndex = parentIndex;
        this.checked = checked;
        this.hasIcon = hasIcon;
        this.exclusive = QuickIconResources.getResourceInfo(cameraCommand).enabled;
    }

    @Override
    public final SettingMenuItem clone() {
        try {
            // Object.clone makes a shallow copy, so the copy shares key, parentRef and cachedTitle
            // with this entry.
            return (SettingMenuItem) super.clone();
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }

    public final int getResId() {
        // Only INDICATOR with a nonzero summaryResId returns it. INDICATOR with 0, MAIN, SUB,
        // INDICATOR_SUB or a null displayType all give defaultResId.
        if (this.displayType != DisplayType.INDICATOR || this.summaryResId == 0) {
            return this.defaultResId;
        }
        return this.summaryResId;
    }

    public final String getSubTitle(Context context) {
        CameraCommand command;
        SettingKey settingKey;
        // A non-null cachedTitle skips the lookup below.
        if (this.cachedTitle == null) {
            DisplayType displayType = this.displayType;
            CameraCommand cameraCommand = this.key;
            // Sub entries describe themselves; others describe the option selected in their parent.
            if (displayType == DisplayType.SUB || displayType == DisplayType.INDICATOR_SUB || (settingKey = this.parentRef) == null) {
                command = cameraCommand;
            } else {
                command = MenuOptionRegistry.findCommand(settingKey, this.parentIndex);
            }
            SettingItem resourceInfo = QuickIconResources.getResourceInfo(command);
            int value = resourceInfo.defaultValue;
            TextStyle textStyle = resourceInfo.textStyle;
            int resId = resourceInfo.labelRes;
            // A labelRes of 0 or less means no label, and the method returns null.
            if (resId > 0) {
                switch (textStyle) {
                    case NORMAL:
                    case BOLD:
                    case TOGGLE_ON:
                        return context.getString(resId);
                    case FORMAT_VALUE:
                        // defaultValue fills the format argument, so a label "%d sec" with value 3
                        // gives "3 sec".
                        return context.getString(resId, Integer.valueOf(value));
                    case FORMAT_VALUE_WITH_QUANTITY_STRING:
                        // defaultValue both picks the plural form for the current locale and fills
                        // it in.
                        return context.getResources().getQuantityString(resId, value, Integer.valueOf(value));
                    default:
                        // Any style not listed above throws here.
                        throw new UnsupportedOperationException("getSubTitle can't support for toastType : " + textStyle);
                }
            }
            return null;
        }
        return this.cachedTitle;
    }

    @Override
    public final boolean equals(Object obj) {
        // The class is final, so the exact class test accepts the same objects as instanceof
        // would.
        if (obj == null || SettingMenuItem.class != obj.getClass()) {
            return false;
        }
        // A null key on this entry throws NullPointerException here, while hashCode accepts a null
        // key through Objects.hashCode.
        return this.key.equals(((SettingMenuItem) obj).key);
    }

    @Override
    public final int hashCode() {
        return Objects.hashCode(this.key);
    }
}
