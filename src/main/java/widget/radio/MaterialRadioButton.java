/*
 * A radio button that can tint its button from theme colors. When enabled, it builds a four-state
 * ColorStateList once, caches it, and applies it through CompoundButtonCompat. Each state's color
 * blends the surface color with another theme color at a fixed weight. Turning the option off
 * clears the button tint.
 */
package widget.radio;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.widget.CompoundButtonCompat;

import theme.ThemeColors;

public final class MaterialRadioButton extends AppCompatRadioButton {
    /**
     * Row order matters: row i pairs with color i in getMaterialThemeColorsTintList, running from
     * enabled-checked to disabled-unchecked.
     */
    public static final int[][] TINT_STATES = new int[][]{{android.R.attr.state_enabled, android.R.attr.state_checked}, {android.R.attr.state_enabled, -android.R.attr.state_checked}, {-android.R.attr.state_enabled, android.R.attr.state_checked}, {-android.R.attr.state_enabled, -android.R.attr.state_checked}};
    public ColorStateList tintList;
    public boolean useThemeColors;

    public MaterialRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private ColorStateList getMaterialThemeColorsTintList() {
        if (tintList == null) {
            int colorControlActivated = ThemeColors.getColor(this, androidx.appcompat.R.attr.colorControlActivated);
            int colorOnSurface = ThemeColors.getColor(this, 2130968874);
            int colorSurface = ThemeColors.getColor(this, 2130968897);
            // Weights are 1 for enabled checked, 0.54 for enabled unchecked and 0.38 for both
            // disabled states. The list is cached, so theme changes after the first build do not
            // reach it.
            this.tintList = new ColorStateList(TINT_STATES, new int[]{ThemeColors.layer(1f, colorSurface, colorControlActivated), ThemeColors.layer(0.54f, colorSurface, colorOnSurface), ThemeColors.layer(0.38f, colorSurface, colorOnSurface), ThemeColors.layer(0.38f, colorSurface, colorOnSurface)});
        }
        return tintList;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Theme tint is reapplied on attach only when no button tint is set, so an explicitly set
        // tint is kept.
        if (useThemeColors && CompoundButtonCompat.getButtonTintList(this) == null)
            setUseMaterialThemeColors(true);
    }

    public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
        this.useThemeColors = useMaterialThemeColors;
        if (useMaterialThemeColors)
            CompoundButtonCompat.setButtonTintList(this, getMaterialThemeColorsTintList());
        else
            CompoundButtonCompat.setButtonTintList(this, null);
    }
}
