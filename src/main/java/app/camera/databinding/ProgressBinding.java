/*
 * Keeps typed handles to a progress layout's title and subtitle texts and its progress bar, each a
 * final field set once by the constructor. The 0 passed to super means the base class watches no
 * observable fields.
 */
package app.camera.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ProgressBinding extends ViewDataBinding {
    public static final int LOCAL_FIELD_COUNT = 0;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final ProgressBar progressBar;

    public ProgressBinding(DataBindingComponent _bindingComponent, View _root,
            TextView titleText, TextView subtitleText, ProgressBar progressBar) {
        super((Object) _bindingComponent, _root, 0);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.progressBar = progressBar;
    }
}
