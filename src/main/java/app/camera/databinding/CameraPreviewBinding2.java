/*
 * Binds a camera preview layout whose views are passed in ready-made, and accepts one variable,
 * the photo presenter, under id 3. No view is updated from data: executeBindings only clears
 * dirtyFlags, and onFieldChange reports no change. viewIndexMap records the slot each view id
 * takes in a mapped bindings array, and is filled once when the class loads.
 */
package app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;

import com.airbnb.lottie.LottieAnimationView;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.shootingmode.common.britelio.BriteLioView;
import com.sec.android.app.camera.shootingmode.common.evnefen.IntelligentView;
import com.sec.android.app.camera.shootingmode.common.welnelin.WelneLinView;
import com.sec.android.app.camera.shootingmode.photo.PhotoContract;
import com.sec.android.app.camera.shootingmode.photo.zoommapui.ZoomMapView;

public final class CameraPreviewBinding2 extends CameraPreviewBaseBinding {
    // View ids and their index in the bindings array
    public static final SparseIntArray viewIndexMap = new SparseIntArray();
    /**
     * Pending-rebind bits, guarded by this object's lock. invalidateAll writes 2 and
     * executeBindings writes 0, so any nonzero value means a rebind is due.
     */
    public long dirtyFlags;

    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // This is an assignment, not an OR, so any earlier bits are replaced by 2.
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 3 is the only id accepted. The presenter is stored without setting a dirty bit or
        // requesting a rebind, because executeBindings never reads it. A value of another type
        // under id 3 throws ClassCastException, while null is stored as is.
        if (3 == variableId) {
            presenter = (PhotoContract.Presenter) variable;
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * dirtyFlags keeps its default of 0 and invalidateAll is not called, so hasPendingBindings
     * returns false until something invalidates the binding.
     */
    public CameraPreviewBinding2(DataBindingComponent bindingComponent, View root, ImageView stereoRotationImage, ImageView bodyOffView,
            Guideline quickSettingIndicatorGuideline, BriteLioView briteLioButton, IntelligentView intelligentView, TextView stereoRotationText,
            WelneLinView welneLin, Guideline topGuideline, Guideline previewTopGuideline, ConstraintLayout beautyOffView,
            Guideline bottomGuideline, LottieAnimationView lowPerformanceSavingToast, LinearLayout stereoRotationLayout, TextView lowPerformanceSavingText,
            Guideline shutterAreaGuideline, ZoomMapView zoomMap) {
        super(bindingComponent, root, stereoRotationImage, bodyOffView, quickSettingIndicatorGuideline, briteLioButton, intelligentView, stereoRotationText, welneLin,
                topGuideline, previewTopGuideline, beautyOffView, bottomGuideline, lowPerformanceSavingToast, stereoRotationLayout, lowPerformanceSavingText, shutterAreaGuideline, zoomMap);
    }

    static {
        // Slots run from 1 to 15 and slot 0 is left for the root, so a bindings array built with
        // this map needs at least 16 entries.
        viewIndexMap.put(R.id.quick_setting_indicator_guideline, 1);
        viewIndexMap.put(R.id.top_guideline, 2);
        viewIndexMap.put(R.id.preview_top_guideline, 3);
        viewIndexMap.put(R.id.bottom_guideline, 4);
        viewIndexMap.put(R.id.shutter_area_guideline, 5);
        viewIndexMap.put(R.id.stereo_rotation_text, 6);
        viewIndexMap.put(R.id.stereo_rotation_layout, 7);
        viewIndexMap.put(R.id.stereo_rotation_image, 8);
        viewIndexMap.put(R.id.zoom_map, 9);
        viewIndexMap.put(R.id.low_performance_saving_toast, 10);
        viewIndexMap.put(R.id.focus_enhancer_button, 11);
        viewIndexMap.put(R.id.body_off_view, 12);
        viewIndexMap.put(R.id.beauty_off_view, 13);
        viewIndexMap.put(R.id.night_screen_flash, 14);
        viewIndexMap.put(R.id.intelligent_view, 15);
    }
}
