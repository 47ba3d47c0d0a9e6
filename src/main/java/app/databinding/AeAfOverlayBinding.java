/*
 * Wires an inflated overlay layout to typed fields: guidelines, two FaceGroupView instances, a
 * debug TextView, an Inclinometer, an ImageView, a background view, an AeAfView and five lazily
 * inflated view stubs. inflateBindings finds the views, wraps each stub in a ViewStubProxy that
 * points back to this binding, and schedules the first bind. No variables exist, so
 * executeBindings only clears mDirtyFlags and then runs the bindings of any stubs already
 * inflated. invalidateAll, hasPendingBindings and executeBindings share mDirtyFlags under this
 * object's lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewStubProxy;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.previewoverlay.aeaf.AeAfView;
import com.sec.android.app.camera.layer.previewoverlay.face.FaceGroupView;
import com.sec.android.app.camera.layer.previewoverlay.guideline.Inclinometer;
import android.view.ViewStub;
import androidx.databinding.ViewDataBinding;
import com.sec.android.app.camera.layer.previewoverlay.PreviewOverlayLayerView;

public final class AeAfOverlayBinding extends OverlayBaseBinding  {

    /**
     * Maps each view id to its slot in the array returned by mapBindings. Slot 0 is kept for the
     * tagged root, so these 16 ids fill slots 1 to 16, and the array is sized 17.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.quick_setting_indicator_guideline, 1);
        sViewsWithIds.put(R.id.top_guideline, 2);
        sViewsWithIds.put(R.id.bottom_guideline, 3);
        sViewsWithIds.put(R.id.shutter_area_guideline, 4);
        sViewsWithIds.put(R.id.debug_info, 5);
        sViewsWithIds.put(R.id.pet_face_group_view, 6);
        sViewsWithIds.put(R.id.face_group_view, 7);
        sViewsWithIds.put(R.id.grid_line_view_stub, 8);
        sViewsWithIds.put(R.id.guide_line_view_stub, 9);
        sViewsWithIds.put(R.id.frame_guide_view_stub, 10);
        sViewsWithIds.put(R.id.stereo_capture_inclinometer, 11);
        sViewsWithIds.put(R.id.multi_af_view_stub, 12);
        sViewsWithIds.put(R.id.palm_rect_view_stub, 13);
        sViewsWithIds.put(R.id.qrcode_rectangle, 14);
        sViewsWithIds.put(R.id.ae_af, 15);
        sViewsWithIds.put(R.id.full_screen_background, 16);
    }

    /**
     * Nonzero while a rebind is pending. invalidateAll, hasPendingBindings and executeBindings all
     * access it under this object's lock.
     */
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
        // Inflated view stubs carry their own bindings
        if (gridLineViewStub.getBinding() != null) {
            // getBinding returns null for a stub that is not yet inflated, and that stub is
            // skipped. executeBindingsOn runs the child binding's pending work now, so nested stub
            // content stays in step with this pass.
            executeBindingsOn(gridLineViewStub.getBinding());
        }
        if (guideLineViewStub.getBinding() != null) {
            executeBindingsOn(guideLineViewStub.getBinding());
        }
        if (frameGuideViewStub.getBinding() != null) {
            executeBindingsOn(frameGuideViewStub.getBinding());
        }
        if (multiAfViewStub.getBinding() != null) {
            executeBindingsOn(multiAfViewStub.getBinding());
        }
        if (palmRectViewStub.getBinding() != null) {
            executeBindingsOn(palmRectViewStub.getBinding());
        }
    }

    /**
     * Passes every view straight to OverlayBaseBinding in the same order, so argument positions
     * must match that superclass's parameters.
     */
    public AeAfOverlayBinding(DataBindingComponent bindingComponent, View root, AeAfView aeAfView,
            Guideline guideline, TextView textView, FaceGroupView faceGroupView, ViewStubProxy viewStub, View view,
            ViewStubProxy viewStub2, ViewStubProxy viewStub3, ViewStubProxy viewStub4, ViewStubProxy viewStub5,
            FaceGroupView faceGroupView2, ImageView imageView, Guideline guideline2, Inclinometer inclinometer,
            Guideline guideline3) {
        super(bindingComponent, root, aeAfView, guideline, textView, faceGroupView, viewStub, view, viewStub2,
                viewStub3, viewStub4, viewStub5, faceGroupView2, imageView, guideline2, inclinometer, guideline3);
    }

    /**
     * view must be the root of the inflated layout, because slot 0 of the mapped array is cast to
     * PreviewOverlayLayerView.
     */
    public static AeAfOverlayBinding inflateBindings(DataBindingComponent component, View view) {
                    Object viewsWithIds = AeAfOverlayBinding.sViewsWithIds;
                    // mapBindings walks the tree once and places each id-matched view in its slot.
                    // For example, ae_af lands in slot 15 and the root in slot 0.
                    Object[] bindings = ViewDataBinding.mapBindings(component, view, 17, null, AeAfOverlayBinding.sViewsWithIds);
                    AeAfView view1 = (AeAfView) bindings[15];
                    Guideline guideline = (Guideline) bindings[3];
                    TextView view2 = (TextView) bindings[5];
                    FaceGroupView view3 = (FaceGroupView) bindings[7];
                    ViewStub stub = (ViewStub) bindings[10];
                    // Slots 8, 9, 10, 12 and 13 hold ViewStub instances. Each stub is wrapped so
                    // the binding keeps a stable field while the stub itself is replaced by its
                    // layout on inflation.
                    ViewStubProxy proxy = new ViewStubProxy(stub);
                    View view4 = (View) bindings[16];
                    ViewStub stub1 = (ViewStub) bindings[8];
                    ViewStubProxy proxy1 = new ViewStubProxy(stub1);
                    ViewStub stub2 = (ViewStub) bindings[9];
                    ViewStubProxy proxy2 = new ViewStubProxy(stub2);
                    ViewStub stub3 = (ViewStub) bindings[12];
                    ViewStubProxy proxy3 = new ViewStubProxy(stub3);
                    ViewStub stub4 = (ViewStub) bindings[13];
                    ViewStubProxy proxy4 = new ViewStubProxy(stub4);
                    FaceGroupView view5 = (FaceGroupView) bindings[6];
                    ImageView view6 = (ImageView) bindings[14];
                    Guideline guideline1 = (Guideline) bindings[1];
                    Guideline guideline2 = (Guideline) bindings[4];
                    Inclinometer inclinometer = (Inclinometer) bindings[11];
                    Guideline guideline3 = (Guideline) bindings[2];
                    // Arguments follow the superclass parameter order, not slot order. For
                    // example, bindings[3], the bottom_guideline, is the second view argument, and
                    // bindings[2], the top_guideline, is the last.
                    AeAfOverlayBinding binding = new AeAfOverlayBinding(component, view, view1, guideline, view2, view3, proxy, view4, proxy1, proxy2,
                            proxy3, proxy4, view5, view6, guideline2, inclinometer, guideline3);
                    // Marks every bit dirty while the proxies and tags are wired. invalidateAll
                    // below then sets the flags to 1 and schedules the first bind.
                    binding.mDirtyFlags = -1L;
                    // Linking each proxy to this binding lets a later stub inflation create its
                    // child binding with this binding's component. That child binding is what
                    // executeBindings reaches through getBinding.
                    proxy.setContainingBinding(binding);
                    proxy1.setContainingBinding(binding);
                    proxy2.setContainingBinding(binding);
                    ((PreviewOverlayLayerView) bindings[0]).setTag(null);
                    proxy3.setContainingBinding(binding);
                    proxy4.setContainingBinding(binding);
                    // Stores this binding on the root view, so the data binding lookup from that
                    // root returns it.
                    binding.setRootTag(view);
                    binding.invalidateAll();
                    return binding;
    }
}
