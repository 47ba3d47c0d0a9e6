/*
 * Wires a manual-mode tips layout into ManualTipsBinding, with no variables or expressions. The
 * public constructor only forwards views. inflateBindings does the work: it maps the view tree to
 * slots by id, hands the views to that constructor, clears the root's binding tag and schedules
 * the first pass. That pass only clears the flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.R;
import androidx.databinding.ViewDataBinding;
public final class ManualTipsBindingImpl extends ManualTipsBinding {

    /**
     * Slot 0 is absent because mapBindings places the root ConstraintLayout there from its binding
     * tag.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.top_guideline, 1);
        sViewsWithIds.put(R.id.bottom_guideline, 2);
        sViewsWithIds.put(R.id.shutter_area_guideline, 3);
        sViewsWithIds.put(R.id.manual_option_area, 4);
        sViewsWithIds.put(R.id.exposure_monitor_area, 5);
        sViewsWithIds.put(R.id.tips_body, 6);
        sViewsWithIds.put(R.id.tips_body_wrapper, 7);
        sViewsWithIds.put(R.id.tips_close_button, 8);
        sViewsWithIds.put(R.id.tips_title, 9);
        sViewsWithIds.put(R.id.tips_description, 10);
    }

    public ManualTipsBindingImpl(DataBindingComponent bindingComponent, View root, Guideline bottomGuideline,
            View ralvoDorArea, View manualOptionArea, View manualTipsView, Guideline shutterAreaGuideline,
            ConstraintLayout tipsBody, ConstraintLayout tipsBodyWrapper, ImageButton tipsCloseButton,
            TextView tipsDescription, TextView tipsTitle, Guideline topGuideline) {
        super(bindingComponent, root, bottomGuideline, ralvoDorArea, manualOptionArea, manualTipsView,
                shutterAreaGuideline, tipsBody, tipsBodyWrapper, tipsCloseButton, tipsDescription, tipsTitle,
                topGuideline);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags;

    public static ManualTipsBindingImpl inflateBindings(DataBindingComponent component, View view) {
          // The array length of 11 matches slots 0 to 10 in sViewsWithIds.
          Object[] bindings = ViewDataBinding.mapBindings(component, view, 11, (ViewDataBinding.IncludedLayouts) null, ManualTipsBindingImpl.sViewsWithIds);
          // Arguments follow the constructor's parameter order, not slot order: the guideline in
          // slot 2 is the first view argument and the one in slot 1 the last.
          ManualTipsBindingImpl binding = new ManualTipsBindingImpl(component, view, // 11
                (Guideline) bindings[2],
                (View) bindings[5],
                null,
                (View) bindings[4],
                (Guideline) bindings[3],
                (ConstraintLayout) bindings[6],
                (ConstraintLayout) bindings[7],
                (ImageButton) bindings[8],
                (TextView) bindings[10],
                (TextView) bindings[9],
                (Guideline) bindings[1]);
          // Overwritten by invalidateAll three lines later; either nonzero value makes
          // hasPendingBindings true.
          binding.mDirtyFlags = -1L;
          ((ConstraintLayout) bindings[0]).setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
    }
}
