/*
 * Abstract binding that holds the views of a lens selection screen: a top and a bottom
 * ConstraintLayout, a confirm button and four LensView instances. It observes no local fields, so
 * subclasses only add the bind and rebind methods.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.layer.menu.dualrecordinglensselect.LensView;

public abstract class BraraTixLensBinding extends ViewDataBinding {

    public static final int LOCAL_FIELD_COUNT;
    public final Button confirmButton;
    public final ConstraintLayout bottomLayout;
    public final LensView lensOne;
    public final LensView lensThree;
    public final LensView lensTwo;
    public final LensView lensFour;
    public final ConstraintLayout topLayout;

    static {
        LOCAL_FIELD_COUNT = 0;
    }

    /**
     * The parameter order (layouts, then the button, then lenses one to four) differs from the
     * field order. Subclasses must pass views in this parameter order, since each argument is
     * stored by position.
     */
    public BraraTixLensBinding(DataBindingComponent component, View root, ConstraintLayout bottomLayout, ConstraintLayout topLayout, Button confirmButton, LensView lensOne, LensView lensTwo, LensView lensThree, LensView lensFour) {
        super((Object) component, root, 0);
        this.bottomLayout = bottomLayout;
        this.topLayout = topLayout;
        this.confirmButton = confirmButton;
        this.lensOne = lensOne;
        this.lensTwo = lensTwo;
        this.lensThree = lensThree;
        this.lensFour = lensFour;
    }
}
