package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class TimerProgressLayoutBinding extends TimerProgressBinding {

    /**
     * The -1 is overwritten with 0x1 when the constructor calls invalidateAll.
     */
    public long mDirtyFlags = -1L;

    public TimerProgressLayoutBinding(DataBindingComponent bindingComponent, @NonNull View[] rootArray) {
        // Three slots and no id map. All views are found through binding tags at indices 0 to 2.
        this(bindingComponent, rootArray, ViewDataBinding.mapBindings(bindingComponent, rootArray, 3,
                null, null));
    }

    private TimerProgressLayoutBinding(DataBindingComponent bindingComponent, @NonNull View[] root, Object[] bindings) {
        // Slot 1 is the progress dot, 0 the guideline and 2 the image switcher. The base
        // constructor takes them in that order.
        super(bindingComponent, root[0], ((com.sec.android.app.camera.layer.lanroria.timer.TimerIntervalProgressDot) bindings[1]),
                ((androidx.constraintlayout.widget.Guideline) bindings[0]),
                ((android.widget.ImageSwitcher) bindings[2]));
        ((TimerProgressLayoutBinding) this).progressDot.setTag(null);
        ((TimerProgressLayoutBinding) this).guideline.setTag(null);
        ((TimerProgressLayoutBinding) this).imageSwitcher.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public final void invalidateAll() {
        // Any nonzero value would do, because hasPendingBindings only tests for nonzero.
        final long invalidateAll = 0x1L;
        synchronized (this) {
            mDirtyFlags = invalidateAll;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts every variable id without storing it.
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
