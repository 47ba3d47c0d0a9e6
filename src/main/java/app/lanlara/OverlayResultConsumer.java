/*
 * Two callbacks share one class, and the int mode picks which body runs. Mode 0 takes the
 * smart-suggestion JSON result and hands it, with the image Uri, to a text-extraction view, but
 * only while that view has a selection. TextExtractionAsyncTask creates this mode after its
 * suggestion task. Any other mode reads the maximum zoom level from a camera session.
 */
package app.lanlara;

import android.net.Uri;

import com.google.gson.JsonObject;

import com.sec.android.app.camera.scanner.single.TextExtractionView;

import com.sec.android.app.camera.engine.CommonEngine;

import java.util.function.Consumer;

import app.scan.text.TextExtractionRequest;

import app.camera.control.CameraSession;

/**
 * The raw Consumer accepts Object, so each mode casts the argument to the type it expects, and a
 * wrong type throws ClassCastException.
 */
public final class OverlayResultConsumer implements Consumer {
    public final int mode;
    /**
     * In mode 0 this is the parsed suggestion; the suggestion task hands over an empty JsonObject
     * rather than null when it fails.
     */
    public final JsonObject result;

    public OverlayResultConsumer(JsonObject result, int mode) {
        this.mode = mode;
        this.result = result;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.mode) {
            case 0:
                TextExtractionRequest textExtractionRequest = (TextExtractionRequest) obj;
                TextExtractionView textExtractionView = textExtractionRequest.view;
                Uri uri = textExtractionRequest.imageUri;
                // The capsule is added only while the view has a text selection.
                if (textExtractionView.hasSelection) {
                    textExtractionView.drawHelper.addActionCapsule(uri, this.result);
                }
                break;
            default:
                // The session must also be a CommonEngine or the cast throws; integer division
                // truncates, so a level of 30500 gives 30.
                Integer maxZoomStep = Integer.valueOf(((CommonEngine) ((CameraSession) obj)).getMaxZoomLevel() / 1000);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(maxZoomStep, "getMaxZoomStep");
                break;
        }
    }
}
