/*
 * Forwards a scan screen's views, supplied by the caller, to ScanBinding: guidelines, a toolbar, a
 * shutter animation, buttons, an indicator and an IntelligentView. Unlike the other bindings here,
 * setVariable accepts one variable, id 3, and stores it as a ScanContract.Presenter in mPresenter;
 * every other id is refused. mDirtyFlags starts at 0, invalidateAll sets bit 0x2 and requests a
 * rebind, and executeBindings clears the flags without reading mPresenter.
 */
package app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;

import com.airbnb.lottie.LottieAnimationView;
import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.shootingmode.common.evnefen.IntelligentView;
import com.sec.android.app.camera.shootingmode.scan.DoneButton;
import com.sec.android.app.camera.shootingmode.scan.GalleryButton;
import com.sec.android.app.camera.shootingmode.scan.ScanContract;
import com.sec.android.app.camera.shootingmode.scan.ScanSelectIndicator;
import com.sec.android.app.camera.shootingmode.scan.ScanZoomButton;
import com.sec.android.app.camera.shootingmode.scan.quickview.ScanQuickViewButtonView;

public final class ScanModeBinding extends ScanBinding {

    /**
     * Maps fifteen layout ids to slots 1 to 15.
     */
    public static final SparseIntArray sViewsWithIds;

    public long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(AppResources.id.quick_setting_indicator_guideline, 1);
        sViewsWithIds.put(AppResources.id.top_guideline, 2);
        sViewsWithIds.put(AppResources.id.bottom_guideline, 3);
        sViewsWithIds.put(AppResources.id.shutter_area_guideline, 4);
        sViewsWithIds.put(AppResources.id.navigation_bar_guideline, 5);
        sViewsWithIds.put(AppResources.id.toolbar, 6);
        sViewsWithIds.put(AppResources.id.shutter_stroke, 7);
        sViewsWithIds.put(AppResources.id.shooting_mode_list_area, 8);
        sViewsWithIds.put(AppResources.id.animation_thumbnail_view, 9);
        sViewsWithIds.put(AppResources.id.zoom_button, 10);
        sViewsWithIds.put(AppResources.id.gallery_button, 11);
        sViewsWithIds.put(AppResources.id.quick_view_button, 12);
        sViewsWithIds.put(AppResources.id.done_button, 13);
        sViewsWithIds.put(AppResources.id.intelligent_view, 14);
        sViewsWithIds.put(AppResources.id.select_indicator, 15);
    }

    /**
     * Four Guideline parameters sit apart in the list, so swapping two of them still compiles;
     * match the base's order.
     */
    public ScanModeBinding(DataBindingComponent bindingComponent, View root, ImageView animationThumbnailView,
            Guideline bottomGuideline, DoneButton doneButton, GalleryButton galleryButton,
            IntelligentView intelligentView, Guideline navigationBarGuideline, ScanQuickViewButtonView quickViewButton,
            ScanSelectIndicator selectIndicator, ConstraintLayout shootingModeListArea, Guideline shutterAreaGuideline,
            LottieAnimationView shutterStroke, Toolbar toolbar, Guideline topGuideline, ScanZoomButton zoomButton) {
        super(bindingComponent, root, animationThumbnailView, bottomGuideline, doneButton, galleryButton,
                intelligentView, navigationBarGuideline, quickViewButton, selectIndicator, shootingModeListArea,
                shutterAreaGuideline, shutterStroke, toolbar, topGuideline, zoomButton);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets bit 0x2, where the other bindings here use 0x1; any nonzero value still makes
            // hasPendingBindings true.
            mDirtyFlags = 0x2L;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 3 is accepted. The cast throws ClassCastException if the object is not a
        // ScanContract.Presenter, and null is stored as is.
        if (3 == variableId) {
            // Storing the presenter neither changes mDirtyFlags nor calls requestRebind, so this
            // call schedules no rebind on its own.
            this.mPresenter = (ScanContract.Presenter) variable;
        }
        else {
            // Any other id returns false, telling the caller the variable does not belong to this
            // binding.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every field.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Clears all bits; mPresenter is not read, so the pass leaves the views unchanged.
            mDirtyFlags = 0;
        }
    }
}
