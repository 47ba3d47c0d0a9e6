package camera.interfaces.menu;

import android.content.Context;
import android.content.res.Resources;

import app.camera.filter.QuickMenuTables;
import app.camera.filter.SettingItem;
import app.camera.filter.TextStyle;
import app.camera.settings.MenuKeyMap;

import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;

import java.util.EnumMap;
import java.util.Objects;

/**
 * equals and hashCode use only commandId. Two items with the same command compare equal whatever
 * their slot, values or flags.
 */
public final class QuickSettingViewItem
		implements Cloneable {
	public final CommandId commandId;
	public final CameraSettings.Key settingKey;
	public int iconResourceId;
	public int labelResourceId;
	public int indicatorValue;
	public boolean enabled;
	public QuickSettingSlot slot;
	public boolean highlighted;
	public boolean visible;
	public boolean badgeActivated;
	private final boolean currentValue;
	public int imageLevel;
	public final boolean fromProperty;
	public String subTitleOverride;

	/**
	 * iconResourceId (the table entry's first resource, its drawable), indicatorValue and
	 * fromProperty are read from the table entry at construction. bl marks the option that the
	 * setting holds now and bl2 its badge, as the presenter builds the sub lists. New items start
	 * visible, with no subtitle override and no label resource of their own.
	 */
	public QuickSettingViewItem(CommandId commandId, int n, boolean bl, boolean bl2) {
		this.commandId = commandId;
		this.iconResourceId = QuickMenuTables.findMenuItemInfo(commandId).titleRes;
		this.indicatorValue = QuickMenuTables.findMenuItemInfo(commandId).group;
		this.settingKey = MenuKeyMap.getKey(commandId);
		this.imageLevel = n;
		this.enabled = bl;
		this.visible = true;
		this.highlighted = bl2;
		this.currentValue = bl;
		this.badgeActivated = bl2;
		this.subTitleOverride = null;
		this.fromProperty = QuickMenuTables.findMenuItemInfo(commandId).enabled;
	}

	@Override
	public final QuickSettingViewItem clone() {
		try {
			return (QuickSettingViewItem) super.clone();
		} catch (CloneNotSupportedException cloneNotSupportedException) {
			return this;
		}
	}

	/**
	 * Only the INDICATOR slot uses indicatorValue, and only when it is non-zero. For example,
	 * indicator 0 with icon 5 returns 5.
	 */
	public final int getResolvedValue() {
		if (this.slot == QuickSettingSlot.INDICATOR) {
			int n = this.indicatorValue;
			if (n != 0) {
				return n;
			}
		}
		return this.iconResourceId;
	}

	/** Whether this option is the value that the setting holds now. */
	public final boolean isCurrentValue() {
		return this.currentValue;
	}

	/**
	 * A set override always wins, then a label resource set on the item. Otherwise the entry is found by commandId, or by settingKey and
	 * imageLevel when a key exists. A missing entry throws Resources.NotFoundException, and
	 * labelRes of 0 or less returns null.
	 */
	public final String getSubTitle(Context context) {
		String string2 = this.subTitleOverride;
		if (string2 == null && this.labelResourceId > 0) {
			return context.getString(this.labelResourceId);
		}
		if (string2 == null) {
			int n = this.imageLevel;
			EnumMap menuItemInfos = QuickMenuTables.menuItemInfos;
			CommandId commandId = this.commandId;
			CameraSettings.Key key = this.settingKey;
			SettingItem settingItem = (SettingItem) menuItemInfos.get(key == null ? commandId : MenuKeyMap.getCommandId(n, key));
			if (settingItem == null) {
				StringBuilder builder = new StringBuilder("Cannot find resource ID:");
				if (key == null) {
					builder.append(" commandId=").append(commandId);
				} else {
					builder.append(" commandId=").append(MenuKeyMap.getCommandId(n, key)).append(",settingKey=").append(key).append(",imageLevel=").append(n);
				}
				throw new Resources.NotFoundException(builder.toString());
			}
			int defaultValue = settingItem.defaultValue;
			TextStyle textStyle = settingItem.textStyle;
			int labelRes = settingItem.labelRes;
			if (labelRes > 0) {
				switch (textStyle) {
					case NORMAL: 
					case BOLD: 
					case TOGGLE_ON: {
						return context.getString(labelRes);
					}
					case FORMAT_VALUE: {
						// defaultValue fills the format argument. For example, 3 with "%d sec"
						// gives "3 sec".
						return context.getString(labelRes, Integer.valueOf(defaultValue));
					}
					case FORMAT_VALUE_WITH_QUANTITY_STRING: {
						// defaultValue is both the plural count and the format argument. For
						// example, 1 picks the singular form filled with 1.
						return context.getResources().getQuantityString(labelRes, defaultValue, Integer.valueOf(defaultValue));
					}
					default:
						// Any other text style throws instead of returning a subtitle.
						throw new UnsupportedOperationException("getSubTitle can't support for toastType : " + textStyle);
				}
			}
			return null;
		}
		return string2;
	}

	@Override
	public final boolean equals(Object other) {
		if (other == null) {
			return false;
		}
		if (QuickSettingViewItem.class != other.getClass()) {
			return false;
		}
		CommandId otherCommandId = ((QuickSettingViewItem) other).commandId;
		return this.commandId.equals(otherCommandId);
	}

	@Override
	public final int hashCode() {
		return Objects.hashCode(this.commandId);
	}

	@Override
	public final String toString() {
		return "QuickSettingViewItem{mCommandId=" + this.commandId + ", mSettingKey=" + this.settingKey + "}";
	}
}
