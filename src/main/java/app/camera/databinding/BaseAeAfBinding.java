/*
 * Holds fixed references to one overlay layout's views (a main AeAfGroup, a left and a right
 * DivideAeAfGroup, and a PriveZaView) so that subclasses and callers reach them without view
 * lookups.
 */
package app.camera.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.layer.previewoverlay.aeaf.AeAfGroup;
import com.sec.android.app.camera.layer.previewoverlay.aeaf.DivideAeAfGroup;
import com.sec.android.app.camera.layer.previewoverlay.aeaf.priveza.PriveZaView;

@SuppressWarnings("unchecked")
public abstract class BaseAeAfBinding extends ViewDataBinding {
    /**
     * No observable local fields are tracked, which matches the 0 passed to the superclass
     * constructor.
     */
    public static final int LOCAL_FIELD_COUNT = 0;
    @NonNull
    public final AeAfGroup aeAfGroup;
    @NonNull
    public final DivideAeAfGroup leftDivideGroup;
    @NonNull
    public final DivideAeAfGroup rightDivideGroup;
    @NonNull
    public final PriveZaView priveZaView;
    public BaseAeAfBinding(DataBindingComponent component, View view, AeAfGroup aeAfGroup, DivideAeAfGroup leftDivideGroup, DivideAeAfGroup rightDivideGroup, PriveZaView priveZaView) {
        // The trailing 0 is the number of observed local fields, so no field listeners are set up
        // for this binding.
        super((Object) component, view, 0);
        this.aeAfGroup = aeAfGroup;
        this.leftDivideGroup = leftDivideGroup;
        this.rightDivideGroup = rightDivideGroup;
        this.priveZaView = priveZaView;
    }
}
