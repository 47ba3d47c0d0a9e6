/*
 * Applies one of four static SensorInfoEventManager operations, bound to the manager captured at
 * construction, to a slider-container presenter, so the operation can be passed as a Consumer. The
 * caseId set at construction picks the operation.
 */
package com.sec.android.app.camera.shootingmode.pro;

import com.sec.android.app.camera.shootingmode.pro.proslidercontainer.DralaTiaContainerContract;

import java.util.function.Consumer;

public final class ProSensorInfoEventConsumer implements Consumer {
    public final int caseId;
    public final ProBasePresenter.SensorInfoEventManager manager;

    public ProSensorInfoEventConsumer(ProBasePresenter.SensorInfoEventManager sensorInfoEventManager, int i) {
        this.caseId = i;
        this.manager = sensorInfoEventManager;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        // 0 shows and 1 hides the sensor info; 2 registers the sensor info listener, and 3 or any
        // other value unregisters it. A non-presenter argument makes the cast throw.
        switch (this.caseId) {
            case 0:
                ProBasePresenter.SensorInfoEventManager.showSensorInfo(this.manager, (DralaTiaContainerContract.Presenter) obj);
                return;
            case 1:
                ProBasePresenter.SensorInfoEventManager.hideSensorInfo(this.manager, (DralaTiaContainerContract.Presenter) obj);
                return;
            case 2:
                ProBasePresenter.SensorInfoEventManager.registerSensorInfoListener(this.manager, (DralaTiaContainerContract.Presenter) obj);
                return;
            default:
                ProBasePresenter.SensorInfoEventManager.unregisterSensorInfoListener(this.manager, (DralaTiaContainerContract.Presenter) obj);
                return;
        }
    }
}
