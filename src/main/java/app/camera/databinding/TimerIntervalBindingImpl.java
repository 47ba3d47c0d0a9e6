/*
 * Builds a TimerProgressBinding from root views. The public constructor maps the roots into three
 * tag-indexed slots. The private constructor assigns the progress dot, guideline and image
 * switcher, clears their tags, tags the roots and calls invalidateAll. The dirty flag starts at
 * -1, is set to 1 on invalidation and is cleared by executeBindings.
 */
package app.camera.databinding;

import android.view.View;
import android.widget.ImageSwitcher;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.layer.lanroria.timer.TimerIntervalProgressDot;

public final class TimerIntervalBindingImpl extends TimerProgressBinding {
    public long dirtyFlags = -1L;

    public TimerIntervalBindingImpl(DataBindingComponent component, View[] viewRoot) {
        // No viewIds map is passed, so all three slots come from view tags.
        this(component, viewRoot, ViewDataBinding.mapBindings(component, viewRoot, 3, null, null));
    }

    private TimerIntervalBindingImpl(
            DataBindingComponent component, View[] viewRoot, Object[] bindings) {
        // Slot 1 is the progress dot, slot 0 the guideline and slot 2 the image switcher; the
        // constructor takes them in that order, not in slot order.
        super(component, viewRoot[0],
                (TimerIntervalProgressDot) bindings[1], (Guideline) bindings[0], (ImageSwitcher) bindings[2]);
        progressDot.setTag(null);
        guideline.setTag(null);
        imageSwitcher.setTag(null);
        // Comes after the fields are set, so the binding is complete when it becomes reachable
        // from the root.
        setRootTag(viewRoot);
        invalidateAll();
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
            // Only clears the flag; the views receive no values here.
            dirtyFlags = 0L;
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
            // Makes hasPendingBindings true until the scheduled executeBindings runs.
            dirtyFlags = 1L;
        }
        requestRebind();
    }
}
