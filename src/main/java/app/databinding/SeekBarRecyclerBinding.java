/*
 * Abstract holder for a RecyclerView, a SeekBar, a FrameLayout and a content view, with no
 * observable fields tracked.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class SeekBarRecyclerBinding extends ViewDataBinding {

    public static final int DEFAULT_VALUE;
    public final android.view.View contentView;
    public final android.widget.FrameLayout frameLayout;
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    public final android.widget.SeekBar seekBar;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * The parameters run recycler, seek bar, frame, content view, the reverse of the field order,
     * so callers must follow the parameter order.
     */
    public SeekBarRecyclerBinding(DataBindingComponent bindingComponent, View root
        , RecyclerView recyclerView
        , SeekBar seekBar
        , FrameLayout frameLayout
        , View contentView
    ) {
        // The 0 means ViewDataBinding sets up no observable field listeners.
        super((Object) bindingComponent, root, 0);
        this.contentView = contentView;
        this.frameLayout = frameLayout;
        this.recyclerView = recyclerView;
        this.seekBar = seekBar;
    }

}
