/*
 * Holds final references to a message text view and a "more" text view. inflate builds the whole
 * binding from the location guide dialog layout through the default component, so callers get both
 * views in one step.
 */
package app.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.AppResources;

public abstract class LocationGuideDialogBinding extends ViewDataBinding {
    public final TextView messageView;
    public final TextView moreView;

    public LocationGuideDialogBinding(
            DataBindingComponent bc, View root,
            TextView messageView, TextView moreView) {
        super((Object) bc, root, 0);
        this.messageView = messageView;
        this.moreView = moreView;
    }

    public static LocationGuideDialogBinding inflate(LayoutInflater inflater) {
        // Inflates the layout without a parent and without attaching it, so the caller must add
        // the root to a window or dialog; the cast assumes the layout yields this binding type.
        return (LocationGuideDialogBinding) inflateInternal(
                inflater,
                AppResources.layout.location_guide_dialog,
                null,
                false,
                DataBindingUtil.getDefaultComponent()
        );
    }
}
