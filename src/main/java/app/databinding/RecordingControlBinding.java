/*
 * Binds a recording-control layout that has several root views. The public constructor maps views
 * across all roots into twelve slots, five found by binding tag and seven by id. The private
 * constructor casts them into the center-button base binding, clears the mapping tags and attaches
 * the binding to the roots. There are no variables or observed fields, so a rebind only resets
 * dirtyFlags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.widget.RecordingControlButton;

public final class RecordingControlBinding extends CenterButtonBinding2 {

    /**
     * Id-to-slot map for slots 5 to 11; slots 0 to 4 have no entry here and are filled from the
     * views' binding tags.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    /**
     * The constructor's invalidateAll replaces the initial -1 with 0x1, and executeBindings resets
     * it to 0.
     */
    public long dirtyFlags = -1L;

    static {
        viewIdMap.put(R.id.burst_count_text, 5);
        viewIdMap.put(R.id.normal_center_button, 6);
        viewIdMap.put(R.id.center_guideline, 7);
        viewIdMap.put(R.id.pause_button, 8);
        viewIdMap.put(R.id.pause_button_icon, 9);
        viewIdMap.put(R.id.stop_button, 10);
        viewIdMap.put(R.id.stop_button_icon, 11);
    }

    public RecordingControlBinding(DataBindingComponent bindingComponent, View[] roots) {
        this(bindingComponent, roots, ViewDataBinding.mapBindings(bindingComponent, roots, 12, null, viewIdMap));
    }

    private RecordingControlBinding(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // roots[0] serves as the binding root; slot 7 is left out of the base call, and slots 5,
        // 6, 8, 9, 10 and 11 go to the text, icon, pause and stop controls by position.
        super(bindingComponent, roots[0], (TextView) bindings[5], (FrameLayout) bindings[1], (ImageView) bindings[6], (LottieAnimationView) bindings[3], (RecordingControlButton) bindings[8], (ImageView) bindings[9], (ImageView) bindings[0], (LottieAnimationView) bindings[4], (RecordingControlButton) bindings[10], (ImageView) bindings[11], (ConstraintLayout) bindings[2]);
        // The center guideline is mapped but not kept by the base binding
        Guideline centerGuideline = (Guideline) bindings[7];
        this.buttonBackground.setTag(null);
        this.transitionView.setTag(null);
        this.quickTakePressEffect.setTag(null);
        this.progressView.setTag(null);
        this.secondaryLayout.setTag(null);
        this.setRootTag(roots);
        this.invalidateAll();
    }


    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
