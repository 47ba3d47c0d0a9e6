/*
 * Concrete binding for the document scan mode layout. inflateBindings maps twenty-one id-listed
 * views plus the root into a 22-slot array, casts each to its widget type and hands them to
 * ScanModeBase. Variable id 3 carries the scan presenter and is passed to setPresenter. Because no
 * expressions are bound, executeBindings only clears mDirtyFlags, which invalidateAll sets to 0x2
 * before requesting a rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;

import com.airbnb.lottie.LottieAnimationView;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.shootingmode.common.evnefen.IntelligentView;
import com.sec.android.app.camera.shootingmode.scan.DoneButton;
import com.sec.android.app.camera.shootingmode.scan.GalleryButton;
import com.sec.android.app.camera.shootingmode.scan.PageRotationGuide;
import com.sec.android.app.camera.shootingmode.scan.ScanCenterButton;
import com.sec.android.app.camera.shootingmode.scan.ScanContract;
import com.sec.android.app.camera.shootingmode.scan.ScanSelectIndicator;
import com.sec.android.app.camera.shootingmode.scan.ScanZoomButton;
import com.sec.android.app.camera.shootingmode.scan.quickview.ScanQuickViewButtonView;
import androidx.databinding.ViewDataBinding;

public final class ScanModeBinding extends ScanModeBase {

    /**
     * Maps each view id to its slot in the array from mapBindings; slot 0 is the root
     * ConstraintLayout and has no entry here. Slot numbers must stay unique and below 22, the size
     * passed to mapBindings.
     */
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.quick_setting_indicator_guideline, 1);
        sViewsWithIds.put(R.id.top_guideline, 2);
        sViewsWithIds.put(R.id.bottom_guideline, 3);
        sViewsWithIds.put(R.id.shutter_area_guideline, 4);
        sViewsWithIds.put(R.id.navigation_bar_guideline, 5);
        sViewsWithIds.put(R.id.toolbar, 6);
        sViewsWithIds.put(R.id.scan_button_group, 7);
        sViewsWithIds.put(R.id.shutter_stroke, 8);
        sViewsWithIds.put(R.id.scan_center_button, 9);
        sViewsWithIds.put(R.id.quick_view_button, 10);
        sViewsWithIds.put(R.id.done_button, 11);
        sViewsWithIds.put(R.id.animation_thumbnail_view, 12);
        sViewsWithIds.put(R.id.zoom_button, 13);
        sViewsWithIds.put(R.id.gallery_button, 14);
        sViewsWithIds.put(R.id.intelligent_view, 15);
        sViewsWithIds.put(R.id.select_indicator, 16);
        sViewsWithIds.put(R.id.scan_page_divider, 17);
        sViewsWithIds.put(R.id.scan_page_number_first, 18);
        sViewsWithIds.put(R.id.scan_page_number_second, 19);
        sViewsWithIds.put(R.id.swap_page, 20);
        sViewsWithIds.put(R.id.page_rotation_guide, 21);
    }

    public ScanModeBinding(DataBindingComponent component, View view, Guideline bottomGuideline, DoneButton doneButton, GalleryButton galleryButton, IntelligentView intelligentView, PageRotationGuide pageRotationGuide, Guideline quickSettingIndicatorGuideline, ScanQuickViewButtonView quickViewButton, ScanCenterButton scanCenterButton, ImageView scanPageDivider, ImageView scanPageNumberFirst, ImageView scanPageNumberSecond, ScanSelectIndicator selectIndicator, ConstraintLayout shutterArea, Guideline shutterAreaGuideline, LottieAnimationView shutterStroke, ImageView swapPage, Toolbar toolbar, Guideline topGuideline, ScanZoomButton zoomButton) {
        super(component, view, bottomGuideline, doneButton, galleryButton, intelligentView, pageRotationGuide, quickSettingIndicatorGuideline, quickViewButton, scanCenterButton, scanPageDivider, scanPageNumberFirst, scanPageNumberSecond, selectIndicator, shutterArea, shutterAreaGuideline, shutterStroke, swapPage, toolbar, topGuideline, zoomButton);
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Resets the flags under the lock so that hasPendingBindings returns false until the
            // next invalidation.
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value keeps hasPendingBindings true until executeBindings resets it;
            // requestRebind schedules that call.
            this.mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 3 is accepted, and the value must be a ScanContract.Presenter or the cast
        // throws. Every other id returns false.
        boolean variableSet = true;
        switch(variableId) {
            case 3:
                setPresenter((ScanContract.Presenter) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static ScanModeBinding inflateBindings(DataBindingComponent dataBindingComponent, View view) {
                            Object viewsWithIds = ScanModeBinding.sViewsWithIds;
                            // 22 slots: the root at index 0 plus ids 1 to 21. Each cast below
                            // requires the view at that slot to have the named type.
                            Object[] bindings = ViewDataBinding.mapBindings(dataBindingComponent, view, 22, null, ScanModeBinding.sViewsWithIds);
                            ImageView view1 = (ImageView) bindings[12];
                            Guideline guideline = (Guideline) bindings[3];
                            DoneButton button = (DoneButton) bindings[11];
                            GalleryButton button1 = (GalleryButton) bindings[14];
                            IntelligentView view2 = (IntelligentView) bindings[15];
                            Guideline guideline1 = (Guideline) bindings[5];
                            PageRotationGuide guide = (PageRotationGuide) bindings[21];
                            Guideline guideline2 = (Guideline) bindings[1];
                            ScanQuickViewButtonView view3 = (ScanQuickViewButtonView) bindings[10];
                            ConstraintLayout layout = (ConstraintLayout) bindings[7];
                            ScanCenterButton button2 = (ScanCenterButton) bindings[9];
                            ImageView view4 = (ImageView) bindings[17];
                            ImageView view5 = (ImageView) bindings[18];
                            ImageView view6 = (ImageView) bindings[19];
                            ScanSelectIndicator indicator = (ScanSelectIndicator) bindings[16];
                            ConstraintLayout layout1 = (ConstraintLayout) bindings[0];
                            Guideline guideline3 = (Guideline) bindings[4];
                            LottieAnimationView view7 = (LottieAnimationView) bindings[8];
                            ImageView view8 = (ImageView) bindings[20];
                            Toolbar toolbar = (Toolbar) bindings[6];
                            Guideline guideline4 = (Guideline) bindings[2];
                            ScanZoomButton button3 = (ScanZoomButton) bindings[13];
                            // Arguments follow the constructor's parameter order, which is
                            // alphabetical by name, not slot order. For example, bottom_guideline
                            // from slot 3 comes first and zoom_button from slot 13 last.
                            ScanModeBinding binding = new ScanModeBinding(dataBindingComponent, view, guideline, button, button1, view2, guide, guideline2,
                                    view3, button2, view4, view5, view6, indicator, layout1, guideline3, view7, view8,
                                    toolbar, guideline4, button3);
                            // Set to -1 first; invalidateAll below replaces it with 0x2 and
                            // requests the first rebind.
                            binding.mDirtyFlags = -1L;
                            // rootLayout is inherited from ScanModeBase. Its tag is cleared before
                            // setRootTag links the root view to this binding.
                            binding.rootLayout.setTag(null);
                            binding.setRootTag(view);
                            binding.invalidateAll();
                            return binding;
    }
}
