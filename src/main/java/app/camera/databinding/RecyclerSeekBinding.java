/*
 * Abstract binding that exposes a seek bar, a RecyclerView list, an overlay view and a frame
 * container, all fixed at construction with no observable fields.
 */
package app.camera.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerSeekBinding extends ViewDataBinding {
    public static final int DEFAULT_INDEX = 0;

    public final SeekBar seekBar;

    public final RecyclerView list;

    public final View overlay;
    public final FrameLayout container;

    /**
     * Arguments arrive as list, seek bar, container, overlay, which differs from the order the
     * fields are declared in.
     */
    public RecyclerSeekBinding(DataBindingComponent component, View view, RecyclerView view1, SeekBar view2, FrameLayout frameLayout, View view3) {
        super((Object) component, view, 0);
        list = view1;
        seekBar = view2;
        container = frameLayout;
        overlay = view3;
    }
}
