/*
 * Binds an overlay layout with a ResizableRect inside a RelativeLayout wrapper, framed by top and
 * bottom guidelines in a ConstraintLayout root. inflateBindings maps the views by id into a
 * five-slot array, passes them to ResizableRectLayoutBinding, clears the root tag, tags the root
 * with the binding and schedules the first bind. No variables exist, so executeBindings only
 * zeroes mDirtyFlags, which the other overridden methods share under this object's lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.widget.ResizableRect;
import androidx.databinding.ViewDataBinding;

public final class EffectGuideBinding extends ResizableRectLayoutBinding  {

    /**
     * Ids for slots 1 to 4. Slot 0 is the tagged root ConstraintLayout.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.wrapper_layout, 1);
        sViewsWithIds.put(R.id.effect_guide, 2);
        sViewsWithIds.put(R.id.bottom_guideline, 3);
        sViewsWithIds.put(R.id.top_guideline, 4);
    }

    public long mDirtyFlags;

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    public EffectGuideBinding(DataBindingComponent bindingComponent, View root, Guideline guideline,
            ResizableRect rect, ConstraintLayout layout, Guideline guideline2, RelativeLayout relativeLayout) {
        super(bindingComponent, root, guideline, rect, layout, guideline2, relativeLayout);
    }

    public static EffectGuideBinding inflateBindings(DataBindingComponent bindingComponent, View root) {
          Object viewsWithIds = EffectGuideBinding.sViewsWithIds;
          // Five slots: the root in 0, wrapper_layout in 1, effect_guide in 2, bottom_guideline in
          // 3 and top_guideline in 4.
          Object[] objects = ViewDataBinding.mapBindings(bindingComponent, root, 5, null, EffectGuideBinding.sViewsWithIds);
          Guideline guideline = (Guideline) objects[3];
          ResizableRect rect = (ResizableRect) objects[2];
          ConstraintLayout layout = (ConstraintLayout) objects[0];
          Guideline guideline1 = (Guideline) objects[4];
          RelativeLayout layout1 = (RelativeLayout) objects[1];
          // The superclass takes bottom_guideline (slot 3) first, then effect_guide, the root,
          // top_guideline and wrapper_layout.
          EffectGuideBinding binding = new EffectGuideBinding(bindingComponent, root, guideline, rect, layout, guideline1, layout1);
          binding.mDirtyFlags = -1L;
          // Clears the tag mapBindings used to find the root, before the root is tagged with the
          // binding.
          layout.setTag(null);
          binding.setRootTag(root);
          binding.invalidateAll();
          return binding;
    }
}
