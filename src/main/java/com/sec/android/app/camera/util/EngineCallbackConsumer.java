/*
 * Holds the arguments of one deferred static call so that a single Consumer can finish it once the
 * last argument arrives. Each constructor fixes kind. The two WidgetInfoUpdater constructors
 * differ only in parameter order and give kinds 1 and 0, and the MakerHolder constructor gives
 * kind 2. accept casts its argument to a WidgetInfo for kinds 0 and 1, or to a CameraId otherwise.
 * It then passes that argument with the stored fields to the matching method.
 */
package com.sec.android.app.camera.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import com.sec.android.app.camera.engine.core.MakerHolder;
import com.sec.android.app.camera.engine.core.interfaces.CameraDeviceManager;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.interfaces.CameraId;

import java.util.function.Consumer;

public final class EngineCallbackConsumer implements Consumer {
    public final int kind;
    /**
     * These fields are typed Object because their meaning depends on kind. accept casts each back
     * to the type its constructor stored.
     */
    public final Object owner;
    public final int id;
    public final Object detail;
    public final Object resource;
    public final Object environment;

    public EngineCallbackConsumer(MakerHolder makerHolder, int i, InternalEngine internalEngine, CameraDeviceManager cameraDeviceManager, Handler handler) {
        this.kind = 2;
        this.owner = makerHolder;
        this.id = i;
        this.detail = internalEngine;
        this.resource = cameraDeviceManager;
        this.environment = handler;
    }

    /**
     * Putting the Bitmap before the String tells this overload apart from the next one. It selects
     * kind 1, applyThumbnailImage.
     */
    public EngineCallbackConsumer(WidgetInfoUpdater widgetInfoUpdater, Bitmap bitmap, String str, int i, Context context) {
        this.kind = 1;
        this.owner = widgetInfoUpdater;
        this.resource = bitmap;
        this.detail = str;
        this.id = i;
        this.environment = context;
    }

    /**
     * Putting the String before the Bitmap selects kind 0, applyCapturedImage. Both overloads fill
     * the same fields with the same values.
     */
    public EngineCallbackConsumer(WidgetInfoUpdater widgetInfoUpdater, String str, Bitmap bitmap, int i, Context context) {
        this.kind = 0;
        this.owner = widgetInfoUpdater;
        this.detail = str;
        this.resource = bitmap;
        this.id = i;
        this.environment = context;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        // Only the constructors set kind, so it is 0, 1 or 2, and default handles exactly the
        // MakerHolder case. An argument of the wrong type throws ClassCastException at the cast.
        switch (this.kind) {
            case 0:
                WidgetInfoUpdater.applyCapturedImage(this.id, (Context) this.environment, (Bitmap) this.resource, (WidgetInfoUpdater.WidgetInfo) obj, (WidgetInfoUpdater) this.owner, (String) this.detail);
                return;
            case 1:
                WidgetInfoUpdater.applyThumbnailImage(this.id, (Context) this.environment, (Bitmap) this.resource, (WidgetInfoUpdater.WidgetInfo) obj, (WidgetInfoUpdater) this.owner, (String) this.detail);
                return;
            default:
                MakerHolder.initializeMakerFor((MakerHolder) this.owner, this.id, (InternalEngine) this.detail, (CameraDeviceManager) this.resource, (Handler) this.environment, (CameraId) obj);
                return;
        }
    }
}
