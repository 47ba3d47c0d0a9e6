/*
 * Implements CompositionGuideBinding for a target composition layout made of a root
 * RelativeLayout, six ImageView marks and a Lottie animation. Its id map lists seven views after
 * the root, and its constructor forwards the eight views it is given without mapping, tagging or
 * invalidating. mDirtyFlags therefore starts at 0. invalidateAll sets it to 1 and asks for a
 * rebind, and executeBindings resets it without touching any view.
 */
package app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;

import com.airbnb.lottie.LottieAnimationView;
import com.sec.android.app.camera.AppResources;

public final class TargetCompositionBindingImpl extends CompositionGuideBinding  {

    /**
     * Seven ids take slots 1 to 7, with slot 0 as the root, so a mapBindings call over this map
     * would need eight slots.
     */
    public static final SparseIntArray VIEW_ID_MAP = new SparseIntArray();

    static {
        VIEW_ID_MAP.put(AppResources.id.target_composition, 1);
        VIEW_ID_MAP.put(AppResources.id.rotation_reached_line, 2);
        VIEW_ID_MAP.put(AppResources.id.target_composition_line, 3);
        VIEW_ID_MAP.put(AppResources.id.target_composition_center, 4);
        VIEW_ID_MAP.put(AppResources.id.target_composition_center_fit, 5);
        VIEW_ID_MAP.put(AppResources.id.target_composition_lottie, 6);
        VIEW_ID_MAP.put(AppResources.id.current_composition, 7);
    }

    public long mDirtyFlags;

    /**
     * Each view is forwarded in the order received, so callers must match
     * CompositionGuideBinding's parameter order.
     */
    public TargetCompositionBindingImpl(DataBindingComponent component, View view, RelativeLayout rootLayout,
            ImageView currentComposition, ImageView rotationReachedLine, ImageView targetComposition,
            ImageView targetCompositionCenter, ImageView targetCompositionCenterFit, ImageView targetCompositionLine,
            LottieAnimationView targetCompositionLottie) {
        super(component, view, rootLayout, currentComposition, rotationReachedLine, targetComposition,
                targetCompositionCenter, targetCompositionCenterFit, targetCompositionLine, targetCompositionLottie);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object value) {
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }
}
