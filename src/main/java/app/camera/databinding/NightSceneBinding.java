/*
 * Keeps the button and the RelativeLayout of a layout in final fields set by the constructor,
 * whose parameter names match the field names one to one. The constructor passes 0 observable
 * fields to ViewDataBinding, so nothing is watched for changes.
 */
package app.camera.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.widget.PhotoNightSceneDetectMaxButton;

public abstract class NightSceneBinding extends ViewDataBinding {

    public final PhotoNightSceneDetectMaxButton nightSceneButton;
    public final RelativeLayout nightSceneLayout;

    public NightSceneBinding(DataBindingComponent component, View nightSceneRoot, PhotoNightSceneDetectMaxButton nightSceneButton, RelativeLayout nightSceneLayout) {
        super((Object) component, nightSceneRoot, 0);
        this.nightSceneButton = nightSceneButton;
        this.nightSceneLayout = nightSceneLayout;
    }

    public static final int DEFAULT_INDEX = 0;
}
