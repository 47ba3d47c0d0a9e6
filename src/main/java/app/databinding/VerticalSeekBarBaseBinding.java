/*
 * Abstract holder that keeps a single VerticalSeekBar from a subclass and passes zero local
 * observable fields to ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.widget.VerticalSeekBar;

public abstract class VerticalSeekBarBaseBinding extends ViewDataBinding {

    @NonNull
    public final VerticalSeekBar seekBar;

    public VerticalSeekBarBaseBinding(DataBindingComponent bindingComponent, View root, VerticalSeekBar seekBar) {
        super((Object) bindingComponent, root, 0);
        this.seekBar = seekBar;
    }
}
