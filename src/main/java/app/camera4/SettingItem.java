/*
 * Immutable description of one setting row. It adds numeric limits, step, default, precision,
 * enabled and checked flags, a text style, a visibility mode and an order to BaseEntry's resource
 * ids. Each of the six constructors fills a different subset and sets the remaining fields to 0 or
 * false, and every constructor except the single-argument one passes 0 as the description
 * resource.
 */
package app.camera4;

import com.sec.android.app.camera.R;

public final class SettingItem extends BaseEntry
{

    public final int minValue;
    public final int maxValue;
    public final int step;
    public final boolean enabled;
    public final boolean checked;
    public final int defaultValue;
    public final TextStyle2 textStyle;
    public final VisibilityMode visibility;
    public final int precision;
    public final int order;

    /**
     * The argument becomes both the description resource and minValue. Icon and title are fixed to
     * the video-size selector resources, and the style and visibility default to NORMAL and NONE.
     */
    public SettingItem(int titleRes)
    {
        super(R.drawable.key_screen_quick_setting_camcorder_resolution_selector, R.string.Title_VideoSize, titleRes);
        this.minValue = titleRes;
        this.maxValue = 0;
        this.step = 0;
        this.defaultValue = 0;
        this.precision = 0;
        this.enabled = false;
        this.checked = false;
        textStyle = TextStyle2.NORMAL;
        visibility = VisibilityMode.NONE;
        this.order = 0;
    }

    /**
     * Sets order together with min, max, precision and both flags; step and defaultValue stay 0.
     */
    public SettingItem(int order, int iconRes, int titleRes, int minValue, int maxValue, int precision,
            boolean defEnabled, boolean defChecked, TextStyle2 textStyle, VisibilityMode visibility)
    {
        super(iconRes, titleRes, 0);
        this.order = order;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.precision = precision;
        this.step = 0;
        this.defaultValue = 0;
        this.enabled = defEnabled;
        this.checked = defChecked;
        this.textStyle = textStyle;
        this.visibility = visibility;
    }

    /**
     * Only this constructor and the eleven-argument one keep a caller-supplied step. Here enabled,
     * precision and order stay at false or 0.
     */
    public SettingItem(int iconRes, int titleRes, int minValue, int maxValue, int step,
                       boolean checked, TextStyle2 textStyle, VisibilityMode visibility)
    {
        super(iconRes, titleRes, 0);
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.step = step;
        this.defaultValue = 0;
        precision = 0;
        this.enabled = false;
        this.checked = checked;
        this.textStyle = textStyle;
        this.visibility = visibility;
        order = 0;
    }

    /**
     * A form without limits that still carries an order; only order, checked, style and visibility
     * come from the caller.
     */
    public SettingItem(int order, int iconRes, int titleRes, boolean checked, TextStyle2 textStyle, VisibilityMode visibility)
    {
        super(iconRes, titleRes, 0);
        this.order = order;
        this.minValue = 0;
        this.maxValue = 0;
        this.step = 0;
        this.defaultValue = 0;
        this.precision = 0;
        this.enabled = false;
        this.checked = checked;
        this.textStyle = textStyle;
        this.visibility = visibility;
    }

    /**
     * The only constructor that sets defaultValue; order stays 0.
     */
    public SettingItem(int iconRes, int titleRes, int minValue, int maxValue, int step,
                       int defaultValue, int precision, boolean defaultEnabled, boolean defaultChecked,
                       TextStyle2 textStyle, VisibilityMode visibility)
    {
        super(iconRes, titleRes, 0);
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.step = step;
        this.defaultValue = defaultValue;
        this.precision = precision;
        this.enabled = defaultEnabled;
        this.checked = defaultChecked;
        this.textStyle = textStyle;
        this.visibility = visibility;
        order = 0;
    }

    /**
     * Same as the order-taking form without limits, except that order is 0.
     */
    public SettingItem(int iconRes, int titleRes, boolean checked, TextStyle2 textStyle, VisibilityMode visibility)
    {
        super(iconRes, titleRes, 0);
        this.minValue = 0;
        this.maxValue = 0;
        this.step = 0;
        this.defaultValue = 0;
        this.precision = 0;
        this.enabled = false;
        this.checked = checked;
        this.textStyle = textStyle;
        this.visibility = visibility;
        this.order = 0;
    }
}
