/*
 * A setting entry that extends BaseItem with ten final fields. The five constructors differ in
 * which arguments they accept and set every other field to 0, false or the value passed through.
 * Each one passes 0 as the BaseItem icon, so getIconRes always returns 0 for a SettingItem.
 */
package app.camera.filter;

public final class SettingItem extends BaseItem {
	public final boolean enabled;
	public final int group;
	public final int hintRes;
	public final int labelRes;
	public final boolean toggleable;
	public final TextStyle textStyle;
	public final VisibilityPolicy visibility;
	public final int defaultValue;
	public final int rangeRes;
	public final int iconRes2;

	/**
	 * Takes a group and sets label, hint, second icon, range and default to 0, with enabled false.
	 */
	public SettingItem(int titleResId, int group, int summaryResId, boolean toggleable,
					   TextStyle textStyle, VisibilityPolicy visibility) {
		super(titleResId, summaryResId, 0);
		this.group = group;
		this.labelRes = 0;
		this.hintRes = 0;
		this.iconRes2 = 0;
		this.rangeRes = 0;
		this.defaultValue = 0;
		this.enabled = false;
		this.toggleable = toggleable;
		this.textStyle = textStyle;
		this.visibility = visibility;
	}

	/**
	 * Same as the constructor above, except that group is fixed at 0.
	 */
	public SettingItem(int titleResId, int summaryResId, boolean toggleable,
					   TextStyle textStyle, VisibilityPolicy visibility) {
		super(titleResId, summaryResId, 0);
		this.group = 0;
		this.labelRes = 0;
		this.hintRes = 0;
		this.iconRes2 = 0;
		this.rangeRes = 0;
		this.defaultValue = 0;
		this.enabled = false;
		this.toggleable = toggleable;
		this.textStyle = textStyle;
		this.visibility = visibility;
	}

	/**
	 * Each argument is stored one slot over: labelResId becomes the BaseItem summary, hintResId
	 * goes into labelRes and iconResId goes into hintRes. iconRes2 and rangeRes stay 0.
	 */
	public SettingItem(int titleResId, int group, int labelResId, int hintResId,
					   int iconResId, int defaultValue, boolean enabled, boolean toggleable,
					   TextStyle textStyle, VisibilityPolicy visibility) {
		super(titleResId, labelResId, 0);
		this.group = group;
		this.labelRes = hintResId;
		this.hintRes = iconResId;
		this.iconRes2 = 0;
		this.rangeRes = 0;
		this.defaultValue = defaultValue;
		this.enabled = enabled;
		this.toggleable = toggleable;
		this.textStyle = textStyle;
		this.visibility = visibility;
	}

	/**
	 * Stores the same shift as the constructor above, with iconResId2 going into hintRes and
	 * firstValue into iconRes2. group is 0 here.
	 */
	public SettingItem(int titleResId, int labelResId, int hintResId, int iconResId2,
					   int firstValue, int rangeRes, int defaultValue,
					   boolean enabled, boolean toggleable, TextStyle textStyle,
					   VisibilityPolicy visibility) {
		super(titleResId, labelResId, 0);
		this.group = 0;
		this.labelRes = hintResId;
		this.hintRes = iconResId2;
		this.iconRes2 = firstValue;
		this.rangeRes = rangeRes;
		this.defaultValue = defaultValue;
		this.enabled = enabled;
		this.toggleable = toggleable;
		this.textStyle = textStyle;
		this.visibility = visibility;
	}

	/**
	 * Uses the same shift of labelResId, hintResId and iconResId, and clears enabled, rangeRes and
	 * defaultValue. group is assigned last, which is fine because a final field needs only one
	 * assignment on each constructor path.
	 */
	public SettingItem(int titleResId, int labelResId, int hintResId,
					   int iconResId, int iconRes2, boolean toggleable, TextStyle textStyle, VisibilityPolicy visibility) {
		super(titleResId, labelResId, 0);
		this.labelRes = hintResId;
		this.hintRes = iconResId;
		this.iconRes2 = iconRes2;
		this.rangeRes = 0;
		this.defaultValue = 0;
		this.enabled = false;
		this.toggleable = toggleable;
		this.textStyle = textStyle;
		this.visibility = visibility;
		this.group = 0;
	}
}
