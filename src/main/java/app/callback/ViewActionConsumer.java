/*
 * Applies one captured int to the object it is given, with the target chosen by switching_field.
 * Selector 0 reports pre-processor completion to a ProcessorListener, 16 passes an orientation to
 * a listener, and any other selector sets a TextView's visibility.
 */
package app.callback;

import android.widget.TextView;


import com.sec.android.app.camera.interfaces.LayerManager;
import com.sec.android.app.camera.layer.shootingmode.ShootingModeLayerView;
import com.sec.android.app.camera.scanner.multi.interfaces.ProcessorListener;

import java.util.function.Consumer;

public final class ViewActionConsumer implements Consumer {
    public final int switching_field;
    public final int value;

    /**
     * The parameter order is value then selector: i becomes value and i2 becomes switching_field.
     */
    public ViewActionConsumer(int i, int i2) {
        this.switching_field = i2;
        this.value = i;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        switch (this.switching_field) {
            case 0:
                ((ProcessorListener) obj).onPreProcessorCompleted(this.value, null, false);
                return;
            case 16:
                ShootingModeLayerView.notifyListenerOrientationChanged(this.value, (LayerManager.ViewOrientationEventListener) obj);
                return;
            default:
                int i = this.value;
                ((TextView) obj).setVisibility(i);
                return;
        }
    }
}
