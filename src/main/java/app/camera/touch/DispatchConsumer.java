/*
 * Packages one of several small actions as a Consumer so callers can hand it to forEach-style
 * iteration. Each call to accept applies the action chosen by kind to the element, using the two
 * objects bound at construction. Nothing is kept between calls, so one instance can be reused over
 * a whole collection.
 */
package app.camera.touch;


import app.accessibility.delegate.ScaleStep;

import com.google.gson.JsonElement;

import app.databinding.CarouselItemView;

import app.camera.settings.CameraEvent;
import app.camera.settings.CameraEventListener;
import app.camera.settings.SettingKey;

import com.sec.android.app.camera.layer.keyscreen.shootingmodelist.ShootingModeListAdapter;
import com.sec.android.app.camera.layer.keyscreen.shootingmodelist.ShootingModeListView;



import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import app.camera.events.CameraGenericEventHandler;


import app.camera.dispatch.EventRunner;


import app.camera2.WidgetInfo;


/**
 * Consumer whose kind selects the action and the casts. target and argument are fixed at
 * construction, and item is the element passed to accept. A mismatched kind and type fails with
 * ClassCastException. Kind 0 (adding a listener to a view's list) stands in its one builder,
 * ViewVisibilityManager.addListeners.
 */
public final class DispatchConsumer implements Consumer {
    public final int kind;
    public final Object target;
    public final Object argument;

    public DispatchConsumer(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object item) {
        // Kinds 3, 5 and 6 have their own branches; every other value falls to the widget update
        // in default.
        switch (this.kind) {
            case 3:
                CameraGenericEventHandler cameraGenericEventHandler = (CameraGenericEventHandler) this.target;
                CameraEventListener cameraEventListener = (CameraEventListener) this.argument;
                // The event selects which stored listener list receives the bound listener; that
                // list is a CopyOnWriteArrayList, so adding the same listener twice keeps two
                // entries.
                CameraEvent cameraEvent = (CameraEvent) item;
                ((CopyOnWriteArrayList) cameraGenericEventHandler.listenersByEvent.get(cameraEvent)).add(cameraEventListener);
                return;
            case 5:
                ShootingModeListView shootingModeListView = (ShootingModeListView) this.target;
                ShootingModeListAdapter shootingModeListAdapter = (ShootingModeListAdapter) this.argument;
                CarouselItemView carouselItemView = (CarouselItemView) item;
                // The focused position is read when accept runs, not at construction, so the
                // command id follows whatever item is focused at that moment; false is passed for
                // every item handled here.
                shootingModeListView.updateItemTextStyle(shootingModeListAdapter.getCommandId(shootingModeListView.focusedPosition), carouselItemView, false);
                // Posting defers the EventRunner to the view's message queue, so it runs after the
                // current style update rather than inside it.
                carouselItemView.shortcutListItemLayout.post(new EventRunner(carouselItemView, 0));
                return;
            case 6:
                ArrayList firstSteps = (ArrayList) this.target;
                ArrayList secondSteps = (ArrayList) this.argument;
                String[] fields = (String[]) item;
                // Each item needs at least three fields: field 0 is the shared float, field 2
                // feeds firstSteps and field 1 feeds secondSteps, so {"1.5", "10", "20"} adds
                // (1.5, 20) and (1.5, 10); a short array or unparseable text throws before or
                // between the two adds.
                firstSteps.add(new ScaleStep(Float.parseFloat(fields[0]), Integer.parseInt(fields[2])));
                secondSteps.add(new ScaleStep(Float.parseFloat(fields[0]), Integer.parseInt(fields[1])));
                return;
            // The item must be a JsonElement holding an int, which is written into the widget
            // under the bound setting key.
            default:
                ((WidgetInfo) this.target).updateValue((SettingKey) this.argument, ((JsonElement) item).getAsInt());
                return;
        }
    }
}
