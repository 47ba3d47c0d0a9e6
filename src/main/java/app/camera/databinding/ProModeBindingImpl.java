/*
 * Binds the pro-lite shooting mode layout and forwards rebinds to a binding that may later be
 * inflated from its stub. The public constructor maps the tree into fourteen slots. The private
 * constructor casts chosen slots into the typed views, wraps slot 9 in a ViewStubProxy, registers
 * this binding on dralaTiaContainerStub, tags the root and invalidates. executeBindings clears the
 * flag and, once the stub has produced its own binding, runs that binding's pending work too, so
 * the child stays in step with this one.
 */
package app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.shootingmode.pro.manualsetting.quatavik.QuataVikView;
import com.sec.android.app.camera.shootingmode.pro.tips.ProTipsButton;
import com.sec.android.app.camera.shootingmode.pro.widget.DisplayOffButton;

public final class ProModeBindingImpl extends ProModeBinding  {

    /**
     * Thirteen ids take slots 1 to 13. Slot 0 is the root, which makes fourteen slots in all, the
     * count given to mapBindings.
     */
    public static final SparseIntArray VIEW_ID_MAP = new SparseIntArray();

    static {
        VIEW_ID_MAP.put(AppResources.id.bottom_guideline, 1);
        VIEW_ID_MAP.put(AppResources.id.key_screen_top_guideline, 2);
        VIEW_ID_MAP.put(AppResources.id.top_guideline, 3);
        VIEW_ID_MAP.put(AppResources.id.key_screen_bottom_guideline, 4);
        VIEW_ID_MAP.put(AppResources.id.key_screen_start_guideline, 5);
        VIEW_ID_MAP.put(AppResources.id.key_screen_end_guideline, 6);
        VIEW_ID_MAP.put(AppResources.id.collapsed_panel, 7);
        VIEW_ID_MAP.put(AppResources.id.bottom_area, 8);
        VIEW_ID_MAP.put(AppResources.id.pro_lite_slider_container_stub, 9);
        VIEW_ID_MAP.put(AppResources.id.display_off_button, 10);
        VIEW_ID_MAP.put(AppResources.id.low_performance_saving_toast, 11);
        VIEW_ID_MAP.put(AppResources.id.shutter_area_center_guideline, 12);
        VIEW_ID_MAP.put(AppResources.id.tips_button, 13);
    }

    /**
     * Set to all ones by the private constructor before invalidateAll narrows it to 1. A value of
     * 0 means nothing is pending.
     */
    public long mDirtyFlags;

    /**
     * Binds an inflated shooting_mode_pro_lite tree: the root and the thirteen views of VIEW_ID_MAP
     * fill fourteen slots, and the slider stub is wrapped so that its handle outlives the inflation.
     */
    public ProModeBindingImpl(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 14, null, VIEW_ID_MAP));
    }

    private ProModeBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        // The slots read are: 8 for the bottom area, 1 for the bottom guideline, 7
        // (collapsed_panel) cast to QuataVikView, 10 for the display-off button, 11 for the toast,
        // 9 wrapped as the stub, 0 for the root layout, 13 for the tips button and 3 for the top
        // guideline.
        this(component, root, (ConstraintLayout) bindings[8], (Guideline) bindings[1], (QuataVikView) bindings[7],
                (DisplayOffButton) bindings[10], (TextView) bindings[11],
                new ViewStubProxy((ViewStub) bindings[9]), (ConstraintLayout) bindings[0],
                (ProTipsButton) bindings[13], (Guideline) bindings[3]);
        // Marks every bit dirty until invalidateAll below sets it to 1.
        mDirtyFlags = -1L;
        // Gives the proxy this binding as its container, which the proxy uses to bind the view the
        // stub inflates. getBinding stays null until the stub has been inflated.
        dralaTiaContainerStub.setContainingBinding(this);
        // Clears the layout tag that mapBindings read from the root layout.
        rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * This overload takes views that are already resolved and only forwards them. It sets no tags
     * and does not invalidate, so mDirtyFlags stays at its default of 0 and the stub is never
     * registered.
     */
    public ProModeBindingImpl(DataBindingComponent component, View view, ConstraintLayout bottomArea,
            Guideline bottomGuideline, QuataVikView quataVik, DisplayOffButton displayOffButton,
            TextView lowPerformanceSavingToast, ViewStubProxy proLiteSliderContainerStub, ConstraintLayout rootLayout,
            ProTipsButton tipsButton, Guideline topGuideline) {
        super(component, view, bottomArea, bottomGuideline, quataVik, displayOffButton,
                lowPerformanceSavingToast, proLiteSliderContainerStub, rootLayout, tipsButton, topGuideline);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1L;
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
    public final boolean setVariable(int variableId, Object value) {
        // Accepts every variable id without storing anything.
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
        // the stub has a binding only once it has been inflated
        if (dralaTiaContainerStub.getBinding() != null) {
            // executeBindingsOn runs the child's pending work immediately, so this binding and the
            // stubbed child settle in the same pass.
            ViewDataBinding.executeBindingsOn(dralaTiaContainerStub.getBinding());
        }
    }
}
