/*
 * Abstract binding base that holds the single ElreVioShutter view of its layout as a final field,
 * which subclasses fill through the constructor.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.shootingmode.elrevio.ElreVioShutter;

public abstract class ElreVioShutterBinding extends ViewDataBinding {
    public final ElreVioShutter elreVioShutter;

    public ElreVioShutterBinding(final DataBindingComponent bindingComponent, final View root,
            final ElreVioShutter elreVioShutter) {
        // Zero local fields: nothing in this layout is observed for changes.
        super((Object) bindingComponent, root, 0);
        this.elreVioShutter = elreVioShutter;
    }
}
