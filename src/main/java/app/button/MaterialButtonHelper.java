/*
 * Builds and maintains a button's background as a RippleDrawable whose content is an InsetDrawable
 * around a two-layer LayerDrawable of g_2 shapes, with a separate white g_2 as the ripple mask.
 * updateBackground creates the whole stack from the current fields and installs it on the button.
 * updateShapeAppearance and updateStrokeColors then change layers in place, reaching them through
 * getMaterialShapeDrawable and getRippleShape, which return null until the first build.
 * updateInsets records new top and bottom insets, rebuilds unless updatingBackground is set, and
 * shifts padding to match.
 */
package app.button;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;

import app.shape.f_2;
import app.shape.g_2;
import app.shape.k_2;
import app.shape.u_2;

import com.google.android.material.button.MaterialButton;

public final class MaterialButtonHelper {
    public final MaterialButton button;

    public k_2 shapeAppearanceModel;
    public g_2 maskDrawable;
    public RippleDrawable rippleDrawable;
    public int insetStart;
    public int insetTop;
    public int insetEnd;
    public int insetBottom;
    public int cornerRadius;
    public int strokeWidth;
    public PorterDuff.Mode iconTintMode;
    public ColorStateList backgroundTint;
    public ColorStateList strokeColor;
    public ColorStateList rippleColor;
    public int elevation;
    /**
     * When true, the lower layer gets the theme color resolved from the button; otherwise it gets
     * 0.
     */
    public boolean checkable = false;

    public boolean checkedState;
    /**
     * While true, updateInsets only records the insets and leaves rebuilding to the caller.
     */
    public boolean updatingBackground = false;

    public boolean pressed = false;

    public boolean shapeAppearanceEnabled = true;

    public MaterialButtonHelper(MaterialButton materialButton, k_2 shapeAppearanceModel) {
        this.button = materialButton;
        this.shapeAppearanceModel = shapeAppearanceModel;
    }

    // The inset layer list holds the first-layer drawable at index 0 and the background drawable at index 1.
    public final g_2 getMaterialShapeDrawable(boolean firstLayer) {
        // rippleDrawable is null until updateBackground runs, so every caller must null-check the
        // result.
        LayerDrawable layerDrawable = this.rippleDrawable;
        if (layerDrawable == null || layerDrawable.getNumberOfLayers() <= 0) {
            return null;
        }
        return (g_2) ((LayerDrawable) ((InsetDrawable) this.rippleDrawable.getDrawable(0)).getDrawable()).getDrawable(!firstLayer ? 1 : 0);
    }

    public final u_2 getRippleShape() {
        LayerDrawable layerDrawable = this.rippleDrawable;
        if (layerDrawable == null || layerDrawable.getNumberOfLayers() <= 1) {
            return null;
        }
        // The ripple built by updateBackground has two layers, content and mask, so this returns
        // the mask at index 1; index 2 is used only if a third layer exists.
        return this.rippleDrawable.getNumberOfLayers() > 2 ? (u_2) this.rippleDrawable.getDrawable(2) : (u_2) this.rippleDrawable.getDrawable(1);
    }

    public final void updateShapeAppearance(k_2 shapeAppearanceModel) {
        // Stored first so later rebuilds use the new model even when no drawable exists yet.
        this.shapeAppearanceModel = shapeAppearanceModel;
        if (getMaterialShapeDrawable(false) != null) {
            getMaterialShapeDrawable(false).setShapeAppearanceModel(shapeAppearanceModel);
        }
        if (getMaterialShapeDrawable(true) != null) {
            getMaterialShapeDrawable(true).setShapeAppearanceModel(shapeAppearanceModel);
        }
        if (getRippleShape() != null) {
            getRippleShape().setShapeAppearanceModel(shapeAppearanceModel);
        }
    }

    public final void updateInsets(int top, int bottom) {
        MaterialButton materialButton = this.button;
        int paddingStart = ViewCompat.getPaddingStart(materialButton);
        int paddingTop = materialButton.getPaddingTop();
        int paddingEnd = ViewCompat.getPaddingEnd(materialButton);
        int paddingBottom = materialButton.getPaddingBottom();
        // Old insets are kept so padding moves by the difference: paddingTop 20, old insetTop 6
        // and new top 10 give padding 24.
        int oldTop = this.insetTop;
        int oldBottom = this.insetBottom;
        this.insetBottom = bottom;
        this.insetTop = top;
        if (!this.updatingBackground) {
            updateBackground();
        }
        ViewCompat.setPaddingRelative(materialButton, paddingStart, (paddingTop + top) - oldTop, paddingEnd, (paddingBottom + bottom) - oldBottom);
    }

