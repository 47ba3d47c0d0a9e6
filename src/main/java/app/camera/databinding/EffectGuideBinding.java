/*
 * Forwards the caller's guidelines, ResizableRect, wrapper and overlay views to
 * EffectGuideBindingBase without mapping or tagging anything. The only state is mDirtyFlags. The
 * constructor leaves it at 0, invalidateAll sets 0x1 and schedules a rebind, hasPendingBindings
 * reports whether it is nonzero, and executeBindings clears it without touching the views.
 */
package app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.widget.ResizableRect;

public final class EffectGuideBinding extends EffectGuideBindingBase {

    /**
     * Maps four layout ids to slots 1 to 4.
     */
    public static final SparseIntArray sViewsWithIds;

    public long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(AppResources.id.wrapper_layout, 1);
        sViewsWithIds.put(AppResources.id.effect_guide, 2);
        sViewsWithIds.put(AppResources.id.bottom_guideline, 3);
        sViewsWithIds.put(AppResources.id.top_guideline, 4);
    }

    public EffectGuideBinding(
        DataBindingComponent bindingComponent,
        View root,
        Guideline topGuideline,
        ResizableRect effectGuide,
        ConstraintLayout wrapperLayout,
        Guideline bottomGuideline,
        RelativeLayout overlayLayout
    ) {
        // Callers must supply every view, and no rebind is pending once this returns.
        super(bindingComponent, root, topGuideline, effectGuide, wrapperLayout, bottomGuideline, overlayLayout);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Any nonzero value is enough for hasPendingBindings to report true.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for all fields, because the base observes zero fields.
        return false;
    }

    @Override
    public void executeBindings() {
        // Clearing the bits is the whole binding pass.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
