/*
 * Abstract binding that holds three views of a composition animation; they are fixed at
 * construction and declare no observable fields.
 */
package app.camera.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class CompositionAnimationBinding extends ViewDataBinding {
    public static final int DEFAULT_INDEX = 0;

    public final View completeAnimation;

    public final View currentComposition;

    public final View targetComposition;

    /**
     * The parameter order differs from the field order: view2 becomes the target composition and
     * view3 the current one.
     */
    public CompositionAnimationBinding(DataBindingComponent component, View view, View view1, View view2, View view3) {
        super((Object) component, view, 0);
        completeAnimation = view1;
        targetComposition = view2;
        currentComposition = view3;
    }
}