    public final void updateBackground() {
        // Layer at index 1 is tinted with backgroundTint, with iconTintMode as its tint mode when
        // set.
        g_2 materialShapeDrawable = new g_2(this.shapeAppearanceModel);
        MaterialButton materialButton = this.button;
        materialShapeDrawable.h(materialButton.getContext());
        DrawableCompat.setTintList(materialShapeDrawable, this.backgroundTint);
        PorterDuff.Mode mode = this.iconTintMode;
        if (mode != null) {
            DrawableCompat.setTintMode(materialShapeDrawable, mode);
        }
        float f = this.cornerRadius;
        ColorStateList colorStateList = this.strokeColor;
        materialShapeDrawable.a.j = f;
        materialShapeDrawable.invalidateSelf();
        f_2 shapeDrawableState = materialShapeDrawable.a;
        // Compared by reference, so an equal but distinct list still counts as a change and
        // triggers onStateChange with the current state.
        if (shapeDrawableState.d != colorStateList) {
            shapeDrawableState.d = colorStateList;
            materialShapeDrawable.onStateChange(materialShapeDrawable.getState());
        }
        // Layer at index 0 is tinted fully transparent, and its color list holds the theme color
        // for checkable buttons and 0 otherwise.
        g_2 materialShapeDrawable2 = new g_2(this.shapeAppearanceModel);
        materialShapeDrawable2.setTint(0);
        float f2 = this.cornerRadius;
        int themeColor = this.checkable ? I0.a_2.a(materialButton, 2130968897) : 0;
        materialShapeDrawable2.a.j = f2;
        materialShapeDrawable2.invalidateSelf();
        ColorStateList colorStateListValueOf = ColorStateList.valueOf(themeColor);
        f_2 shapeDrawableState2 = materialShapeDrawable2.a;
        if (shapeDrawableState2.d != colorStateListValueOf) {
            shapeDrawableState2.d = colorStateListValueOf;
            materialShapeDrawable2.onStateChange(materialShapeDrawable2.getState());
        }
        this.maskDrawable = new g_2(this.shapeAppearanceModel);
        // -1 is opaque white in ARGB, which keeps the mask fully opaque inside its shape.
        DrawableCompat.setTint(this.maskDrawable, -1);
        ColorStateList rippleColors = a1.a_2.b(this.rippleColor);
        // getMaterialShapeDrawable relies on this order: index 0 for firstLayer true, index 1
        // otherwise.
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{materialShapeDrawable2, materialShapeDrawable});
        int start = this.insetStart;
        int top = this.insetTop;
        int end = this.insetEnd;
        int bottom = this.insetBottom;
        // Only the shape layers are inset; the mask is passed to the ripple without insets.
        InsetDrawable insetDrawable = new InsetDrawable((Drawable) layerDrawable, start, top, end, bottom);
        g_2 mask = this.maskDrawable;
        this.rippleDrawable = new RippleDrawable(rippleColors, insetDrawable, mask);
        materialButton.setInternalBackground(this.rippleDrawable);
        // Fetched back from the installed stack after elevation is set. A new drawable starts with
        // an empty state set, so after elevation is passed to its i method it is synced to the
        // button's drawable state.
        g_2 materialShapeDrawable3 = getMaterialShapeDrawable(false);
        if (materialShapeDrawable3 != null) {
            materialShapeDrawable3.i(this.elevation);
            materialShapeDrawable3.setState(materialButton.getDrawableState());
        }
    }

    public final void updateStrokeColors() {
        int color;
        // Updates the existing layers in place without rebuilding, so tint, insets and shape stay
        // as last built.
        g_2 materialShapeDrawable = getMaterialShapeDrawable(false);
        g_2 materialShapeDrawable2 = getMaterialShapeDrawable(true);
        // Nothing changes before the first build, and the lower layer is updated only when the
        // upper one exists.
        if (materialShapeDrawable != null) {
            float f = this.cornerRadius;
            ColorStateList colorStateList = this.strokeColor;
            materialShapeDrawable.a.j = f;
            materialShapeDrawable.invalidateSelf();
            f_2 shapeDrawableState = materialShapeDrawable.a;
            if (shapeDrawableState.d != colorStateList) {
                shapeDrawableState.d = colorStateList;
                materialShapeDrawable.onStateChange(materialShapeDrawable.getState());
            }
            if (materialShapeDrawable2 != null) {
                float f2 = this.cornerRadius;
                if (this.checkable) {
                    // Uses the same color choice as updateBackground, so a change to checkable
                    // takes effect here without a rebuild.
                    color = I0.a_2.a(this.button, 2130968897);
                } else {
                    color = 0;
                }
                materialShapeDrawable2.a.j = f2;
                materialShapeDrawable2.invalidateSelf();
                ColorStateList colorStateListValueOf = ColorStateList.valueOf(color);
                f_2 shapeDrawableState2 = materialShapeDrawable2.a;
                if (shapeDrawableState2.d != colorStateListValueOf) {
                    shapeDrawableState2.d = colorStateListValueOf;
                    materialShapeDrawable2.onStateChange(materialShapeDrawable2.getState());
                }
            }
        }
    }
}
