/*
 * Holds the three FloatingContainerWidget views of a layout whose roots are those widgets, each as
 * a final field set once in the constructor. FloatingContainerBindingImpl2 supplies the views from
 * its root array. The 0 passed to super means no observable local fields are watched.
 */
package app.camera.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.widget.FloatingContainerWidget;

public abstract class FloatingContainerBinding6 extends ViewDataBinding {
    public static final int LOCAL_FIELD_COUNT = 0;
    @NonNull
    public final FloatingContainerWidget firstContainer;
    @NonNull
    public final FloatingContainerWidget secondContainer;
    @NonNull
    public final FloatingContainerWidget thirdContainer;

    public FloatingContainerBinding6(DataBindingComponent _bindingComponent, View _root,
            FloatingContainerWidget firstContainer, FloatingContainerWidget secondContainer,
            FloatingContainerWidget thirdContainer) {
        super((Object) _bindingComponent, _root, 0);
        this.firstContainer = firstContainer;
        this.secondContainer = secondContainer;
        this.thirdContainer = thirdContainer;
    }
}
