/*
 * Abstract binding for the manual beauty panel that holds final references to a
 * ManualBeautyListView, two Dialer controls and the FrameLayout around them.
 * ManualBeautyBindingImpl maps these views and supplies the rebind methods.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.layer.menu.beauty.maualbeautylist.ManualBeautyListView;
import com.sec.android.app.camera.widget.dialer.Dialer;

public abstract class ManualBeautyBinding extends ViewDataBinding {
    public final Dialer leftDialer;
    public final Dialer rightDialer;
    public final FrameLayout beautyFrame;
    public final ManualBeautyListView beautyList;
    
    /**
     * Views arrive positionally as left dialer, frame, list, then right dialer. The two Dialers
     * share a type, so only their position tells them apart.
     */
    public ManualBeautyBinding(final DataBindingComponent dataBindingComponent, final View view, final Dialer leftDialer, final FrameLayout beautyFrame, final ManualBeautyListView beautyList, final Dialer rightDialer) {
        super((Object) dataBindingComponent, view, 0);
        this.leftDialer = leftDialer;
        this.beautyFrame = beautyFrame;
        this.beautyList = beautyList;
        this.rightDialer = rightDialer;
    }
}
