/*
 * Builds the key-screen bottom buttons binding from root views. The public constructor maps the
 * roots into eight slots, using viewIds to place the progress stub at slot 5. The private
 * constructor wraps that stub in a ViewStubProxy, assigns the button, guideline, layout, wheel and
 * animation views, clears their tags, tags the roots and calls invalidateAll. executeBindings
 * clears the dirty flag and also runs the stub's own binding once the stub has been inflated and
 * bound.
 */
package app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.airbnb.lottie.LottieAnimationView;
import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.layer.keyscreen.centerbutton.CenterButtonView;
import com.sec.android.app.camera.layer.keyscreen.sidebutton.LeftButtonView;
import com.sec.android.app.camera.layer.keyscreen.sidebutton.RightButtonView;
import com.sec.android.app.camera.widget.ShutterProgressWheel;

public final class ShutterBindingImpl extends KeyScreenBottomButtonsLayoutBinding {
    public static final SparseIntArray viewIds;
    public long dirtyFlags = -1L;

    public ShutterBindingImpl(DataBindingComponent component, View[] viewRoot) {
        // Slots 0 to 7 hold guideline, left button, center button, right button, progress layout,
        // progress stub, progress wheel and animation view, as the casts below read them.
        this(component, viewRoot, ViewDataBinding.mapBindings(component, viewRoot, 8, null, viewIds));
    }

    private ShutterBindingImpl(
            DataBindingComponent component, View[] viewRoot, Object[] bindings) {
        // Slot 5 is wrapped in a ViewStubProxy, so progressStub can give out the stub's binding
        // after inflation; before that it only holds the stub.
        super(component, viewRoot[0],
                (CenterButtonView) bindings[2], (Guideline) bindings[0], (LeftButtonView) bindings[1],
                (RelativeLayout) bindings[4], new ViewStubProxy((ViewStub) bindings[5]),
                (RightButtonView) bindings[3], (ShutterProgressWheel) bindings[6],
                (LottieAnimationView) bindings[7]);
        centerButton.setTag(null);
        guideline.setTag(null);
        leftButton.setTag(null);
        progressLayout.setTag(null);
        // Links the stub proxy to this binding, so a binding made when the stub inflates is tied
        // to this one.
        progressStub.setContainingBinding(this);
        rightButton.setTag(null);
        shutterProgressWheel.setTag(null);
        lottieAnimationView.setTag(null);
        // Comes after every field is assigned and every tag cleared, so a lookup through a root
        // tag finds a fully built binding.
        setRootTag(viewRoot);
        invalidateAll();
    }

    static {
        viewIds = new SparseIntArray();
        // Only the stub is found by ID; the other seven slots come from view tags.
        viewIds.put(AppResources.id.progress_circle_stub,5);
    }

    @Override
    public final boolean onFieldChange(
            int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Cleared before the child binding runs, so a rebind requested during the nested call
            // sets the flag again.
            dirtyFlags = 0L;
        }
        // getBinding is null until the stub has been inflated and bound, so the nested rebind is
        // skipped before then.
        if (progressStub.getBinding() != null) {
            executeBindingsOn(progressStub.getBinding());
        }
    }
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0L;
        }
    }
    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Replaces the initial -1 with 1; either value makes hasPendingBindings return true.
            dirtyFlags = 1L;
        }
        requestRebind();
    }
}
