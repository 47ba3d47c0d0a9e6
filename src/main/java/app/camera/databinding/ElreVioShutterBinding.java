/*
 * Holds a final reference to an ElreVioShutter view, passed in already found, under a binding that
 * observes no fields.
 */
package app.camera.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.shootingmode.elrevio.ElreVioShutter;

public abstract class ElreVioShutterBinding extends ViewDataBinding {
    public final ElreVioShutter shutter;

    public ElreVioShutterBinding(
            DataBindingComponent bc, View root,
            ElreVioShutter shutter) {
        super((Object) bc, root, 0);
        this.shutter = shutter;
    }
}
