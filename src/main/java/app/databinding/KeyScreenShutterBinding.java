/*
 * Binds the shutter area of the bottom buttons: left, center and right buttons, a guideline, a
 * progress circle background, a progress wheel, a spinning Lottie view and a stub for a progress
 * circle. The constructor maps 8 slots and passes them in BottomButtonsBinding's parameter order.
 * Only the stub can hold a child binding, so executeBindings forwards to it once it is inflated.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewStubProxy;

import com.airbnb.lottie.LottieAnimationView;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.keyscreen.centerbutton.CenterButtonView;
import com.sec.android.app.camera.layer.keyscreen.sidebutton.LeftButtonView;
import com.sec.android.app.camera.layer.keyscreen.sidebutton.RightButtonView;
import com.sec.android.app.camera.widget.ShutterProgressWheel;

public final class KeyScreenShutterBinding extends BottomButtonsBinding  {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Only the stub in slot 5 has an id entry, and slots 0 to 4, 6 and 7 are found by tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.progress_circle_stub, 5);
    }

    public KeyScreenShutterBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View[] roots) {
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 8, null, sViewsWithIds));
    }
    private KeyScreenShutterBinding(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        super(bindingComponent, roots[0]
            , (CenterButtonView) bindings[2]
            , (Guideline) bindings[0]
            , (LeftButtonView) bindings[1]
            , (RelativeLayout) bindings[4]
            , new ViewStubProxy((ViewStub) bindings[5])
            , (RightButtonView) bindings[3]
            , (ShutterProgressWheel) bindings[6]
            , (LottieAnimationView) bindings[7]
            );
        // Each of the seven tag-located views has its lookup tag cleared, while the stub gets this
        // binding as its containing binding.
        this.centerButton.setTag(null);
        this.guideline.setTag(null);
        this.leftButton.setTag(null);
        this.progressCircleBackground.setTag(null);
        this.progressCircleStub.setContainingBinding(this);
        this.rightButton.setTag(null);
        this.shutterProgressWheel.setTag(null);
        this.shutterSpinningWheel.setTag(null);
        setRootTag(roots);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // One dirty bit is enough because nothing is bound, and the stub's binding is not
                // invalidated from here.
                mDirtyFlags = 0x1L;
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
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // getBinding is null until the stub is inflated, so before then a rebind only clears the
        // flag.
        if (progressCircleStub.getBinding() != null) {
            executeBindingsOn(progressCircleStub.getBinding());
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
