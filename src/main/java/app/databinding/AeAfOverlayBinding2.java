/*
 * Binds an overlay layout that has several root views to seven views and hands them to the AeAf
 * base binding. The public constructor maps tagged views across all roots into a seven-slot array.
 * The private constructor casts each slot to its view type, clears the mapping tags and attaches
 * the binding to the roots. There are no variables or observed fields, so a rebind only resets the
 * dirty flag.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.layer.previewoverlay.aeaf.AeAfCircleGroup;
import com.sec.android.app.camera.layer.previewoverlay.aeaf.AeAfCrossLineGroup;
import com.sec.android.app.camera.layer.previewoverlay.aeaf.DivideAeAfCircleGroup;
import com.sec.android.app.camera.layer.previewoverlay.aeaf.DivideAeAfCrossLineGroup;
import com.sec.android.app.camera.layer.previewoverlay.aeaf.priveza.PriveZaView;

public final class AeAfOverlayBinding2 extends AeAfBinding {

    /**
     * Starts at -1 (all bits) until the constructor's invalidateAll leaves just the 0x1 bit;
     * executeBindings resets it to 0.
     */
    public long dirtyFlags = -1L;

    public AeAfOverlayBinding2(DataBindingComponent bindingComponent, View[] roots) {
        this(bindingComponent, roots, ViewDataBinding.mapBindings(bindingComponent, roots, 7, null, null));
    }

    private AeAfOverlayBinding2(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // Slot index, not parameter order, picks each view: slot 6 goes first as the cross-line
        // group and slot 0 last as the PriveZa view.
        super(bindingComponent, roots[0], (AeAfCrossLineGroup) bindings[6], (AeAfCircleGroup) bindings[3], (DivideAeAfCrossLineGroup) bindings[4], (DivideAeAfCircleGroup) bindings[1], (DivideAeAfCrossLineGroup) bindings[5], (DivideAeAfCircleGroup) bindings[2], (PriveZaView) bindings[0]);
        this.crossLineGroup.setTag(null);
        this.circleGroup.setTag(null);
        this.divideCrossLineGroup.setTag(null);
        this.divideCircleGroup.setTag(null);
        this.secondDivideCrossLineGroup.setTag(null);
        this.secondDivideCircleGroup.setTag(null);
        this.priveZaView.setTag(null);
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
