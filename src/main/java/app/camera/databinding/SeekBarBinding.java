/*
 * Holds a SeekBar as the public final field seekBar. The base binding is built with a local field
 * count of 0.
 */
package app.camera.databinding;

import android.view.View;
import android.widget.SeekBar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class SeekBarBinding extends ViewDataBinding {

    public SeekBarBinding(DataBindingComponent _bindingComponent, View _root, SeekBar seekbar) {
        super((Object) _bindingComponent, _root, 0);
        this.seekBar = seekbar;
    }

    public final SeekBar seekBar;
}
