/*
 * Keeps the count-down TextView in a final field. It passes the component and root to
 * ViewDataBinding with zero observed fields, matching LOCAL_FIELD_COUNT.
 */
package app.camera.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class CountDownTimerBindingBase extends ViewDataBinding {

    public static final int LOCAL_FIELD_COUNT;

    static {
        LOCAL_FIELD_COUNT = 0;
    }

    public CountDownTimerBindingBase(DataBindingComponent _bindingComponent, View _root, TextView countDownTimer) {
        // The Object cast selects ViewDataBinding's overload that takes the component as Object.
        super((Object) _bindingComponent, _root, 0);
        this.countDownTimer = countDownTimer;
    }

    public final TextView countDownTimer;
}
