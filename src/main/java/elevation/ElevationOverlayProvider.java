/*
 * Reads three theme colours and an enable flag once from a Context, then tints surface-coloured
 * backgrounds according to elevation. The constructor turns each colour attribute into an int,
 * using 0 when the attribute is absent, and stores it with the display density.
 * overlayForElevation reads only those final fields, so a provider keeps the theme it was built
 * with.
 */
package elevation;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import com.sec.android.app.camera.R;

import o3.b;

public final class ElevationOverlayProvider {
    /**
     * Math.round(5.1000000000000005) gives 5, which is the alpha the accent colour gets before it
     * is composited.
     */
    public static final int OVERLAY_ALPHA_OFFSET = (int) Math.round(5.1000000000000005d);
    public final int accentColor;
    public final float density;
    public final boolean enabled;
    public final int overlayColor;
    public final int surfaceColor;

    public ElevationOverlayProvider(Context context) {
        Integer overlayColor;
        Integer accentColor;
        Integer surfaceColor;
        boolean bShouldEnableElevationOverlay = b.b(context, R.attr.elevationOverlayEnabled, false);
        TypedValue theColorValue = b.a(R.attr.elevationOverlayColor, context);
        // A TypedValue with a resourceId is read through ContextCompat.getColor; otherwise its
        // data field holds the colour. A null result leaves the colour at 0, and for the accent a
        // 0 skips the accent step.
        if (theColorValue != null) {
            if (theColorValue.resourceId != 0) {
                overlayColor = Integer.valueOf(ContextCompat.getColor(context, theColorValue.resourceId));
            } else {
                overlayColor = Integer.valueOf(theColorValue.data);
            }
        } else {
            overlayColor = null;
        }
        int overlayColor2 = overlayColor != null ? overlayColor.intValue() : 0;
        TypedValue theColorValue2 = b.a(R.attr.elevationOverlayAccentColor, context);
        if (theColorValue2 != null) {
            if (theColorValue2.resourceId != 0) {
                accentColor = Integer.valueOf(ContextCompat.getColor(context, theColorValue2.resourceId));
            } else {
                accentColor = Integer.valueOf(theColorValue2.data);
            }
        } else {
            accentColor = null;
        }
        int accentColor2 = accentColor != null ? accentColor.intValue() : 0;
        TypedValue theColorValue3 = b.a(R.attr.colorSurface, context);
        if (theColorValue3 != null) {
            if (theColorValue3.resourceId != 0) {
                surfaceColor = Integer.valueOf(ContextCompat.getColor(context, theColorValue3.resourceId));
            } else {
                surfaceColor = Integer.valueOf(theColorValue3.data);
            }
        } else {
            surfaceColor = null;
        }
        int surfaceColor2 = surfaceColor != null ? surfaceColor.intValue() : 0;
        float density = context.getResources().getDisplayMetrics().density;
        this.enabled = bShouldEnableElevationOverlay;
        this.overlayColor = overlayColor2;
        this.accentColor = accentColor2;
        this.surfaceColor = surfaceColor2;
        this.density = density;
    }

    public final int overlayForElevation(float elevation, int baseColor) {
        // Alpha is ignored in the match, so a half-transparent surface colour still qualifies. Any
        // other colour, or any colour on a disabled provider, is returned unchanged.
        if (!this.enabled || ColorUtils.setAlphaComponent(baseColor, 255) != this.surfaceColor) {
            return baseColor;
        }
        // Overlay strength grows logarithmically with elevation and is capped at 1
        float overlayFactor = 0.0f;
        // Zero or negative elevation, or a zero density, keeps the factor at 0. For an elevation
        // equal to one density unit, log1p(1) is about 0.693; times 4.5 plus 2 gives about 5.12,
        // so the factor is about 0.051.
        if (this.density > 0.0f && elevation > 0.0f) {
            overlayFactor = Math.min((((float) Math.log1p(elevation / this.density)) * 4.5f) + 2.0f, 100.0f) / 100.0f;
        }
        int originalAlpha = Color.alpha(baseColor);
        int baseColorOpaque = ColorUtils.setAlphaComponent(baseColor, 255);
        int blendedColor = s2.a_2.b(overlayFactor, baseColorOpaque, this.overlayColor);
        if (overlayFactor > 0.0f && this.accentColor != 0) {
            blendedColor = ColorUtils.compositeColors(ColorUtils.setAlphaComponent(this.accentColor, OVERLAY_ALPHA_OFFSET), blendedColor);
        }
        // The steps above work on opaque values, so the base colour's original alpha is put back
        // here.
        return ColorUtils.setAlphaComponent(blendedColor, originalAlpha);
    }
}
