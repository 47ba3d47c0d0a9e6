/*
 * Binding for the popup_adding_filters_button_guide layout, which the static inflate builds by
 * inflating the layout, mapping its views by id and calling the constructor. The GuidelineBinding
 * base receives four guidelines and a description text view. As in the other bindings, the only
 * state is one dirty flag that invalidateAll sets and executeBindings clears.
 */
package app.camera.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.R;

public final class TopBottomGuidelineBinding extends GuidelineBinding {
    public long mDirtyFlags;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
        return;
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags == 0) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
        return;
    }

    @Override
    public final boolean onFieldChange(int i, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int i, Object obj) {
        return true;
    }

    static {
        TopBottomGuidelineBinding.sViewsWithIds.put(AppResources.id.top_guideline, 1);
        TopBottomGuidelineBinding.sViewsWithIds.put(AppResources.id.bottom_guideline, 2);
        TopBottomGuidelineBinding.sViewsWithIds.put(AppResources.id.shutter_area_center_guideline, 3);
        TopBottomGuidelineBinding.sViewsWithIds.put(AppResources.id.top_guideline_vertical, 4);
        TopBottomGuidelineBinding.sViewsWithIds.put(AppResources.id.bottom_guideline_vertical, 5);
        TopBottomGuidelineBinding.sViewsWithIds.put(AppResources.id.description, 6);
    }

    public TopBottomGuidelineBinding(DataBindingComponent bindingComponent, View root, Guideline guidelineRef, Guideline guidelineRef2, TextView textViewRef, Guideline guidelineRef3, Guideline guidelineRef4) {
        super(bindingComponent, root, guidelineRef, guidelineRef2, textViewRef, guidelineRef3, guidelineRef4);
        return;
    }

    /**
     * Inflates popup_adding_filters_button_guide and binds it (no mapper case binds that layout,
     * so DataBindingUtil.inflate gives null). The base takes its views in the order of their
     * fields' names: bottom_guideline, bottom_guideline_vertical, description, top_guideline,
     * top_guideline_vertical (shutter_area_center_guideline has a slot and no field).
     */
    public static TopBottomGuidelineBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent,
            DataBindingComponent component) {
        // The view is inflated against parent for its layout params but left unattached, then
        // added by hand only when asked; parent must be non-null when attachToParent is true.
        View view = inflater.inflate(R.layout.popup_adding_filters_button_guide, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // Seven slots: slot 0 plus the six ids in the table, which fill 1 to 6. For example,
        // views[2] is bottom_guideline and views[6] is the description text.
        Object[] views = mapBindings(component, view, 7, null, sViewsWithIds);
        TopBottomGuidelineBinding binding = new TopBottomGuidelineBinding(component, view, (Guideline) views[2],
                (Guideline) views[5], (TextView) views[6], (Guideline) views[1], (Guideline) views[4]);
        // All flags are set, so the new binding is dirty from the start.
        binding.mDirtyFlags = -1L;
        // Links the root view to this binding so the binding can be looked up from the view later.
        binding.setRootTag(view);
        // Sets the flag to 1 and schedules the first executeBindings; until that runs,
        // hasPendingBindings returns true.
        binding.invalidateAll();
        return binding;
    }
}
