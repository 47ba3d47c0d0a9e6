/*
 * Consumer that moves a ProcessStep through a SingleScanImageEditController, chosen by type. Type
 * 0 stores the incoming step as the controller's filter; any other type publishes that stored
 * filter to a ScanViewModel's valueData.
 */
package app.scan.crop;

import java.util.function.Consumer;

import com.sec.android.app.camera.scanner.multi.interfaces.ProcessStep;

public final class StateConsumer implements Consumer {
    public final int type;
    public final SingleScanImageEditController controller;

    public StateConsumer(SingleScanImageEditController controller, int type) {
        this.type = type;
        this.controller = controller;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.type) {
            case 0:
                this.controller.filter = (ProcessStep) obj;
                return;

            default:
                ScanViewModel scanViewModel = (ScanViewModel) obj;
                ProcessStep filter = this.controller.filter;
                // A null is published when no type-0 call has stored a step yet; setValue is the
                // LiveData main-thread setter.
                scanViewModel.valueData.setValue(filter);
        }
    }
}
