/*
 * Binds the crop overlay layout. inflateBindings maps 14 view slots from the root, casts them and
 * passes views to the constructor by position. It then clears the tag on scanAnimationView, tags
 * the root with this binding and schedules the first rebind. No expressions are bound, so
 * executeBindings only resets the dirty flag that invalidateAll sets to 1.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.scananimation.ScanAnimationView;
import androidx.databinding.ViewDataBinding;

public final class CropBindingImpl extends CropBinding {

    // View ids mapped to their binding indices
    public static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 has no entry here and inflateBindings reads it as the ScanAnimationView; with ids
        // on slots 1 to 13 this needs 14 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.crop_main, 1);
        sViewsWithIds.put(R.id.shutter_area_guideline, 2);
        sViewsWithIds.put(R.id.quick_setting_indicator_guideline, 3);
        sViewsWithIds.put(R.id.crop_root_horizontal_layout, 4);
        sViewsWithIds.put(R.id.landscape_edit_button_layout, 5);
        sViewsWithIds.put(R.id.crop_root_reverse_landscape_layout, 6);
        sViewsWithIds.put(R.id.reverse_landscape_edit_button_layout, 7);
        sViewsWithIds.put(R.id.crop_root_layout, 8);
        sViewsWithIds.put(R.id.edit_button_layout, 9);
        sViewsWithIds.put(R.id.btn_layout, 10);
        sViewsWithIds.put(R.id.dummy_quick_view_button, 11);
        sViewsWithIds.put(R.id.animation_view, 12);
        sViewsWithIds.put(R.id.star_layout, 13);
    }

    /**
     * Zero until inflateBindings sets it; hasPendingBindings treats any nonzero value as pending
     * work.
     */
    public long mDirtyFlags;

    /**
     * Only forwards the views to CropBinding; the dirty flag and the first rebind are set up
     * afterwards by inflateBindings.
     */
    public CropBindingImpl(DataBindingComponent bindingComponent,
                            View root,
                            ImageView cropMain,
                                                ConstraintLayout mainCropOverlay,
                                                FrameLayout cropRootHorizontalLayout,
                                                FrameLayout landscapeEditButtonLayout,
                                                FrameLayout cropRootReverseLandscapeLayout,
                                                View dummyQuickView,
                                                ScanAnimationView animationView,
                                                Guideline shutterAreaGuideLine,
                                                Guideline quickSettingIndicatorGuideLine,
                                                FrameLayout starLayout
        ) {
        super(bindingComponent, root, cropMain, mainCropOverlay, cropRootHorizontalLayout, landscapeEditButtonLayout, cropRootReverseLandscapeLayout, dummyQuickView, animationView, shutterAreaGuideLine, quickSettingIndicatorGuideLine, starLayout
        );
    }

    /**
     * The flag is written under the same monitor that hasPendingBindings and executeBindings lock,
     * and the rebind request follows outside the lock.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true for every variableId and keeps nothing.
     */
    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * No fields are observed, so a change notification never requests a rebind.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Resetting the flag to 0 is the whole pass; hasPendingBindings reports false until the next
     * invalidateAll.
     */
    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    public static CropBindingImpl inflateBindings(DataBindingComponent component, View view) {
                    Object viewsWithIds = CropBindingImpl.sViewsWithIds;
                    // 14 slots for indices 0 to 13; a slot whose view is not under view stays
                    // null, and its cast then yields null instead of throwing.
                    Object[] bindings = ViewDataBinding.mapBindings(component, view, 14, null, CropBindingImpl.sViewsWithIds);
                    ImageView view1 = (ImageView) bindings[12];
                    ConstraintLayout layout = (ConstraintLayout) bindings[10];
                    ConstraintLayout layout1 = (ConstraintLayout) bindings[1];
                    FrameLayout layout2 = (FrameLayout) bindings[4];
                    FrameLayout layout3 = (FrameLayout) bindings[8];
                    FrameLayout layout4 = (FrameLayout) bindings[6];
                    View view2 = (View) bindings[11];
                    ConstraintLayout layout5 = (ConstraintLayout) bindings[9];
                    ConstraintLayout layout6 = (ConstraintLayout) bindings[5];
                    // Slot 0 is cast to ScanAnimationView and reaches the constructor as
                    // animationView.
                    ScanAnimationView view3 = (ScanAnimationView) bindings[0];
                    Guideline guideline = (Guideline) bindings[3];
                    ConstraintLayout layout7 = (ConstraintLayout) bindings[7];
                    Guideline guideline1 = (Guideline) bindings[2];
                    FrameLayout layout8 = (FrameLayout) bindings[13];
                    // Arguments follow parameter order: slot 12 becomes cropMain, slot 1
                    // mainCropOverlay, slot 2 shutterAreaGuideLine, slot 3
                    // quickSettingIndicatorGuideLine and slot 13 starLayout, matching the id map
                    // for those entries.
                    CropBindingImpl binding = new CropBindingImpl(component, view, view1, layout1, layout2, layout3, layout4, view2, view3,
                            guideline1, guideline, layout8);
                    // All bits set, then narrowed to 1 by invalidateAll below.
                    binding.mDirtyFlags = -1L;
                    // Clears the tag mapBindings used to find this view.
                    binding.scanAnimationView.setTag(null);
                    // Attaches the binding to the root view so it can be fetched from the view
                    // later.
                    binding.setRootTag(view);
                    // Ends with mDirtyFlags at 1 and a rebind scheduled, so the first
                    // executeBindings clears it.
                    binding.invalidateAll();
                    return binding;
    }
}
