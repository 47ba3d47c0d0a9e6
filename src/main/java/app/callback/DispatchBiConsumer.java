/*
 * A queue-level callback with one captured value, whose action is chosen by switching_field.
 * Selector 0 removes the captured task list from each visited ImageProcessQueue. Selector 1 takes
 * a queue's EnumMap of processors and walks every entry with a BiActionHandler of selector 1,
 * which releases idle processors.
 */
package app.callback;


import app.imageprocess.ImageProcessQueue;

import com.sec.android.app.camera.interfaces.ScanManager;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.function.BiConsumer;

public final class DispatchBiConsumer implements BiConsumer {
    public final int switching_field;
    public final Object capturedValue;

    /**
     * The arguments come in the order value, then selector.
     */
    public DispatchBiConsumer(Object obj, int i) {
        this.switching_field = i;
        this.capturedValue = obj;
    }

    @Override // java.util.function.BiConsumer
    public final void accept(Object obj, Object obj2) {
        int i = this.switching_field;
        Object obj3 = this.capturedValue;
        switch (i) {
            case 0:
                ArrayList arrayList = (ArrayList) obj3;
                ScanManager.QueueId queueId = (ScanManager.QueueId) obj;
                ImageProcessQueue imageProcessQueue = (ImageProcessQueue) obj2;
                // Null is passed where BiActionHandler case 0 passes its captured ProcessStep.
                imageProcessQueue.removeScanTask(arrayList, null);
                return;
            case 1:
                ScanManagerImpl scanManagerImpl = (ScanManagerImpl) obj3;
                ScanManager.QueueId queueId2 = (ScanManager.QueueId) obj;
                ((EnumMap) obj2).forEach(new BiActionHandler(1, scanManagerImpl, queueId2));
                return;
        }
    }
}
