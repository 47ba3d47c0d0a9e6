/*
 * Gathers six FloatingContainerWidget references for a layout so callers can reach each container
 * by position instead of looking it up. It observes no fields and has no binding logic of its own;
 * a subclass must find the six widgets and pass them in constructor order, first to sixth.
 */
package app.camera.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.widget.FloatingContainerWidget;

public abstract class FloatingContainersBaseBinding extends ViewDataBinding {
    /**
     * Passed as the local field count, so no observable slots are reserved.
     */
    public static final int unboundId = 0;

    public final FloatingContainerWidget firstContainer;
    public final FloatingContainerWidget secondContainer;
    public final FloatingContainerWidget thirdContainer;
    public final FloatingContainerWidget fourthContainer;
    public final FloatingContainerWidget fifthContainer;
    public final FloatingContainerWidget sixthContainer;

    public FloatingContainersBaseBinding(DataBindingComponent bindingComponent, View root,
                                            FloatingContainerWidget firstContainer,
                                            FloatingContainerWidget secondContainer,
                                            FloatingContainerWidget thirdContainer,
                                            FloatingContainerWidget fourthContainer,
                                            FloatingContainerWidget fifthContainer,
                                            FloatingContainerWidget sixthContainer) {
        super(bindingComponent, root, unboundId);
        // Each reference is final and set once here, so the containers cannot be swapped after
        // construction.
        this.firstContainer = firstContainer;
        this.secondContainer = secondContainer;
        this.thirdContainer = thirdContainer;
        this.fourthContainer = fourthContainer;
        this.fifthContainer = fifthContainer;
        this.sixthContainer = sixthContainer;
    }
}
