/*
 * Abstract data-binding holder for seven overlay views: a cross-line group, a circle group, two
 * pairs of divide groups and a PriveZaView. Subclasses pass the views in through the constructor,
 * which hands the binding component and root to ViewDataBinding with no observed fields.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.layer.previewoverlay.aeaf.AeAfCircleGroup;
import com.sec.android.app.camera.layer.previewoverlay.aeaf.AeAfCrossLineGroup;
import com.sec.android.app.camera.layer.previewoverlay.aeaf.DivideAeAfCircleGroup;
import com.sec.android.app.camera.layer.previewoverlay.aeaf.DivideAeAfCrossLineGroup;
import com.sec.android.app.camera.layer.previewoverlay.aeaf.priveza.PriveZaView;

public abstract class AeAfBinding extends ViewDataBinding {


    // views
    public final AeAfCrossLineGroup crossLineGroup;


    @NonNull
    public final AeAfCircleGroup circleGroup;


    public final DivideAeAfCircleGroup divideCircleGroup;


    public final DivideAeAfCrossLineGroup divideCrossLineGroup;


    /**
     * Parameter order differs from field order: the divide cross-line group comes before the
     * divide circle group, then the second pair, then priveZaView, and callers must follow this
     * list.
     */
    public AeAfBinding(DataBindingComponent bindingComponent, View root, AeAfCrossLineGroup crossLineGroup, AeAfCircleGroup circleGroup, DivideAeAfCrossLineGroup divideCrossLineGroup, DivideAeAfCircleGroup divideCircleGroup, DivideAeAfCrossLineGroup secondDivideCrossLineGroup, DivideAeAfCircleGroup secondDivideCircleGroup, PriveZaView priveZaView) {
        super((Object) bindingComponent, root, 0);
        this.crossLineGroup = crossLineGroup;
        this.circleGroup = circleGroup;
        this.divideCrossLineGroup = divideCrossLineGroup;
        this.divideCircleGroup = divideCircleGroup;
        this.secondDivideCrossLineGroup = secondDivideCrossLineGroup;
        this.secondDivideCircleGroup = secondDivideCircleGroup;
        this.priveZaView = priveZaView;
    }


    public final DivideAeAfCrossLineGroup secondDivideCrossLineGroup;


    public final DivideAeAfCircleGroup secondDivideCircleGroup;


    public final PriveZaView priveZaView;


    /**
     * Assigned in the static block rather than at the declaration, so it is not a compile-time
     * constant and other classes read it at run time.
     */
    public static final int DEFAULT_VALUE;
    static {
        DEFAULT_VALUE = 0;
    }


}
