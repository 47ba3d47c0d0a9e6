/*
 * Binding for the camera preview overlay. Its many views, among them guidelines, two
 * FaceGroupViews, an AeAfView, an Inclinometer and three view stubs, are supplied by the caller
 * and passed to PreviewOverlayBase. Unlike the simpler bindings, it forwards execution:
 * executeBindings clears its own flag and then runs the bindings of whichever of the three stubs
 * have been inflated. invalidateAll marks it dirty and asks for a rebind, which leads back into
 * executeBindings. The id table maps twenty ids to slots 1 to 20.
 */
package app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.layer.previewoverlay.PreviewOverlayLayerView;
import com.sec.android.app.camera.layer.previewoverlay.aeaf.AeAfView;
import com.sec.android.app.camera.layer.previewoverlay.face.FaceGroupView;
import com.sec.android.app.camera.layer.previewoverlay.guideline.Inclinometer;

public final class PreviewOverlayBinding extends PreviewOverlayBase {
    public long mDirtyFlags;
    /**
     * Slots follow declaration order; the view stubs sit at 14 (guide_line_view_stub), 16
     * (multi_af_view_stub) and 17 (palm_rect_view_stub).
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    @Override
    public final void executeBindings() {
        // The lock covers only the flag reset; the nested bindings below run after it is released.
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
        // A stub's binding is null until the stub is inflated, so stubs not yet shown are skipped,
        // while an inflated stub's binding is executed now along with this one.
        if (this.guideLineViewStub.getBinding() != null) {
            ViewDataBinding.executeBindingsOn(this.guideLineViewStub.getBinding());
        }
        if (this.multiAfViewStub.getBinding() != null) {
            ViewDataBinding.executeBindingsOn(this.multiAfViewStub.getBinding());
        }
        if (this.palmRectViewStub.getBinding() != null) {
            ViewDataBinding.executeBindingsOn(this.palmRectViewStub.getBinding());
        }
        return;
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Only this binding's flag is read; whether an inflated stub's binding has pending
            // work is not checked here.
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
        // requestRebind schedules executeBindings rather than running it inline, so several
        // invalidations before the next pass collapse into one.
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
        PreviewOverlayBinding.sViewsWithIds.put(AppResources.id.quick_setting_indicator_guideline, 1);
        PreviewOverlayBinding.sViewsWithIds.put(AppResources.id.top_guideline, 2);
        PreviewOverlayBinding.sViewsWithIds.put(AppResources.id.bottom_guideline, 3);
        PreviewOverlayBinding.sViewsWithIds.put(AppResources.id.shutter_area_guideline, 4);
        PreviewOverlayBinding.sViewsWithIds.put(AppResources.id.top_guideline_vertical, 5);
        PreviewOverlayBinding.sViewsWithIds.put(AppResources.id.bottom_guideline_vertical, 6);
        PreviewOverlayBinding.sViewsWithIds.put(AppResources.id.key_screen_start_guideline, 7);
        PreviewOverlayBinding.sViewsWithIds.put(AppResources.id.key_screen_end_guideline, 8);
        PreviewOverlayBinding.sViewsWithIds.put(AppResources.id.key_screen_start_guideline_horizontal, 9);
        PreviewOverlayBinding.sViewsWithIds.put(AppResources.id.key_screen_end_guideline_horizontal, 10);
        PreviewOverlayBinding.sViewsWithIds.put(AppResources.id.debug_info, 11);
        PreviewOverlayBinding.sViewsWithIds.put(AppResources.id.pet_face_group_view, 12);
        PreviewOverlayBinding.sViewsWithIds.put(AppResources.id.face_group_view, 13);
        PreviewOverlayBinding.sViewsWithIds.put(AppResources.id.guide_line_view_stub, 14);
        PreviewOverlayBinding.sViewsWithIds.put(AppResources.id.stereo_capture_inclinometer, 15);
        PreviewOverlayBinding.sViewsWithIds.put(AppResources.id.multi_af_view_stub, 16);
        PreviewOverlayBinding.sViewsWithIds.put(AppResources.id.palm_rect_view_stub, 17);
        PreviewOverlayBinding.sViewsWithIds.put(AppResources.id.qrcode_rectangle, 18);
        PreviewOverlayBinding.sViewsWithIds.put(AppResources.id.ae_af, 19);
        PreviewOverlayBinding.sViewsWithIds.put(AppResources.id.full_screen_background, 20);
    }

    /**
     * Twenty views are passed through in this order, and the base decides which field each one
     * becomes.
     */
    public PreviewOverlayBinding(DataBindingComponent bindingComponent, View root, AeAfView aeAfViewRef, Guideline guidelineRef, Guideline guidelineRef2, TextView textViewRef, FaceGroupView faceGroupViewRef, View viewRef, ViewStubProxy viewStubProxyRef, Guideline guidelineRef3, Guideline guidelineRef4, Guideline guidelineRef5, Guideline guidelineRef6, ViewStubProxy viewStubProxyRef2, ViewStubProxy viewStubProxyRef3, FaceGroupView faceGroupViewRef2, PreviewOverlayLayerView previewOverlayLayerViewRef, ImageView imageViewRef, Guideline guidelineRef7, Inclinometer inclinometerRef, Guideline guidelineRef8, Guideline guidelineRef9) {
        super(bindingComponent, root, aeAfViewRef, guidelineRef, guidelineRef2, textViewRef, faceGroupViewRef, viewRef, viewStubProxyRef, guidelineRef3, guidelineRef4, guidelineRef5, guidelineRef6, viewStubProxyRef2, viewStubProxyRef3, faceGroupViewRef2, previewOverlayLayerViewRef, imageViewRef, guidelineRef7, inclinometerRef, guidelineRef8, guidelineRef9);
        return;
    }
}
