/*
 * Abstract base that holds the three views of a progress row as public final fields for subclasses
 * and callers: a start icon, a SeslProgressBar and an end icon.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.SeslProgressBar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ProgressBinding extends ViewDataBinding {

    public final ImageView startIcon;
    public final SeslProgressBar progressBar;
    public final ImageView endIcon;

    public ProgressBinding(DataBindingComponent component, View view, ImageView startImageView, SeslProgressBar progressBar, ImageView endImageView) {
        // The 0 tells ViewDataBinding how many observable local fields this binding tracks.
        super((Object) component, view, 0);
        this.startIcon = startImageView;
        this.progressBar = progressBar;
        this.endIcon = endImageView;
    }

    public static final int defaultFlags = 0;
}
