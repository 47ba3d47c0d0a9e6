/*
 * Concrete binding for a crop screen layout that hands the root and ten child views to
 * CropLayoutBase and keeps one dirty-flag word. invalidateAll marks the word dirty and asks the
 * library for a rebind. hasPendingBindings reports whether the word is still nonzero.
 * executeBindings only clears the word and writes nothing to any view, so a full cycle leaves the
 * layout unchanged. viewIdMap is a static table from layout id to slot number, filled once when
 * the class loads.
 */
package app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.layer.scananimation.ScanAnimationView;

public final class CropLayoutBinding extends CropLayoutBase {
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    /**
     * Every view goes to the base in the order received. The FrameLayout arguments share a type,
     * so swapping two of them still compiles and stores the wrong layout. Nothing here clears view
     * tags, sets the root tag or calls invalidateAll. mDirtyFlags therefore starts at 0, and
     * hasPendingBindings returns false until invalidateAll is first called.
     */
    public CropLayoutBinding(DataBindingComponent bindingComponent, View root,
        ImageView cropMain, ConstraintLayout cropRootLayout, FrameLayout cropRootHorizontalLayout, FrameLayout landscapeEditButtonLayout,
        FrameLayout cropRootReverseLandscapeLayout, View dummyQuickViewButton, final ScanAnimationView animationView, Guideline shutterAreaGuideline,
        Guideline quickSettingIndicatorGuideline, FrameLayout starLayout) {
        super(bindingComponent, root, cropMain,
                cropRootLayout, cropRootHorizontalLayout, landscapeEditButtonLayout, cropRootReverseLandscapeLayout,
                dummyQuickViewButton, animationView, shutterAreaGuideline, quickSettingIndicatorGuideline, starLayout);
    }

    @Override
    public void invalidateAll() {
        // The write uses this object's monitor, the same lock that hasPendingBindings and
        // executeBindings take, so each of the three sees the others' updates.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // 0x1 is the only value this class ever writes; any nonzero value counts as pending.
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
    public boolean setVariable(int variableId, Object variable)  {
        // Returns true for any variableId and keeps nothing, so callers see every variable as
        // accepted.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never leads to a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the word is the whole binding pass; hasPendingBindings then returns false
            // until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags;

    static {
        // Values are slot numbers 1 to 13, one per layout id with no repeats. In the library's
        // mapBindings, such a table puts the view with a given id at that index of the result
        // array.
        viewIdMap.put(AppResources.id.crop_main, 1);
        viewIdMap.put(AppResources.id.shutter_area_guideline, 2);
        viewIdMap.put(AppResources.id.quick_setting_indicator_guideline, 3);
        viewIdMap.put(AppResources.id.crop_root_horizontal_layout, 4);
        viewIdMap.put(AppResources.id.landscape_edit_button_layout, 5);
        viewIdMap.put(AppResources.id.crop_root_reverse_landscape_layout, 6);
        viewIdMap.put(AppResources.id.reverse_landscape_edit_button_layout, 7);
        viewIdMap.put(AppResources.id.crop_root_layout, 8);
        viewIdMap.put(AppResources.id.edit_button_layout, 9);
        viewIdMap.put(AppResources.id.btn_layout, 10);
        viewIdMap.put(AppResources.id.dummy_quick_view_button, 11);
        viewIdMap.put(AppResources.id.animation_view, 12);
        viewIdMap.put(AppResources.id.star_layout, 13);
    }

}
