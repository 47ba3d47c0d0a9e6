/*
 * Wraps a Context in a ContextThemeWrapper carrying the materialThemeOverlay style read from a
 * view's attributes and default styles. applyThemeOverlay first reads the overlay id, then layers
 * the styles named by any extra attributes, then the view's own theme attribute on top.
 * wrapContext is the same call with no extra attributes.
 */
package ui.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.R;
import androidx.appcompat.view.ContextThemeWrapper;

public abstract class ThemeOverlayHelper {
    public static final int[] materialOverlayAttrs = new int[]{com.sec.android.app.camera.R.attr.materialThemeOverlay};
    public static final int[] themeAttrs = new int[]{android.R.attr.theme, R.attr.theme};

    public static Context wrapContext(Context context, AttributeSet attributeSet, int style, int style2) {
        return applyThemeOverlay(context, attributeSet, new int[0], style, style2);
    }

    public static Context applyThemeOverlay(Context context, AttributeSet attributeSet, int[] extraAttrs, int style, int style2) {
        int[] overlayIdHolder = new int[1];
        TypedArray overlayArray = context.obtainStyledAttributes(attributeSet, materialOverlayAttrs, style, style2);
        overlayIdHolder[0] = overlayArray.getResourceId(0, 0);
        overlayArray.recycle();
        int overlayResId = overlayIdHolder[0];
        // When the context already wraps this same overlay, or none is set, no new wrapper is made
        // and the context itself is returned.
        boolean attached = (context instanceof ContextThemeWrapper) && ((ContextThemeWrapper) context).getThemeResId() == overlayResId;
        if (!(overlayResId == 0 || attached)) {
            Context themeWrapper = new ContextThemeWrapper(context, overlayResId);
            // An unset attribute yields id 0, and zero entries are skipped when styles are applied
            // below.
            int[] attrStyleIds = new int[extraAttrs.length];
            if (extraAttrs.length > 0) {
                TypedArray attrArray = context.obtainStyledAttributes(attributeSet, extraAttrs, style, style2);
                for (int index = 0; index < extraAttrs.length; index++) {
                    attrStyleIds[index] = attrArray.getResourceId(index, 0);
                }
                attrArray.recycle();
            }
            for (int styleId : attrStyleIds) {
                if (styleId != 0) {
                    // Each style is applied with force true, so later styles override values set
                    // by the overlay and by earlier ones.
                    themeWrapper.getTheme().applyStyle(styleId, true);
                }
            }
            // Read without default styles, so only attributes set directly on the view count.
            TypedArray themeArray = context.obtainStyledAttributes(attributeSet, themeAttrs);
            int themeId = themeArray.getResourceId(0, 0);
            style2 = themeArray.getResourceId(1, 0);
            themeArray.recycle();
            // android:theme wins; the appcompat theme attribute is used only when android:theme is
            // unset, and it is applied last so it overrides everything before it.
            if (themeId == 0) {
                themeId = style2;
            }
            if (themeId != 0) {
                themeWrapper.getTheme().applyStyle(themeId, true);
            }
            return themeWrapper;
        }
        return context;
    }
}
